// Stand-in for libGDX's Stage under its obfuscated name: the real stage, with its root and viewport at hand.
package b.b.a.t.a;

import b.b.a.u.p0.c_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class h extends Stage {
    /** The root group, kept equal to getRoot(). */
    public Group d;
    /** The viewport, kept equal to getViewport(). */
    public c_2 a_5;

    /** As Stage(): a stretching viewport over the whole screen. */
    public h() {
        this(new c_2(new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
                new OrthographicCamera())));
    }

    public h(c_2 viewport) {
        super(viewport);
        d = getRoot();
        a_5 = viewport;
    }

    /** touchDown; subclasses override this one. */
    public boolean a(int screenX, int screenY, int pointer, int button) {
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return a(screenX, screenY, pointer, button);
    }

    /** keyDown; subclasses override this one. */
    public boolean b(int keyCode) {
        return super.keyDown(keyCode);
    }

    @Override
    public boolean keyDown(int keyCode) {
        return b(keyCode);
    }

    /** act(). */
    public void l() {
        act();
    }

    /** act(float). */
    public void c(float delta) {
        act(delta);
    }

    /** draw(). */
    public void n() {
        draw();
    }

    /** clear(). */
    public void m() {
        clear();
    }

    @Override
    public void setRoot(Group root) {
        super.setRoot(root);
        d = root;
    }

    /** Takes only a c_2, as every viewport the project makes is one. */
    @Override
    public void setViewport(Viewport viewport) {
        super.setViewport(viewport);
        a_5 = (c_2) viewport;
    }
}

package app.screen;

import android.opengl.GLES20;

import app.shared.AppHolder;
import app.assets.Assets;
import com.badlogic.gdx.utils.Scaling;
import app.core.Game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SplashScreen extends BaseScreen {
    public Image logo;
    public b.b.a.t.a.h stage;
    public float elapsed;

    public SplashScreen(Game game) {
        super(game);
        // Created only if the superclass constructor left them null.
        if(batch == null) {
            batch = new SpriteBatch();
        }
        if(stage == null) {
            stage = new b.b.a.t.a.h();
        }
        AppHolder.gestures.setStage(stage);
        logo = new Image(assets.get(Assets.studioLogo));
        logo.setScaling(Scaling.fit);
        // The logo is as wide as 85% of the screen height, e.g. 918 for 1080; fit scaling keeps
        // its aspect.
        logo.setWidth(screenHeight * 0.85f);
        stage.d.addActor(logo);
    }

    @Override public void a(float delta) {
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        elapsed += delta;
        // Leaves only when assetManager.update() holds and more than 2.2 s have passed, so the logo
        // always shows for a minimum time.
        if(assets.assetManager.update() && elapsed > 2.2f) {
            game.a(new LoadingScreen(game));
            return;
        }
        stage.c(delta);
        stage.n();
        batch.begin();
        batch.end();
    }

    @Override public void b(int width, int height) {
        stage.a_5.a(width, height, false);
    }

    @Override public void b() { }

    @Override public void hide() {
        // The splash is not shown again: its stage and batch go.
        stage.dispose();
        batch.dispose();
    }

    @Override public void a() {
        // Centres the logo, then it starts transparent, fades in over 0.5 s and fades out over 0.5
        // s after the 1.2 on fadeOutDelay.
        logo.setPosition(stage.a_5.b_4 / 2f - logo.getWidth() / 2f, stage.a_5.c / 2f - logo.getHeight() / 2f);
        b.b.a.t.a.j.a_2 hidden = AppHolder.alpha(0f);
        b.b.a.t.a.j.a_2 fadeIn = AppHolder.fadeIn(0.5f, b.b.a.q.f_2.j);
        b.b.a.t.a.j.b_2 fadeInDelay = AppHolder.obtain(b.b.a.t.a.j.b_2.class);
        fadeInDelay.setDuration(0f);
        fadeInDelay.setAction(fadeIn);
        b.b.a.t.a.j.a_2 fadeOut = AppHolder.fadeOut(0.5f, b.b.a.q.f_2.i);
        b.b.a.t.a.j.b_2 fadeOutDelay = AppHolder.obtain(b.b.a.t.a.j.b_2.class);
        fadeOutDelay.setDuration(1.2f);
        fadeOutDelay.setAction(fadeOut);
        logo.addAction(AppHolder.sequence(hidden, fadeInDelay, fadeOutDelay));
        assets.assetManager.load(Assets.menuBackground);
        assets.assetManager.load(Assets.progressFrame);
        assets.assetManager.load(Assets.progressBar);
        assets.assetManager.finishLoading();
    }
}

// Stand-in for libGDX's Viewport under its obfuscated name: runs a real viewport and keeps its world and screen bounds.
package b.b.a.u.p0;

import com.badlogic.gdx.utils.viewport.Viewport;

public class c_2 extends Viewport {
    /** World width, kept equal to getWorldWidth(). */
    public float b_4;
    /** World height, kept equal to getWorldHeight(). */
    public float c;
    private final Viewport real;

    public c_2(Viewport real) {
        this.real = real;
        setCamera(real.getCamera());
        setWorldSize(real.getWorldWidth(), real.getWorldHeight());
    }

    /** apply(boolean). */
    public void a(boolean centerCamera) {
        apply(centerCamera);
    }

    /** update(int, int, boolean). */
    public void a(int screenWidth, int screenHeight, boolean centerCamera) {
        update(screenWidth, screenHeight, centerCamera);
    }

    /** Lets the real viewport lay out (it also applies), then takes over its world size and screen bounds. */
    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        real.update(screenWidth, screenHeight, centerCamera);
        setWorldSize(real.getWorldWidth(), real.getWorldHeight());
        setScreenBounds(real.getScreenX(), real.getScreenY(), real.getScreenWidth(), real.getScreenHeight());
    }

    @Override
    public void setWorldSize(float worldWidth, float worldHeight) {
        super.setWorldSize(worldWidth, worldHeight);
        real.setWorldSize(worldWidth, worldHeight);
        b_4 = worldWidth;
        c = worldHeight;
    }

    @Override
    public void setWorldWidth(float worldWidth) {
        setWorldSize(worldWidth, getWorldHeight());
    }

    @Override
    public void setWorldHeight(float worldHeight) {
        setWorldSize(getWorldWidth(), worldHeight);
    }
}

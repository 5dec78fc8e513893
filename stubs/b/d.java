// Stand-in for a libGDX static helper under its obfuscated name b.b.d: asks for a new frame.
package b.b;

import com.badlogic.gdx.Gdx;

public final class d {

    private d() {
    }

    /** Asks the backend to render a frame, so a change made off the render loop shows. */
    public static void m() {
        Gdx.graphics.requestRendering();
    }
}

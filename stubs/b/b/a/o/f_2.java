// Stand-in for libGDX's OrthographicCamera under its obfuscated name: the real camera.
package b.b.a.o;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;

public class f_2 extends OrthographicCamera {
    /** The combined projection-view matrix (the camera's own final object). */
    public final Matrix4 f = combined;

    /** setToOrtho(boolean, float, float). */
    public void a(boolean yDown, float viewportWidth, float viewportHeight) {
        setToOrtho(yDown, viewportWidth, viewportHeight);
    }
}

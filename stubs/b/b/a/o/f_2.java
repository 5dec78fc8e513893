// Stand-in for libGDX's OrthographicCamera under its obfuscated name: the real camera.
package b.b.a.o;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public class f_2 extends OrthographicCamera {
    /** The combined projection-view matrix (the camera's own final object). */
    public final Matrix4 f = combined;

    /** The pick ray the project fills itself. */
    public final Ray m_2 = new Ray();

    /** unproject(Vector3, float, float, float, float). */
    public void b(Vector3 v, float x, float y, float width, float height) {
        unproject(v, x, y, width, height);
    }

    /** setToOrtho(boolean, float, float). */
    public void a(boolean yDown, float viewportWidth, float viewportHeight) {
        setToOrtho(yDown, viewportWidth, viewportHeight);
    }
}

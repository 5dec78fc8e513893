// Stand-in for libGDX's OrthographicCamera under its obfuscated name: the real camera.
package b.b.a.o;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;

public class f_2 extends OrthographicCamera {
    /** The combined projection-view matrix (the camera's own final object). */
    public final Matrix4 f = combined;

    /** The pick ray the project fills itself. */
    public final b.b.a.q.o.b_2 m_2 = new b.b.a.q.o.b_2();

    /** unproject(Vector3, float, float, float, float) on a q.m (a/b_4/c stand for x/y/z). */
    public void b(b.b.a.q.m v, float x, float y, float width, float height) {
        v.set(v.a, v.b_4, v.c);
        unproject(v, x, y, width, height);
        v.a = v.x;
        v.b_4 = v.y;
        v.c = v.z;
    }

    /** setToOrtho(boolean, float, float). */
    public void a(boolean yDown, float viewportWidth, float viewportHeight) {
        setToOrtho(yDown, viewportWidth, viewportHeight);
    }
}

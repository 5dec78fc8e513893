// Stand-in for libGDX's ShapeRenderer under its obfuscated name: the real renderer.
package b.b.a.o.q;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class p extends ShapeRenderer {
    /** begin(ShapeType). */
    public void a(ShapeType type) {
        begin(type);
    }

    /** rectLine(float, float, float, float, float). */
    public void b(float x1, float y1, float x2, float y2, float width) {
        rectLine(x1, y1, x2, y2, width);
    }

    /** end(). */
    public void l() {
        end();
    }

    /** ShapeRenderer.ShapeType: the constants the project names. */
    public static final class a_2 {
        public static final ShapeType Filled = ShapeType.Filled;

        private a_2() {
        }
    }
}

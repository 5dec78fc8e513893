// Stand-in for libGDX's Vector3: a Vector3 that also carries x, y and z under their obfuscated names a, b_4 and c.
package b.b.a.q;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * The fields a, b_4 and c are separate from x, y and z: the constructors set both sets, and each
 * method below hands a, b_4 and c to the Vector3 operation and copies the result back.
 */
public class m extends Vector3 {
    public float a;
    public float b_4;
    public float c;

    public m() {
    }

    public m(float x, float y, float z) {
        super(x, y, z);
        a = x;
        b_4 = y;
        c = z;
    }

    public m(m v) {
        this(v.a, v.b_4, v.c);
    }

    /** Sets the components (set). */
    public m a(float x, float y, float z) {
        set(x, y, z);
        return back();
    }

    /** Multiplies by the matrix (mul). */
    public m a(Matrix4 matrix) {
        set(a, b_4, c).mul(matrix);
        return back();
    }

    /** The cross product with v (crs). */
    public m b(m v) {
        set(a, b_4, c).crs(v.a, v.b_4, v.c);
        return back();
    }

    /** Subtracts v (sub). */
    public m d(m v) {
        set(a, b_4, c).sub(v.a, v.b_4, v.c);
        return back();
    }

    /** Normalizes (nor). */
    public m a() {
        set(a, b_4, c).nor();
        return back();
    }

    /** Scales (scl). */
    public m a(float scalar) {
        set(a, b_4, c).scl(scalar);
        return back();
    }

    private m back() {
        a = x;
        b_4 = y;
        c = z;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        m v = (m) o;
        return Float.compare(a, v.a) == 0 && Float.compare(b_4, v.b_4) == 0 && Float.compare(c, v.c) == 0;
    }

    @Override
    public int hashCode() {
        return (31 * Float.floatToIntBits(a) + Float.floatToIntBits(b_4)) * 31 + Float.floatToIntBits(c);
    }
}

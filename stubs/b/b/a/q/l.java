// Stand-in for libGDX's Vector2: a Vector2 that also carries x and y under their obfuscated names a and b_4.
package b.b.a.q;

import com.badlogic.gdx.math.Vector2;

/**
 * The fields a and b_4 are separate from x and y: the constructors set both pairs, the methods
 * below read a and b_4, and libGDX reads x and y.
 */
public class l extends Vector2 {
    public float a;
    public float b_4;

    public l() {
    }

    public l(float x, float y) {
        super(x, y);
        a = x;
        b_4 = y;
    }

    public l(Vector2 v) {
        this(v.x, v.y);
    }

    /** The length (len). */
    public float a() {
        return (float) Math.sqrt(b());
    }

    /** The squared length (len2). */
    public float b() {
        return a * a + b_4 * b_4;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        l v = (l) o;
        return Float.compare(a, v.a) == 0 && Float.compare(b_4, v.b_4) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(a) + Float.floatToIntBits(b_4);
    }
}

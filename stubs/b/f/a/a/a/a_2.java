// Stand-in for an obfuscated outside 2D ray helper: a start point, a direction, a length and an angle in plain fields.
package b.f.a.a.a;

public class a_2 {
    /** What the angles get added: none, so they stay atan2's radians. */
    public static final float g = 0f;

    /** length */
    public float a;
    /** angle */
    public float b;
    /** direction x */
    public float c;
    /** direction y */
    public float d;
    /** start x */
    public float e;
    /** start y */
    public float f;

    public a_2(float x, float y) {
        e = x;
        f = y;
    }
}

// Stand-in for an obfuscated outside 2D ray helper: a start point, a direction, a length and an angle in plain fields.
package b.f.a.a.a;

public class a_2 {
    /** What the angles get added: none, so they stay atan2's radians. */
    public static final float angleOffset = 0f;

    public float length;
    public float angle;
    public float dirX;
    public float dirY;
    public float startX;
    public float startY;

    public a_2(float x, float y) {
        startX = x;
        startY = y;
    }
}

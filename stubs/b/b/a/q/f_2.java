// Stand-in for libGDX's Interpolation: the curves the game names, handed on to libGDX's own.
package b.b.a.q;

import com.badlogic.gdx.math.Interpolation;

public class f_2 extends Interpolation {
    public static final f_2 d = new f_2(Interpolation.smoother);
    public static final f_2 e = new f_2(Interpolation.fade);
    public static final f_2 f = new f_2(Interpolation.pow2);
    public static final f_2 g = new f_2(Interpolation.pow2In);
    public static final f_2 h = new f_2(Interpolation.slowFast);
    public static final f_2 i = new f_2(Interpolation.pow2Out);
    public static final f_2 j = new f_2(Interpolation.fastSlow);

    private final Interpolation curve;

    public f_2(Interpolation curve) {
        this.curve = curve;
    }

    @Override
    public float apply(float alpha) {
        return curve.apply(alpha);
    }

    /** The curve's value at alpha (apply). */
    public float a(float alpha) {
        return curve.apply(alpha);
    }
}

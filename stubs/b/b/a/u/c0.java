// Stand-in for libGDX's Scaling under its obfuscated name: the real scaling instances the project names.
package b.b.a.u;

import com.badlogic.gdx.utils.Scaling;

public final class c0 {
    public static final Scaling fit = Scaling.fit;
    public static final Scaling stretch = Scaling.stretch;

    private c0() {
    }
}

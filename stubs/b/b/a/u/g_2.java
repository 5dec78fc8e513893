// Stand-in for libGDX's Disposable under its obfuscated name: the real interface.
package b.b.a.u;

import com.badlogic.gdx.utils.Disposable;

public interface g_2 extends Disposable {
}

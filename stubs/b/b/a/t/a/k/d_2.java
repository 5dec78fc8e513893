// Stand-in for libGDX's ChangeListener under its obfuscated name: the real listener.
package b.b.a.t.a.k;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public abstract class d_2 extends ChangeListener {
}

// Stand-in for libGDX's ClickListener under its obfuscated name: the real listener.
package b.b.a.t.a.k;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class e_2 extends ClickListener {
}

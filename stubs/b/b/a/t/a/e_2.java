// Stand-in for libGDX's scene2d Group under its obfuscated name: the real Group.
package b.b.a.t.a;

import com.badlogic.gdx.scenes.scene2d.Group;

public class e_2 extends Group {
}

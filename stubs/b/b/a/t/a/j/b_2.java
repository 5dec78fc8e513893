// Stand-in for libGDX's DelayAction under its obfuscated name: the real action, pooled through Actions.action.
package b.b.a.t.a.j;

import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

public class b_2 extends DelayAction {
}

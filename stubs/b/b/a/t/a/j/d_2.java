// Stand-in for libGDX's MoveByAction under its obfuscated name: the real action, pooled through Actions.action.
package b.b.a.t.a.j;

import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;

public class d_2 extends MoveByAction {
}

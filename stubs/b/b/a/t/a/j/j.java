// Stand-in for libGDX's SequenceAction under its obfuscated name: the real action, pooled through Actions.action.
package b.b.a.t.a.j;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class j extends SequenceAction {
}

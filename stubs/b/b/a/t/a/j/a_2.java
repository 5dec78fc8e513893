// Stand-in for libGDX's AlphaAction under its obfuscated name: the real action, pooled through Actions.action.
package b.b.a.t.a.j;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

public class a_2 extends AlphaAction {
}

// Stand-in for Box2D's FixtureDef: a FixtureDef filled through its obfuscated fields, handed to Body by real().
package b.b.a.s.a;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;

public class e_2 extends FixtureDef {
    /** shape */
    public Shape a;
    /** friction */
    public float b = 0.2f;
    /** restitution */
    public float c = 0;
    /** density */
    public float d = 0;

    /** Copies the obfuscated fields into the real ones and returns this FixtureDef for Body.createFixture. */
    public FixtureDef real() {
        shape = a;
        friction = b;
        restitution = c;
        density = d;
        return this;
    }
}

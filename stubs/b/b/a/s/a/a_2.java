// Stand-in for Box2D's BodyDef: a BodyDef filled through its obfuscated fields, handed to World by real().
package b.b.a.s.a;

import b.b.a.q.l;

import com.badlogic.gdx.physics.box2d.BodyDef;

public class a_2 extends BodyDef {
    /** type */
    public a_3 a = a_3.StaticBody;
    /** position */
    public l b_4 = new l();
    /** linearDamping */
    public float f = 0;
    /** angularDamping */
    public float g = 0;
    /** bullet */
    public boolean k = false;

    /** Stand-in for BodyDef.BodyType. */
    public enum a_3 {
        StaticBody, KinematicBody, DynamicBody
    }

    /** Copies the obfuscated fields into the real ones and returns this BodyDef for World.createBody. */
    public BodyDef real() {
        type = BodyType.valueOf(a.name());
        position.set(b_4.a, b_4.b_4);
        linearDamping = f;
        angularDamping = g;
        bullet = k;
        return this;
    }
}

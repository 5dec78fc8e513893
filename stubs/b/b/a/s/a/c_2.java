// Stand-in for Box2D's ContactListener: a ContactListener whose callbacks do nothing unless overridden.
package b.b.a.s.a;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

public interface c_2 extends ContactListener {
    @Override
    default void beginContact(Contact contact) {
    }

    @Override
    default void endContact(Contact contact) {
    }

    @Override
    default void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    default void postSolve(Contact contact, ContactImpulse impulse) {
    }
}

package layout.support;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Places things inside an actor by fractions of its size.
 */
public class LayoutMath {

    /** The y that lies the given fraction of the actor's height above y. */
    public static float heightFraction(Actor actor, float fraction, float y) {
        return y + actor.getHeight() * fraction;
    }
}

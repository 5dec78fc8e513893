/*
 * Declares no methods; CueController implements it.
 */
package game.physics;

public interface AimListener {
}

/*
 * Declares no methods; CueController casts its ForceSource to ForceModel to set fields.
 */
package game.physics;

public interface ForceSource {
}

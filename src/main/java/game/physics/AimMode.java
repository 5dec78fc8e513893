/*
 * Enumerates the two aiming modes, FINGER and CURSOR.
 */
package game.physics;

public enum AimMode { FINGER, CURSOR }

/*
 * Outcome of a game; it picks the result dialog's images, styles and texts.
 */
package game.result;

public enum GameResult { Win, Lose }

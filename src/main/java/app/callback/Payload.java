package app.callback;

/**
 * Has no members; any type passed to showTopScores only needs to implement it.
 */
public interface Payload {
}

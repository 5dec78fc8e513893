package app.callback;

/**
 * Has no members; any type passed to onEvent only needs to implement it.
 */
public interface Payload {
}

package app.listener;

/**
 * Empty body: this class adds no fields or methods of its own.
 */
public final class NoOpListener implements b.b.a.l.a_2.a_3 {
}

/*
 * Empty abstract base, extended by LayoutMetrics; it declares no members.
 */
package app.assets;

public abstract class Metrics {
}

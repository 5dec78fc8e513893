package app.assets;

public class LayoutMetrics extends Metrics {
    public static float offsetX;
    public static float offsetY;
    public static float uiScale;
    public static float backgroundScale;
    /**
     * Mutable statics shared app-wide. referenceWidth starts at about 1579.48.
     */
    public static float referenceWidth = 2048f*0.7712295f;

}

package app.assets;

public class LayoutMetrics extends Metrics {
    public static float screenScale;
    public static float offsetY;
    public static float uiScale;
    public static float backgroundScale;
    /**
     * Mutable statics shared app-wide. referenceHeight starts at about 1579.48.
     */
    public static float referenceHeight = 2048f*0.7712295f;

}

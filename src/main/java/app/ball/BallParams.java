/*
 * Works out the screen layout once, in the constructor: the largest 1:2 table that fits, its
 * centred offsets, a size scale and a ratio against a 1920 x 1080 reference. Only scale and
 * aspectRatio stay writable afterwards.
 */
package app.ball;

import com.badlogic.gdx.math.Vector2;

public class BallParams {
    public final float screenWidth;
    public final float screenHeight;
    public final float originX;
    public final float originY;

    public final float tableWidth;
    public final float tableHeight;
    public final float minDim;
    public final float maxDim;
    public final float tableX;
    public final float tableY;
    public float scale;
    public float aspectRatio;
    /** The balls' base linear damping: 1.2 times it on the table, 8 times more inside a pocket. */
    public final float damping = 0.5f;

    public BallParams(float screenW, float screenH, float originX, float originY) {
        this.screenWidth = screenW;
        this.screenHeight = screenH;
        this.originX = originX;
        this.originY = originY;

        float minDim = Math.min(screenW, screenH);
        float maxDim = Math.max(screenW, screenH);

        // Fits a 1:2 area in the screen. For 1080 x 1920, 2160 > 1920 gives width 960, height
        // 1920, tableX 60 and tableY 0.
        float widthVal = minDim;
        // When the screen is at least twice as tall as it is wide, the width stays minDim. For
        // 1080 x 2400 that gives width 1080, height 2160, tableX 0 and tableY 120.
        if (2 * minDim > maxDim)
            widthVal = maxDim / 2;

        tableWidth = widthVal - 0;
        tableHeight = 2 * tableWidth;

        this.minDim = Math.min(screenW, screenH);
        this.maxDim = Math.max(screenW, screenH);

        tableX = Math.abs(this.minDim - tableWidth) / 2;
        tableY = Math.abs(this.maxDim - tableHeight) / 2;

        // Uses the longer side, so a 1920-pixel side gives about 1.605.
        this.scale = Math.max(this.minDim, this.maxDim) / 1196;

        Vector2 referenceSize = new Vector2(1920, 1080);
        Vector2 screenSize = new Vector2(screenH, screenW);

        // Vector length ignores the order of the components, so swapping width and height here
        // changes nothing. For 720 x 1280 this gives about 2202.9 / 1468.6 = 1.5.
        aspectRatio = referenceSize.len() / screenSize.len();
    }
}

package app.ball;

import com.badlogic.gdx.math.Vector2;

public class BallParams {
    public final float screenWidth;
    public final float screenHeight;
    public final float originX;
    public final float originY;

    public final float innerWidth;
    public final float innerHeight;
    public final float minDim;
    public final float maxDim;
    public final float marginX;
    public final float marginY;
    public float unitScale;
    public float aspectRatio;

    public BallParams(float screenW, float screenH, float originX, float originY) {
        this.screenWidth = screenW;
        this.screenHeight = screenH;
        this.originX = originX;
        this.originY = originY;

        float minDim = Math.min(screenW, screenH);
        float maxDim = Math.max(screenW, screenH);

        // Fits a 1:2 area in the screen. For 1080 x 1920, 2160 > 1920 gives width 960, height
        // 1920, marginX 60 and marginY 0.
        float widthVal = minDim;
        if (2 * minDim > maxDim)
            widthVal = maxDim / 2;

        innerWidth = widthVal - 0;
        innerHeight = 2 * innerWidth;

        this.minDim = Math.min(screenW, screenH);
        this.maxDim = Math.max(screenW, screenH);

        marginX = Math.abs(this.minDim - innerWidth) / 2;
        marginY = Math.abs(this.maxDim - innerHeight) / 2;

        // Longer side over 1196, so 1920 gives about 1.605.
        this.unitScale = Math.max(this.minDim, this.maxDim) / 1196;

        Vector2 aspectWide = new Vector2(1920, 1080);
        Vector2 tablet = new Vector2(screenH, screenW);

        aspectRatio = aspectWide.len() / tablet.len();
    }
}

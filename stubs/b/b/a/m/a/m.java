// Stand-in for libGDX's AndroidGraphics: screen size, frame time and frame rate on the headless MockGraphics, with a GL that draws nothing.
package b.b.a.m.a;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

public class m extends MockGraphics {
    /** Width in pixels. */
    public int b_4;
    /** Height in pixels. */
    public int c;
    /** Frames counted in the last whole second. */
    public int n;

    private final GL20 gl;
    private float deltaTime;
    private long frameId = -1;
    private long lastFrameMs = -1;
    private long secondStartMs;
    private int framesThisSecond;

    public m(int width, int height, GL20 gl) {
        this.b_4 = width;
        this.c = height;
        this.gl = gl;
    }

    /** Seconds since the previous frame (getDeltaTime). */
    public float b() {
        return deltaTime;
    }

    /** Starts a frame at the given time in milliseconds: updates delta time, frame id and frame rate. */
    public void frame(long nowMs) {
        deltaTime = lastFrameMs < 0 ? 0 : (nowMs - lastFrameMs) / 1000f;
        if (lastFrameMs < 0 || nowMs - secondStartMs >= 1000) {
            n = lastFrameMs < 0 ? 0 : framesThisSecond;
            framesThisSecond = 0;
            secondStartMs = nowMs;
        }
        framesThisSecond++;
        lastFrameMs = nowMs;
        frameId++;
    }

    @Override
    public GL20 getGL20() {
        return gl;
    }

    @Override
    public int getWidth() {
        return b_4;
    }

    @Override
    public int getHeight() {
        return c;
    }

    @Override
    public int getBackBufferWidth() {
        return b_4;
    }

    @Override
    public int getBackBufferHeight() {
        return c;
    }

    @Override
    public float getDeltaTime() {
        return deltaTime;
    }

    @Override
    public int getFramesPerSecond() {
        return n;
    }

    @Override
    public long getFrameId() {
        return frameId;
    }
}

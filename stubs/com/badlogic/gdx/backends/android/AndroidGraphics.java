// Stand-in for libGDX's AndroidGraphics: screen size, frame time and frame rate on the headless MockGraphics, with a GL that draws nothing.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

public class AndroidGraphics extends MockGraphics {
    /** Width in pixels. */
    public int width;
    /** Height in pixels. */
    public int height;
    /** Frames counted in the last whole second. */
    public int fps;

    private final GL20 gl;
    private float deltaTime;
    private long frameId = -1;
    private long lastFrameMs = -1;
    private long secondStartMs;
    private int framesThisSecond;

    public AndroidGraphics(int width, int height, GL20 gl) {
        this.width = width;
        this.height = height;
        this.gl = gl;
    }

    /** Starts a frame at the given time in milliseconds: updates delta time, frame id and frame rate. */
    public void frame(long nowMs) {
        deltaTime = lastFrameMs < 0 ? 0 : (nowMs - lastFrameMs) / 1000f;
        if (lastFrameMs < 0 || nowMs - secondStartMs >= 1000) {
            fps = lastFrameMs < 0 ? 0 : framesThisSecond;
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
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getBackBufferWidth() {
        return width;
    }

    @Override
    public int getBackBufferHeight() {
        return height;
    }

    @Override
    public float getDeltaTime() {
        return deltaTime;
    }

    @Override
    public int getFramesPerSecond() {
        return fps;
    }

    @Override
    public long getFrameId() {
        return frameId;
    }
}

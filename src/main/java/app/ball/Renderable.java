package app.ball;

import b.b.a.o.o.m;

/**
 * Anything drawn each frame with the sprite batch; each one begins and ends the batch as it needs.
 */
public interface Renderable {
    void render(m batch);
}

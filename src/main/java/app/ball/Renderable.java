package app.ball;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Anything drawn each frame with the sprite batch; each one begins and ends the batch as it needs.
 */
public interface Renderable {
    void render(SpriteBatch batch);
}

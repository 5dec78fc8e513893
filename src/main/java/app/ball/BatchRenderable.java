/*
 * Lets each table part draw itself into the shared sprite batch every frame.
 */
package app.ball;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface BatchRenderable {
    void render(Batch batch);
}

/*
 * Draws one line of the given width per call, beginning and ending its own renderer inside the
 * call, so that renderer must not already be drawing when it is called.
 */
package game.draw;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Draws the cue: one thick line.
 */
public class ForceDrawer {
    public final ShapeRenderer renderer = new ShapeRenderer();

    public void drawLine(float x1, float y1, float x2, float y2, float width, Color color, ShapeRenderer.ShapeType type) {
        renderer.begin(type);
        renderer.setColor(color);
        renderer.rectLine(x1, y1, x2, y2, width);
        renderer.end();
    }
}

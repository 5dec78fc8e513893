/*
 * Draws one rounded rectangle per call inside its own begin and end, so the caller must not have
 * this renderer already begun.
 */
package app.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Draws a rectangle with rounded corners: two crossing rectangles and a circle in each corner.
 */
public class RoundedShape {
    public final ShapeRenderer renderer = new ShapeRenderer();

    public void draw(float x, float y, float width, float height, float radius, Color color, ShapeRenderer.ShapeType type) {
        renderer.begin(type);
        renderer.setColor(color);
        // The narrow rectangle spans the full height and the short one the full width, leaving
        // only the four corner squares, which the circles round off; for width 100 and radius 10
        // the first rectangle is 80 wide.
        renderer.rect(x + radius, y, width - 2 * radius, height);
        renderer.rect(x, y + radius, width, height - 2 * radius);
        renderer.circle(x + radius, y + radius, radius);
        renderer.circle(x + width - radius, y + radius, radius);
        renderer.circle(x + radius, y + height - radius, radius);
        renderer.circle(x + width - radius, y + height - radius, radius);
        renderer.end();
    }
}

package game.draw;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
 * Draws filled path segments and rings in its colour, each between its own begin and end.
 */
public class LineDrawer {
    /** The colour of segments; subclasses set it in their initialisers. */
    public Color color = new Color(Color.WHITE);

    public final ShapeRenderer renderer = new ShapeRenderer();

    /** A 3-pixel segment from one point to the other. */
    public void draw(Vector2 from, Vector2 to) {
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(color);
        renderer.rectLine(from.x, from.y, to.x, to.y, 3.0F);
        renderer.end();
    }

    /** A filled circle of the given colour. */
    public void draw(float x, float y, float radius, Color ringColor) {
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(ringColor);
        renderer.circle(x, y, radius);
        renderer.end();
    }
}

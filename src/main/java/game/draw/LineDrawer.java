package game.draw;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import b.b.a.q.l;

import com.badlogic.gdx.graphics.Color;

/**
 * Draws filled path segments and rings in its colour, each between its own begin and end.
 */
public class LineDrawer {
    /** The colour of segments; subclasses set it in their initialisers. */
    public Color color = new Color(Color.WHITE);

    public final ShapeRenderer renderer = new ShapeRenderer();

    /** A 3-pixel segment from one point to the other. */
    public void draw(l from, l to) {
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(color);
        renderer.rectLine(from.a, from.b_4, to.a, to.b_4, 3.0F);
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

package game.draw;

import b.b.a.o.q.p;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Draws the cue: one thick line.
 */
public class ForceDrawer {
    public final p renderer = new p();

    public void drawLine(float x1, float y1, float x2, float y2, float width, Color color, ShapeRenderer.ShapeType type) {
        renderer.a(type);
        renderer.setColor(color);
        renderer.b(x1, y1, x2, y2, width);
        renderer.l();
    }
}

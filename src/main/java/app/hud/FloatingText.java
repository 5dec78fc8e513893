/*
 * Shows floating "+N" score labels at a pocket. Each call to show builds a label and wraps it in a
 * Particle with a start point, a velocity, a life of 2000 and the current time. It then appends
 * the Particle to the public texts list. Texts that already share the anchor push the new one's
 * start point further along, so repeated scores at one pocket step apart.
 */
package app.hud;

import app.ball.Pocket;
import app.assets.LayoutMetrics;

import app.shared.AppHolder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class FloatingText {

    /**
     * Spacing in pixels per earlier text on the same anchor; with two such texts already present
     * the start point moves by 30 on each axis.
     */
    public static final Integer offset = 15;
    /**
     * Seeded from the clock, so drift speeds differ between runs.
     */
    public final Random random = new Random(System.currentTimeMillis());

    /**
     * Opaque white; every label made by show uses this same instance.
     */
    public final Color color = new Color((float) 1.0, (float) 1.0, (float) 1.0, (float) 1.0);
    /**
     * show only appends to this list; each entry keeps its anchor so later calls can count texts
     * per pocket.
     */
    public List<Particle> texts = new LinkedList<Particle>();
    public final BitmapFont font;

    public FloatingText() {
        // The font holds only the glyphs in "+0123456789", which covers the "+%d" text that show
        // builds; its size is 100 times screenScale.
        font = AppHolder.createFont("skin/DIGITALDREAMFAT.ttf",  ((int) (100 * LayoutMetrics.screenScale)), "+0123456789");
    }

    public void show(Pocket anchor, int points) {
        // Texts drift towards the centre of the screen
        int direction_x = AppHolder.graphics.getWidth() / 2 < anchor.x ? -1 : + 1;
        int direction_y = AppHolder.graphics.getHeight()  / 2 < anchor.y ? -1 : + 1;
        Container<Label> lbl = createLabel(font, color, String.format("+%d",points), anchor.x, anchor.y);

        int totalForAnchor = 0;

        // Counts by reference equality, so only texts made for this very Pocket object add to the
        // stacking offset.
        for (Particle text : texts) {
            if (text.anchor == anchor) {
                totalForAnchor++;
            }
        }

        // Stack texts that share the same anchor so they do not overlap
        Particle particle = new Particle(anchor.x - (offset * totalForAnchor) * direction_x, anchor.y - (offset * totalForAnchor) * direction_y,
            direction_x * Math.abs(random.nextInt() % 100 / (float) 100),  direction_y * Math.abs(random.nextInt() % 100 / (float) 100),
            2000,
            System.currentTimeMillis(),
            lbl,
            anchor);
        // The start point is anchor minus offset*count*direction on each axis. Each velocity
        // component is direction times |nextInt() % 100 / 100|, which lies in 0 to 0.99; e.g.
        // nextInt() % 100 of -37 gives 0.37.
        texts.add(particle);
    }

    /**
     * Holds one shown text. Only life and startedAt can change after construction; position and
     * velocity are fixed at creation.
     */
    public class Particle {
        public final Container<Label> label;
        public final float x;
        public final float y;
        public final float vx;
        public final float vy;
        public int life;
        public long startedAt;
        public final Pocket anchor;

        public Particle(float x, float y, float vx, float vy, int life, long startedAt, Container<Label> label, Pocket anchor) {
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.life = life;
            this.startedAt = startedAt;
            this.label = label;
            this.anchor = anchor;
        }
    }

    /**
     * Wraps AppHolder.createLabel, centres the contents and places the container at (x, y) before
     * returning it.
     */
    public static Container<Label> createLabel(BitmapFont font, Color color, String text, float x, float y) {
        Container<Label> container = AppHolder.createLabel(font, text, color);
        container.align(Align.center);
        container.setPosition(x, y);
        return  container;
    }
}

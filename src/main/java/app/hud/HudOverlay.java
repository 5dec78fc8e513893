/*
 * Draws the running score box on each frame. At most once per UPDATE_TIMEOUT_MS it rewrites the
 * label with the sum of marker, pocket and foul points. It then fills a rounded rectangle behind
 * the label, with a colour picked by the table style, and draws the label over it. score,
 * scoreContainer, params, tableBuilder, scoreX and scoreY are all public and are not set here;
 * render reads every one of them.
 */
package app.hud;

import app.ball.BallParams;
import app.ball.Renderable;
import app.ball.TableBuilder;
import app.graphics.RoundedShape;
import game.hud.MatchStats;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class HudOverlay implements Renderable {
    public final RoundedShape roundRect = new RoundedShape();
    /**
     * Indexed by tableBuilder.tableIndex, so only values 0 to 2 are valid.
     */
    public final Color[] colors = {new Color(0x414141FF), new Color(0x723533FF), new Color(0x414141FF)};
    public MatchStats score;

    public Container<Label> scoreContainer;
    public BallParams params;
    public float scoreX, scoreY;
    public TableBuilder tableBuilder;

    /**
     * Frecuencia de actualización de los marcadores
     */
    final int UPDATE_TIMEOUT_MS = 1000;
    /**
     * Starts at construction time, so the label text is first set about one second after the
     * overlay is created.
     */
    public long lastUpdate = System.currentTimeMillis();

    public HudOverlay() {
        new Color(0xF5F3C5FF);
    }

    @Override
    public void render(SpriteBatch batch) {
        boolean update = (System.currentTimeMillis() - lastUpdate) > UPDATE_TIMEOUT_MS;
        if (update) {
            lastUpdate = System.currentTimeMillis();
            // Pads the sum to eight digits, e.g. 1234 shows as "00001234".
            scoreContainer.getActor().setText(String.format("%08d", score.markerPoints + score.pocketPoints + score.foulBonus));
        }

        batch.begin();
        // Sizes scale with params.scale, e.g. 1.5 gives 360 by 60 with radius 6.
        float w = 240 * params.scale;
        float h = 40 * params.scale;
        float r = 4 * params.scale;
        // Rounded background behind the score, tinted by the table style
        roundRect.draw(scoreX - w / 2, scoreY - h / 2 - (5 * params.scale), w, h, r, colors[tableBuilder.tableIndex], ShapeRenderer.ShapeType.Filled);
        batch.end();
        batch.begin();
        scoreContainer.draw(batch, 1);
        batch.end();
    }
}

/*
 * While active, shows a centred message over a 70 percent opaque overlay image, then multiplies
 * the score. params, gameState, stats, layout, overlay, startTime and multiplier must be set
 * before active is turned on, since render reads all of them.
 */
package game.ui;

import app.shared.AppHolder;
import app.assets.LayoutMetrics;
import app.ball.BallParams;
import app.ball.GameState;
import app.ball.Renderable;
import app.core.Game;
import game.hud.MatchStats;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TimedMessage implements Renderable {

  public BallParams params;

  public GameState gameState;

  public MatchStats stats;

  public Game game;

  public GlyphLayout layout;

  public Image overlay;

  public long startTime = 0;

  public int multiplier = 0;

  public boolean active = false;

  public final Color color = new Color(-268607489);

  public final BitmapFont font = AppHolder
      .createFont("skin/NotoSans-Regular.ttf", (int) (300 * LayoutMetrics.screenScale), AppHolder.getFontCharacters());


  public TimedMessage() {
    font.getCache().setColor(color);
  }


  @Override
  public void render(SpriteBatch batch) {
    if (!active || gameState.resultShown) {
      return;
    }
    // After two seconds the multiplier is applied to the score and the message closes.
    if (System.currentTimeMillis() - startTime > 2000) {
      // Only marker and pocket points are multiplied, not the foul bonus; e.g. 100 and 40 with
      // multiplier 2 become 200 and 80, while the default of 0 would zero them.
      stats.markerPoints *= multiplier;
      stats.pocketPoints *= multiplier;
      reset();
    }
    // The message is still drawn on the frame that resets it; from the next call on, render
    // returns early.
    batch.begin();
    overlay.draw(batch, 0.7f);
    float x = params.screenWidth / 2f - layout.width / 2f;
    float y = params.screenHeight / 2f + layout.height / 2f;
    font.getCache().clear();
    font.getCache().addText(layout, x, y);
    font.getCache().draw(batch);
    batch.end();
  }


  /**
   * Clears the timing, the multiplier and the active flag, so the next activation starts fresh.
   */
  public void reset() {
    multiplier = 0;
    startTime = 0;
    active = false;
  }

}

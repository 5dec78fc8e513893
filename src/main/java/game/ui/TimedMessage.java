package game.ui;

import app.shared.AppHolder;
import app.assets.LayoutMetrics;
import app.ball.BallParams;
import app.ball.GameState;
import app.ball.Renderable;
import app.core.Game;
import game.hud.MatchStats;

import b.b.a.o.o.b_2;
import b.b.a.o.o.d_2;
import b.b.a.o.o.m;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TimedMessage implements Renderable {

  public BallParams params;

  public GameState gameState;

  public MatchStats stats;

  public Game game;

  public d_2 layout;

  public Image overlay;

  public long startTime = 0;

  public int multiplier = 0;

  public boolean active = false;

  public final Color color = new Color(-268607489);

  public final b_2 font = AppHolder
      .createFont("skin/NotoSans-Regular.ttf", (int) (300 * LayoutMetrics.offsetX), AppHolder.getFontCharacters());


  public TimedMessage() {
    font.c.setColor(color);
  }


  @Override
  public void render(m batch) {
    // Expiry is only checked while drawing, so time spent inactive still counts toward the two
    // seconds.
    if (!active || gameState.resultShown) {
      return;
    }
    // After two seconds the multiplier is applied to the score and the message closes.
    if (System.currentTimeMillis() - startTime > 2000) {
      MatchStats t = stats;
      // A multiplier still at 0 here zeroes both scores.
      t.misses *= multiplier;
      t.bonusTime *= (long) multiplier;
      reset();
    }
    // The message is still drawn on the frame it expires.
    batch.l();
    overlay.draw(batch, 0.7f);
    b_2 messageFont = font;
    float a = params.screenWidth / 2f - layout.b_4 / 2f;
    float b = params.screenHeight / 2f + layout.c / 2f;
    messageFont.c.a();
    messageFont.c.a(layout, a, b);
    messageFont.c.a(batch);
    batch.m();
  }


  public void reset() {
    // Clearing startTime and multiplier means the next message has to set both before it
    // activates.
    multiplier = 0;
    startTime = 0;
    active = false;
  }

}

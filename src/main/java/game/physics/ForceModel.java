package game.physics;

import app.ball.Ball;
import app.ball.BallParams;
import app.ball.BatchRenderable;
import app.ball.GameState;
import app.ball.TableBuilder;
import game.draw.ForceDrawer;
import game.draw.LineDrawer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.HashMap;
import java.util.Map;

public class ForceModel implements ForceSource, BatchRenderable {

  public float velocityX;

  public float velocityY;

  public final BallParams params;

  public final TableBuilder tableBuilder;

  public final GameState gameState;

  public long startTime;

  public float baseForce = 60000f;

  public boolean charged = false;

  public float powerFactor = 1f;

  public float step;
  public int stepCount;
  public final float maxForce;
  public float meterLeftX;
  public float meterRightX;
  public float meterWidth;
  public float meterHeight;
  public float labelX;
  public float labelY;
  public final LineDrawer lineDrawer = new LineDrawer() {{
    color = new Color(1f, 1f, 1f, 1f);
  }};

  public final Map<Integer, Color> stepColors = new HashMap<>();

  public final ForceDrawer forceDrawer = new ForceDrawer();

  public final Color[] meterColors = new Color[] {
      new Color(1094795775),
      new Color(1916089343),
      new Color(1094795775)
  };

  /** The cue's ends in pixels; both at the cue ball's centre while not charged. */
  public float cueStartX;
  public float cueStartY;
  public float cueEndX;
  public float cueEndY;

  public ForceModel(BallParams params, TableBuilder tableBuilder, GameState gameState) {
    this.params = params;
    this.tableBuilder = tableBuilder;
    this.gameState = gameState;
    // The cap grows with cue ball volume; with the default baseForce it limits powerFactor times
    // speed to 4.
    this.maxForce = gameState.cueBall.getVolume() * 15000f;
    step = 5 * params.scale;
    float height = (375 * params.scale);
    // Always about 375 / 5 = 75 meter steps, whatever the scale.
    stepCount = (int) (height / step);
    float baseX = params.tableX;
    float offsetX = 45 * params.scale;
    meterLeftX = baseX + 15 * params.scale;
    meterRightX = baseX + offsetX;
    meterWidth = 40 * params.scale;
    meterHeight = height;
    labelX = baseX + 10 * params.scale;
    labelY = params.tableY + 140 * params.scale;
  }

  // Caps the force at maxForce and lowers the power factor to match.
  public float computeForce() {
    float volume = gameState.cueBall.getVolume();
    float scaledSpeed = powerFactor * speed();
    float forcePerVolume = scaledSpeed * baseForce;
    float force = volume * forcePerVolume;
    force = force / 0.32f;
    force = force / 50.0f;
    // Default values give 15000 * 0.32 * 50 / 60000 = 4.
    float denom = (volume * baseForce) / 0.32f / 50.0f;
    float ratio = maxForce / denom;
    if (force > maxForce) {
      // The lowered factor persists into later calls; speed is non-zero here unless maxForce is
      // negative.
      powerFactor = ratio / speed();
      return maxForce;
    }
    return force;
  }

  /**
   * Magnitude of the drag velocity that CueController sets.
   */
  public final float speed() {
    return (float) Math.sqrt(velocityY * velocityY + velocityX * velocityX);
  }

  /** The force a release would give now: computeForce's value, without lowering powerFactor. */
  public float getPower() {
    float force = gameState.cueBall.getVolume() * powerFactor * speed() * baseForce / 0.32f / 50.0f;
    return Math.min(force, maxForce);
  }

  /**
   * Places the cue behind the cue ball, on the side away from the shot, drawn back further the
   * more power the drag gives. Draws nothing itself.
   */
  @Override
  public void render(Batch batch) {
    Ball ball = gameState.cueBall;
    cueStartX = ball.ballPos.x * 100;
    cueStartY = ball.ballPos.y * 100;
    cueEndX = cueStartX;
    cueEndY = cueStartY;
    float speed = speed();
    if (!charged || speed == 0) {
      return;
    }
    // The shot goes along minus the velocity, so the cue lies along plus the velocity.
    float dirX = velocityX / speed;
    float dirY = velocityY / speed;
    float gap = Ball.radiusOf(params) * 100 + getPower() / maxForce * 60 * params.scale;
    cueStartX += dirX * gap;
    cueStartY += dirY * gap;
    cueEndX = cueStartX + dirX * 300 * params.scale;
    cueEndY = cueStartY + dirY * 300 * params.scale;
  }

}

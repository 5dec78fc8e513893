package game.physics;

import app.ball.BallParams;
import game.ball.GameState;
import app.ball.TableBuilder;
import game.draw.ForceDrawer;
import game.draw.LineDrawer;

import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class ForceModel implements ForceSource {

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
  public float meterY;
  public float meterTopY;
  public float meterWidth;
  public float meterHeight;
  public float labelY;
  public float labelX;
  public final LineDrawer lineDrawer = new LineDrawer() {{
    color = new Color(1f, 1f, 1f, 1f);
  }};

  public final Map<Integer, Color> colors = new HashMap<>();

  public final ForceDrawer forceDrawer = new ForceDrawer();

  public final Color[] meterColors = new Color[] {
      new Color(1094795775),
      new Color(1916089343),
      new Color(1094795775)
  };

  public ForceModel(BallParams params, TableBuilder tableBuilder, GameState gameState) {
    this.params = params;
    this.tableBuilder = tableBuilder;
    this.gameState = gameState;
    // The cap grows with cue ball volume; with the default baseForce it limits powerFactor times
    // speed to 4.
    this.maxForce = gameState.cueBall.getVolume() * 15000f;
    float scaled = 5 * params.scale;
    step = scaled;
    float height = (375 * params.scale);
    // Always about 375 / 5 = 75 meter steps, whatever the scale.
    stepCount = (int) (height / step);
    float baseY = params.baseY;
    float offsetY = 45 * params.scale;
    meterY = baseY + 15 * params.scale;
    meterTopY = baseY + offsetY;
    meterWidth = 40 * params.scale;
    meterHeight = height;
    labelY = baseY + 10 * params.scale;
    labelX = params.baseX + 140 * params.scale;
  }

  // Caps the force at maxForce and lowers the power factor to match.
  public float computeForce() {
    float a = gameState.cueBall.getVolume();
    float v = powerFactor * speed();
    float a2 = v * baseForce;
    float tm = a * a2;
    tm = tm / 0.32f;
    tm = tm / 50.0f;
    float b = maxForce;
    float c2 = baseForce;
    // Default values give 15000 * 0.32 * 50 / 60000 = 4.
    float denom = (a * c2) / 0.32f / 50.0f;
    float ratio = b / denom;
    if (tm > maxForce) {
      float b2 = maxForce;
      // The lowered factor persists into later calls; speed is non-zero here unless maxForce is
      // negative.
      powerFactor = ratio / speed();
      return b2;
    }
    return tm;
  }

  /**
   * Magnitude of the drag velocity that CueController sets.
   */
  public final float speed() {
    float velocityX = this.velocityX;
    float velocityY = this.velocityY;

    return (float) Math.sqrt(velocityY * velocityY + velocityX * velocityX);
  }

}

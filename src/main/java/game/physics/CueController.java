/*
 * Turns touches near the cue ball into aiming state and a drag velocity for the force model.
 * updateAim does nothing while the result is shown or gameState.settled is false. A first touch
 * within two ball radii of the cue ball starts aiming: it records the touch point and start time,
 * charges the model, and puts both targets on the ball. Later drag calls move aimTarget and write
 * into the model a velocity that grows with the drag distance. forceSource must really be a
 * ForceModel, since it is cast to one.
 */
package game.physics;

import app.ball.Ball;
import app.ball.BallParams;
import app.ball.BallContactListener;
import app.ball.GameState;
import game.draw.LineDrawer;
import game.hud.MatchStats;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;

public class CueController implements AimListener {
  public final BallParams params;

  public final GameState gameState;

  public final MatchStats stats;

  public final ForceSource forceSource;

  public final BallContactListener contactListener;

  public float touchX;

  public float touchY;

  public final LineDrawer aimLine = new LineDrawer() {{
    color = new Color(1f, 1f, 1f, 1f);
  }};

  public final Vector2 ballTarget = new Vector2();

  public final Vector2 aimTarget = new Vector2();

  public float scaleX;
  public float scaleY;
  public float powerScale;
  public float forceScale;
  public boolean aiming = false;

  public CueController(BallParams params, GameState state, MatchStats stats, ForceSource forceSource, BallContactListener contactListener) {
    this.params = params;
    gameState = state;
    this.stats = stats;
    this.forceSource = forceSource;
    this.contactListener = contactListener;

    // Ratios from a 1080x1920 reference screen to the actual one; e.g. a 540-wide screen gives
    // scaleX 2.
    scaleX = 1080f / params.screenWidth;
    scaleY = 1920f / params.screenHeight;
    powerScale = (params.screenWidth / params.originX) / 2.5592418f;
    forceScale = (params.screenHeight / params.originY) / 4.549763f;
  }

  public void updateAim(float x, float y, boolean dragging) {
    if (gameState.resultShown || !gameState.settled) {
      return;
    }
    Ball ball = gameState.cueBall;
    Body body = ball.body;
    Vector2 pos = new Vector2(body.getPosition());
    // Touch pixels are divided by 100 to match body coordinates, and y is flipped because touch y
    // grows downward.
    float dx = pos.x - x / 100;
    float dy = pos.y - (params.screenHeight - y) / 100;
    if (!dragging) {
      // A touch close enough to the cue ball starts aiming.
      float r = Ball.radiusOf(params);
      // Compares against twice the radius, so a touch just outside the ball still starts aiming.
      if ((float) Math.sqrt(dy * dy + dx * dx) <= r * 2) {
        aiming = true;
        touchX = pos.x * 100;
        touchY = params.screenHeight - ball.ballPos.y * 100;
        ForceModel model = (ForceModel) forceSource;
        model.startTime = System.currentTimeMillis();
        model.charged = true;
        final Vector3 ballPos = ball.ballPos;
        Vector2 target = ballTarget;
        float posX = ballPos.x * 100;
        float posY = ballPos.y * 100;
        target.x = posX;
        target.y = posY;
        target = aimTarget;
        target.x = posX;
        target.y = posY;
      }
    } else {
      Vector2 target = aimTarget;
      Vector3 ballPos = gameState.cueBall.ballPos;
      float targetX = (ballPos.x - dx) * 100;
      float targetY = (ballPos.y - dy) * 100;
      target.x = targetX;
      target.y = targetY;

      // Velocity is the drag from the start point; e.g. touchX 500, x 400, scaleX and powerScale 1
      // give xComp 1, so dragging left gives positive x.
      float xComp = (touchX - x) * scaleX * powerScale / 100;
      float yComp = -(touchY - y) * scaleY * forceScale / 100;
      ForceModel force = (ForceModel) forceSource;
      force.velocityX = xComp;
      force.velocityY = yComp;
    }
  }

}

package app.hud;

import app.ball.BallState;
import app.core.Game;
import app.physics.CollisionHandler;

public class GameState {

    public long bonusTime;
    public int streak;
    public int misses;
    public int hits;
    public int errors;
    public long startTime;
    public long elapsed;
    public int level;
    public boolean finished;
    public Game game;

    public BallState ballState;
    public CollisionHandler collisionHandler;
    public FloatingText floatingTexts;

    public GameState(Game game) {
        this.game = game;
        reset();
    }

    /**
     * startTime comes from game.callback.getTimeLeft(), so callback must be set before
     * construction; ballState, collisionHandler and floatingTexts are left as they are.
     */
    public void reset() {
        startTime = this.game.platform.getTimeLeft();
        elapsed = 0;
        streak = 0;
        misses = 0;
        bonusTime = 0;
        hits = 0;
        errors = 0;
        level = 0;
        finished = false;
    }

}

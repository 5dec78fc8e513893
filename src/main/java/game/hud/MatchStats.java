package game.hud;

import app.ball.GameState;
import app.core.Game;
import app.billiards.trajectory.CollisionHandler;
import app.hud.FloatingText;

public class MatchStats {

    public long bonusTime;
    public int streak;
    public int markerPoints;
    public int hits;
    public int errors;
    public long startTime;
    public long elapsed;
    public int level;
    public boolean finished;
    public Game game;

    public GameState gameState;
    public CollisionHandler collisionHandler;
    public FloatingText floatingTexts;
    public FloatingText floatingText;
    public int fouls;
    public long elapsedMillis;
    public int openingPots;
    public boolean newBest;

    public MatchStats(Game game) {
        this.game = game;
        reset();
    }

    /**
     * startTime comes from game.platform.getElapsedRealtime(), so platform must be set before
     * construction; gameState, collisionHandler and floatingTexts are left as they are.
     */
    public void reset() {
        startTime = this.game.platform.getElapsedRealtime();
        elapsed = 0;
        streak = 0;
        markerPoints = 0;
        bonusTime = 0;
        hits = 0;
        errors = 0;
        level = 0;
        finished = false;
        fouls = 0;
        elapsedMillis = 0;
        openingPots = 0;
        newBest = false;
    }

}

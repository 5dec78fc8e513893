/*
 * Holds the counters, flags and timing of a match as public fields that other code reads and
 * updates directly; the constructor keeps the Game and then zeroes everything through reset, which
 * can be called again later.
 */
package game.hud;

import app.ball.GameState;
import app.core.Game;
import app.billiards.trajectory.CollisionHandler;
import app.hud.FloatingText;

public class MatchStats {

    public long pocketPoints;
    public int shots;
    public int markerPoints;
    public int foulBonus;
    public int errors;
    public long startTime;
    public long elapsed;
    public int eightBallShots;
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
        // Without this call startTime would stay 0 rather than a clock reading.
        reset();
    }

    /**
     * startTime comes from game.platform.getElapsedRealtime(), so platform must be set before
     * construction; gameState, collisionHandler and floatingTexts are left as they are.
     */
    public void reset() {
        // This is the only field set from a clock reading; every other one goes back to 0 or
        // false.
        startTime = this.game.platform.getElapsedRealtime();
        elapsed = 0;
        shots = 0;
        markerPoints = 0;
        pocketPoints = 0;
        foulBonus = 0;
        errors = 0;
        eightBallShots = 0;
        finished = false;
        fouls = 0;
        elapsedMillis = 0;
        openingPots = 0;
        newBest = false;
    }

}

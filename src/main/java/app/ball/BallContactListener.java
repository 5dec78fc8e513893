package app.ball;

import app.assets.Assets;
import app.assets.Settings;
import app.billiards.trajectory.CollisionHandler;
import app.core.Game;
import b.b.a.s.a.c_2;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

/**
 * Sounds and sound settings are read once here, so later settings changes are not picked up by
 * this instance.
 */
public class BallContactListener implements c_2 {
    public Map<Long, Ball> cardsById = new HashMap<Long, Ball>();
    public int nextId = 0;
    public int cardCount = 0;
    public Sound matchSound;
    public Sound mismatchSound;
    public Sound flipSound;
    public boolean soundOn;
    public float volume;
    public CollisionHandler tracker;

    public BallContactListener(Game game) {
        Assets assets = game.assets;
        matchSound = assets.get(Assets.ballsCollisionSound);
        mismatchSound = assets.get(Assets.ballSideCollisionSound);
        flipSound = assets.get(Assets.ballPocketBraceSound);

        Settings settings = game.settings;
        soundOn = settings.isSoundEnabled();
        volume = settings.getSound();
    }
}

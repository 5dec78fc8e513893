package app.ball;

import app.assets.Assets;
import app.assets.Settings;
import app.billiards.trajectory.CollisionEvent;
import app.billiards.trajectory.CollisionHandler;
import app.billiards.trajectory.CollisionStep;
import app.core.Game;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sounds and sound settings are read once here, so later settings changes are not picked up by
 * this instance.
 */
public class BallContactListener implements ContactListener {
    public Map<Long, Ball> cardsById = new HashMap<Long, Ball>();
    public int nextId = 0;
    public int cardCount = 0;
    public Sound ballHitSound;
    public Sound cushionHitSound;
    public Sound pocketRimSound;
    public boolean soundOn;
    public float volume;
    public CollisionHandler tracker;
    /** The predicted paths whose steps the contacts mark. */
    public CollisionHandler collisionHandler;
    /** Contacts in this frame: GameScreen zeroes it every frame, and only the first three sound. */
    public int contactCount;
    /** Contacts since the last shot. */
    public int count;
    /** The balls the cue ball touched since the last shot. */
    public final List<Ball> contactList = new ArrayList<>();

    public BallContactListener(Game game) {
        Assets assets = game.assets;
        ballHitSound = assets.get(Assets.ballsCollisionSound);
        cushionHitSound = assets.get(Assets.ballSideCollisionSound);
        pocketRimSound = assets.get(Assets.ballPocketBraceSound);

        Settings settings = game.settings;
        soundOn = settings.isSoundEnabled();
        volume = settings.getSound();
    }

    /**
     * Fixtures tell what touched: a Ball, a Pocket (its rim) or nothing (a cushion). Each contact is
     * counted and sounds; two balls that touch mark the steps they make on any predicted path.
     */
    @Override
    public void beginContact(Contact contact) {
        if (contact.getFixtureA().isSensor() || contact.getFixtureB().isSensor()) {
            return;
        }
        Object a = contact.getFixtureA().getUserData();
        Object b = contact.getFixtureB().getUserData();
        contactCount++;
        count++;
        boolean balls = a instanceof Ball && b instanceof Ball;
        Sound sound = balls ? ballHitSound : (a instanceof Pocket || b instanceof Pocket ? pocketRimSound : cushionHitSound);
        if (soundOn && contactCount <= 3) {
            sound.play(volume);
        }
        if (!balls) {
            return;
        }
        Ball first = (Ball) a;
        Ball second = (Ball) b;
        if (first.isCueBall || second.isCueBall) {
            contactList.add(first.isCueBall ? second : first);
        }
        for (List<CollisionEvent> events : collisionHandler.pathsByPocket.values()) {
            for (CollisionEvent event : events) {
                for (int i = 1; i < event.nodes.size(); i++) {
                    CollisionStep from = event.nodes.get(i - 1);
                    CollisionStep to = event.nodes.get(i);
                    if (from.ball == first && to.ball == second || from.ball == second && to.ball == first) {
                        from.hit = true;
                        to.hit = true;
                    }
                }
            }
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}

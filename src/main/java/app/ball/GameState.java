/*
 * Holds one round of pool: the balls and their physics world, the bonus and multiplier overlays,
 * the win and loss flags and a hint shown in the first games. startNewGame() disposes the old
 * balls and racks a new cue ball with ten shuffled numbered balls, and it must run before render()
 * draws anything. render() runs every frame: it draws the balls by height and spots the frame on
 * which all table balls stop, then recomputes shots and rolls pocket bonuses. It also plays the
 * result sound once and animates the hint. registerFault() takes a life and sets gameLost, which
 * the next render() acts on.
 */
package app.ball;

import app.assets.Assets;
import app.assets.Settings;
import app.billiards.trajectory.CollisionHandler;
import app.core.Game;
import app.game.table.GameScreen;
import app.shared.AppHolder;
import app.screen.BaseScreen;
import app.subscription.SubscriptionType;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;
import game.result.FaultType;
import game.ui.BallOverlay;
import game.ui.TimedMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameState implements Disposable, BatchRenderable {
    public World world;
    /**
     * A raw comparator that casts both arguments to Ball, so it can only sort lists of balls.
     */
    public Comparator drawOrder;

    public BallOverlay bonusRoller;
    public Ball cueBall;
    public List<Ball> balls = new ArrayList<Ball>();
    public List<Ball> pocketedBalls = new ArrayList<Ball>();
    public CollisionHandler scoreTracker;
    public TimedMessage multiplierBonus;

    public Sprite arrowPoint;
    public Sprite arrowTriangle;
    public Sprite hand;

    /**
     * The hint's starting y, two rack offsets above the cue ball, set in startNewGame().
     */
    public float baseY;
    /**
     * Drives the hint. It climbs to 1 at 0.06 per frame, then to 9.9 in larger steps, and then
     * wraps to 0.
     */
    public float animTimer = 0;

    public BallParams metrics;
    public Game context;

    /**
     * True when every table ball was stopped on the last rendered frame. render() acts only on its
     * change from false to true.
     */
    public boolean settled;
    public boolean resultSoundDue = true;
    public Music loseSound;
    public Music winSound;
    public FaultType fault;
    public boolean gameLost;
    public boolean gameWon;
    public boolean resultShown;

    /**
     * Kept between 0 and 1 by render() and carried over from one game to the next.
     */
    public float handAlpha;
    public float volume;
    public boolean soundEnabled;

    /**
     * world, metrics, scoreTracker, bonusRoller and multiplierBonus are used without checks by
     * startNewGame() and render(), so they must be assigned before either runs.
     */
    public GameState(Game game) {
        context = game;
        Assets assets = game.assets;
        loseSound = assets.get(Assets.lostGameMusic);

        Settings settings = game.settings;
        soundEnabled = settings.isSoundEnabled();
        volume = settings.getSound();

        drawOrder = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Ball ball1 = (Ball)o1;
                Ball ball2 = (Ball)o2;
                // Ascending height, so after the sort higher balls are drawn later than lower ones.
                return Float.compare(ball1.ballPos.z, ball2.ballPos.z);
            }
        };

    }

    @Override
    public void render(Batch batch) {

        // cueBall must already be set by startNewGame() before the first frame; it is read
        // without a null check.
        if (balls != null) {
            Ball cueBall = this.cueBall;

            // Update sway animation
            boolean settled = this.settled;
            // The ring shows only for a ready cue ball while every ball rests. Any motion sets it
            // back to invisible and rising, so it fades in again from 0 next time.
            if (cueBall.isCueBall && cueBall.ready) {
                cueBall.ringPulsing = settled;
                if (settled) {
                    Sprite ringSprite = cueBall.ringSprite;
                    // Centres the ring on the ball. Ball positions are in world units, and
                    // multiplying by 100 gives pixels.
                    ringSprite.setPosition(cueBall.ballPos.x * 100.f - ringSprite.getWidth() / 2,
                                    cueBall.ballPos.y * 100.f - cueBall.ringSprite.getHeight() / 2);

                    // ringDirection is +1 or -1, so the alpha bounces between 0 and 0.7 in steps of
                    // 0.005, which is 140 frames per sweep.
                    cueBall.ringAlpha += 0.005f * cueBall.ringDirection;
                    if (cueBall.ringAlpha >= 0.7f) {
                        cueBall.ringDirection *= -1;
                        cueBall.ringAlpha = 0.7f;
                    } else if (cueBall.ringAlpha <= 0) {
                        cueBall.ringDirection *= -1;
                        cueBall.ringAlpha = 0;
                    }
                    cueBall.ringSprite.setAlpha(cueBall.ringAlpha);
                    cueBall.ringSprite.draw(batch);

                } else {
                    cueBall.ringAlpha = 0;
                    cueBall.ringDirection = 1;
                }
            }

            // render falling balls, then the table balls sorted by height (ballPos.z)
            for (Ball ball : pocketedBalls) {
                // Pocketed balls are updated and drawn first, so every table ball, shadows
                // included, is drawn over them.
                ball.update(false);
                ball.render((SpriteBatch) batch);
            }
            // Sorted every frame so draw order follows the current heights.
            Collections.sort(balls, drawOrder);

            for (Ball ball : balls) {
                ball.update(false);
                // Only balls outside a pocket get these three shadow passes, at halfHeight and at plus
                // and minus shadowSize. They are drawn before any ball body.
                if(ball.pocket == null) {
                    ball.drawAt(batch, ball.halfWidth, ball.halfHeight);
                    ball.drawAt(batch, ball.halfWidth, ball.halfHeight - ball.shadowSize);
                    ball.drawAt(batch, ball.halfWidth, ball.halfHeight + ball.shadowSize);
                }
            }

            // Only balls still on the table decide this. Pocketed balls can still be moving.
            boolean stopped = true;
            for (Ball ball : balls) {
                ball.render((SpriteBatch) batch);
                if (!ball.isStopped()) stopped = false;
            }

            // settled still holds last frame's value, so this block runs once per shot, on the
            // first frame when everything rests. startNewGame() sets settled to true, so a fresh
            // rack rolls no bonuses.
            if (stopped && !settled) {

                // Shots are recomputed for the resting layout before the bonuses are rolled.
                scoreTracker.computeShots();

                // roll 1 to 3 random bonuses worth 100 to 500 points
                BallOverlay bonusRoller = this.bonusRoller;
                // Markers are keyed by pocket index, so a pocket drawn twice keeps only its later
                // marker. Three draws can therefore leave fewer than three markers.
                bonusRoller.markers.clear();
                int bonusCount = bonusRoller.random.nextInt(3) + 1;
                for (int i = 0; i < bonusCount; i++) {
                    Integer index = bonusRoller.random.nextInt(bonusRoller.pocketTable.pockets.length);
                    // nextInt(5) gives 0 to 4, so the points are 100, 200, 300, 400 or 500.
                    Integer points = bonusRoller.random.nextInt(5) * 100 + 100;
                    bonusRoller.markers.put(index, bonusRoller.new BallMarker(points, bonusRoller.pocketTable.pockets[index.intValue()]));
                }

                TimedMessage multiplierBonus = this.multiplierBonus;
                // A multiplier above 1 starts the timed message, clocked in wall-time
                // milliseconds, with the formatted text. Otherwise the message is reset.
                if (multiplierBonus.multiplier > 1) {
                    multiplierBonus.active = true;
                    multiplierBonus.startTime = System.currentTimeMillis();
                    String bonus = String.format(multiplierBonus.game.assets.getTextBundle().get("bonus.multiplier"), multiplierBonus.multiplier);
                    multiplierBonus.layout = new GlyphLayout(multiplierBonus.font, bonus);
                } else {
                    multiplierBonus.reset();
                }
            }

            // Stored after the check above, so the next frame compares against this one.
            this.settled = stopped;

            // gameLost wins over gameWon. resultSoundDue is a one-shot latch, re-armed only
            // in startNewGame(), so at most one of the two sounds plays per game.
            if (gameLost) {
                // stopMusic runs on every frame while the game stays lost, not just once.
                AppHolder.stopMusic();
                if (soundEnabled && resultSoundDue) {
                    resultSoundDue = false;
                    loseSound.setVolume(volume);
                    loseSound.play();
                }
            } else if (gameWon) {
                // Same as the loss branch: the music stops each frame, and the sound plays only if
                // the latch is still set.
                AppHolder.stopMusic();
                if (soundEnabled && resultSoundDue) {
                    resultSoundDue = false;
                    winSound.setVolume(volume);
                    winSound.play();
                }
            }
        }

        // The hint only animates while the active ball rests. Any movement drops arrowPoint for
        // good, until the next game recreates it.
        if (cueBall.isStopped()) {
            // arrowPoint is null after the first three games, so none of the hint is drawn then.
            if (arrowPoint != null) {
                // With no drawing, the first 17 or so frames are a delay before the arrow appears.
                if (animTimer < 1) {
                    animTimer += 0.06f;
                } else {
                    // The hand moves up by a quarter of the arrow's width every frame of the
                    // cycle.
                    float subOffset = arrowPoint.getWidth() / 4;
                    float offset = 0;
                    // Draws arrowPoint once per started unit of animTimer, so 2.3 gives 3 copies,
                    // each shifted by 2 * getWidth().
                    for (int i = 0; i < animTimer; i++) {
                        arrowPoint.setPosition(arrowPoint.getX(), baseY + offset);
                        arrowPoint.draw(batch);
                        offset += arrowPoint.getWidth() * 2;
                    }
                    hand.setPosition(hand.getX(), hand.getY() + subOffset);

                    // handAlpha rises while the timer is under 4, falls after 7, and is clamped
                    // to 0..1.
                    if (animTimer < 4) {
                        handAlpha += 0.05f;
                    } else if (animTimer > 7) {
                        handAlpha -= 0.05f;
                    }
                    if (handAlpha > 1) handAlpha = 1;
                    else if (handAlpha < 0) handAlpha = 0;

                    hand.setAlpha(handAlpha);
                    hand.draw(batch);

                    // Going from 1 to 9 takes 64 frames at 0.125 per frame. Past 9 the net step is
                    // 0.055, so about 17 more frames show up to 10 arrow copies capped by the
                    // triangle. Then the cycle wraps and the hand drops back below baseY.
                    animTimer += 0.125f;
                    if (animTimer > 9) {
                        animTimer -= 0.07f;
                        // The triangle sits at offset, just above the last arrow copy drawn this
                        // frame.
                        arrowTriangle.setPosition(arrowTriangle.getX(), baseY + offset);
                        arrowTriangle.draw(batch);
                        if (animTimer > 9.9f) {
                            animTimer = 0;
                            hand.setPosition(hand.getX(), baseY - hand.getHeight());
                        }
                    }
                }
            }
        } else arrowPoint = null;
    }

    /**
     * Leaves a freshly racked table with settled set to true and the result flags cleared. The
     * result-sound latch is re-armed here.
     */
    public void startNewGame() {
        Game context = this.context;
        context.platform.logEvent("NEW_GAME_STARTS");

        BaseScreen screen = context.screen;
        if (screen instanceof GameScreen) {
            // The navigator is shown only when the current screen is a GameScreen. Any other
            // screen is only logged.
            AppHolder.navigator.show((GameScreen)screen);
        } else {
            context.platform.logEvent("SCREEN_EXCEPTION");
        }

        settled = true;
        gameWon = false;
        gameLost = false;
        resultSoundDue = true;
        resultShown = false;

        // cueBall is also in balls; it is skipped here and disposed once below.
        for (Ball ball : balls) {
            if (ball != null && !ball.equals(cueBall)) {
                ball.dispose();
            }
        }
        balls.clear();
        for (Ball ball : pocketedBalls) {
            if (ball != null) {
                ball.dispose();
            }
        }
        pocketedBalls.clear();

        if (cueBall != null) {
            cueBall.dispose();
        }

        // Number 0 makes the cue ball. It starts centred across the table at one third of its
        // height.
        cueBall = new Ball(context, 0);
        float startX = metrics.tableX + metrics.tableWidth / 2;
        float startY = metrics.tableY + metrics.tableHeight / 3 * 1;
        cueBall.init(world, metrics, startX , startY);

        balls.add(cueBall);
        // offset is Ball.radiusOf(metrics) times 100, the same world-to-pixel factor that
        // positions use. Balls in a row sit 2 * offset apart.
        float offset = 100 * Ball.radiusOf(metrics) + 0 * metrics.scale;
        // Each row is pulled this many pixels closer than two offsets.
        float fallOffset = 7 * metrics.scale;

        int[] ballNumbers = new int[]{
            1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,
        };

        java.util.Random rnd = new java.util.Random();
        rnd.nextInt();

        // Shuffle balls
        for (int i = 0; i < ballNumbers.length; i++) {
            // Each slot i swaps with a random slot from i to the end, so every order of the 15
            // numbers is equally likely.
            int swapIndex = rnd.nextInt(ballNumbers.length - i) + i;
            int arrI1 = ballNumbers[i];
            int arrI2 = ballNumbers[swapIndex];
            ballNumbers[i] = arrI2;
            ballNumbers[swapIndex] = arrI1;
        }

        int cols = 1;
        int ballIndex = 0;
        // Rows of 1, 2, 3 and 4 balls form a ten-ball triangle, so only the first ten or eleven
        // shuffled numbers are used.
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < cols; col++) {
                float rowX = metrics.tableX + metrics.tableWidth / 2;
                // Centres each row. With cols balls spaced 2 * offset apart, the first sits (cols
                // - 1) * offset left of centre. For example, the fourth row's balls sit at -3, -1,
                // +1 and +3 offsets.
                rowX = rowX - cols * offset + offset;
                float rowY = metrics.tableY + metrics.tableHeight / 3 * 2;
                // y works out to base + offset + row * (2 * offset - fallOffset), so the rows step
                // a little less than two offsets apart.
                rowY = rowY + cols * offset;

                int number = ballNumbers[ballIndex];

                // reserve 8 ball for center position
                if (number == 8) {
                    // An 8 drawn in any slot is replaced by the next number, and ballIndex stays
                    // advanced, so the 8 is never placed outside the middle slot.
                    number = ballNumbers[++ballIndex];
                }
                if (col == 1 && row == 2) {
                    // This is the middle of the third row. The number drawn for this slot is left
                    // out of the rack, so the 8 appears exactly once.
                    number = 8;
                }

                Ball numberedBall = new Ball(context, number);
                numberedBall.init(world, metrics, rowX + col * offset * 2
                                , rowY + row * (offset - fallOffset));
                balls.add(numberedBall);
                ballIndex++;
            }
            cols++;
        }

        // Shots are computed for the new rack before the first frame.
        scoreTracker.computeShots();
        multiplierBonus.reset();

        // The hint is built only while the stored count is under 3. The count rises by one at the
        // end of every call, so the hint appears in the first three games.
        if (context.settings.getExecutionsCount() < 3) {
            Assets assets = this.context.assets;
            arrowPoint = new Sprite(assets.get(Assets.arrowPoint));
            arrowTriangle = new Sprite(assets.get(Assets.arrowTriangle));
            hand = new Sprite(assets.get(Assets.hand));

            float scale = 0.50f;
            // Sizes the arrow so its width is half of offset. The hand gets twice that factor and
            // is turned 45 degrees.
            float scaleSize = offset * scale / arrowPoint.getWidth();
            arrowPoint.setSize(arrowPoint.getWidth() * scaleSize, arrowPoint.getHeight() * scaleSize);
            arrowTriangle.setSize(arrowTriangle.getWidth() * scaleSize, arrowTriangle.getHeight() * scaleSize);
            hand.setSize(hand.getWidth() * scaleSize * 2, hand.getHeight() * scaleSize * 2);
            hand.rotate(-45);

            // The arrow column starts two offsets above the cue ball. The hand begins just below
            // it, to the right of the arrow.
            baseY = startY + offset * 2;
            arrowPoint.setPosition(startX - arrowPoint.getWidth() / 2, baseY);
            arrowTriangle.setPosition(startX - arrowTriangle.getWidth() / 2, baseY);
            hand.setPosition(startX + arrowTriangle.getWidth(), baseY - hand.getHeight());

            hand.setAlpha(handAlpha);
        } else {
            arrowPoint = null;
            arrowTriangle = null;
            hand = null;
        }

        Settings settings = context.settings;
        // The raised count is written through the Android preferences editor, so this cast holds
        // only on that backend.
        Preferences prefs = settings.getPreferences();
        ((AndroidPreferences) prefs).edit();
        ((AndroidPreferences) prefs).editor.putInt("executions.count", 1 + settings.getExecutionsCount());
        ((AndroidPreferences) prefs).flush();
    }

    /**
     * Ends the round as lost with the given fault. The next render() plays the loss sound.
     */
    public void registerFault(FaultType fault) {
        Game context = this.context;
        Settings settings = context.settings;

        SubscriptionType sub = settings.getSubscription();
        // Lives change only for players without a subscription.
        if (sub == SubscriptionType.NO_SUBSCRIPTION) {
            int lifesCount = settings.getLifesCount();
            // At a count of exactly 5, checked before the decrement, a new table number is rolled
            // and the regen time is stamped.
            if (lifesCount == 5) {
                int tableNum = context.tableRoller.roll();
                settings.setTableNum(tableNum);
                settings.setLastRegenTime(System.currentTimeMillis());
            }

            // A life is taken only once isInstalledForADay() is true, and the count never goes
            // below 0.
            if(lifesCount > 0 && context.platform.isInstalledForADay()) {
                lifesCount--;
            }

            context.settings.setLifesCount(lifesCount);
            context.saveSettings();
        }

        // gameLost is set for every player, subscribed or not.
        gameLost = true;
        this.fault = fault;
    }

    /**
     * Disposes every ball in balls, cueBall included, and every pocketed ball.
     */
    @Override
    public void dispose() {
        if (balls != null) {
            for (Ball ball : balls) {
                ball.dispose();
            }
        }
        for (Ball ball : pocketedBalls) {
            ball.dispose();
        }
    }

}

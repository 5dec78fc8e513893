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

/**
 * Per-round table state, drawn every frame. render() also detects the moment all balls stop, and
 * startNewGame() rebuilds the rack and resets the one-shot flags.
 */
public class GameState implements Disposable, BatchRenderable {
    public World world;
    public Comparator cardOrder;

    public BallOverlay bonusRoller;
    public Ball activeCard;
    public List<Ball> cards = new ArrayList<Ball>();
    public List<Ball> pocketedBalls = new ArrayList<Ball>();
    public CollisionHandler scoreTracker;
    public TimedMessage multiplierBonus;

    public Sprite leftPart;
    public Sprite rightPart;
    public Sprite centerPart;

    public float baseY;
    public float animTimer = 0;

    public BallParams metrics;
    public Game context;

    public boolean settled;
    public boolean resultSoundDue = true;
    public Music loseSound;
    public Music winSound;
    public FaultType fault;
    public boolean gameLost;
    public boolean gameWon;
    public boolean resultShown;

    public float swayAmount;
    public float volume;
    public boolean soundEnabled;

    public GameState(Game game) {
        context = game;
        Assets assets = game.assets;
        loseSound = assets.get(Assets.lostGameMusic);

        Settings settings = game.settings;
        soundEnabled = settings.isSoundEnabled();
        volume = settings.getSound();

        cardOrder = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Ball c1 = (Ball)o1;
                Ball c2 = (Ball)o2;
                // Ascending weight, so after the sort balls with larger weights are drawn later
                // than lighter ones.
                return Float.compare(c1.ballPos.z, c2.ballPos.z);
            }
        };

    }

    @Override
    public void render(Batch batch) {

        // activeCard must already be set by startNewGame() before the first frame; it is read
        // without a null check.
        if (cards != null) {
            Ball activeCard = this.activeCard;

            // Update sway animation
            boolean settled = this.settled;
            if (activeCard.usesTexture && activeCard.ready) {
                activeCard.swaying = settled;
                if (settled) {
                    Sprite textureRegion = activeCard.textureRegion;
                    // ballPos is in world units. Times 100 gives drawing coordinates, the same
                    // factor PocketTable divides by when building arcs.
                    textureRegion.setPosition(activeCard.ballPos.x * 100.f - textureRegion.getWidth() / 2,
                                    activeCard.ballPos.y * 100.f - activeCard.textureRegion.getHeight() / 2);

                    // swaySpeed is +1 or -1, so the offset bounces between 0 and 0.7 in steps of
                    // 0.005, which is 140 frames per sweep.
                    activeCard.swayOffset += 0.005f * activeCard.swaySpeed;
                    if (activeCard.swayOffset >= 0.7f) {
                        activeCard.swaySpeed *= -1;
                        activeCard.swayOffset = 0.7f;
                    } else if (activeCard.swayOffset <= 0) {
                        activeCard.swaySpeed *= -1;
                        activeCard.swayOffset = 0;
                    }
                    activeCard.textureRegion.setAlpha(activeCard.swayOffset);
                    activeCard.textureRegion.draw(batch);

                } else {
                    // Moving again restarts the next sway from 0, heading upward.
                    activeCard.swayOffset = 0;
                    activeCard.swaySpeed = 1;
                }
            }

            // render falling cards, then the table cards sorted by weight property
            for (Ball card : pocketedBalls) {
                card.update(false);
                card.render((SpriteBatch) batch);
            }
            // Sorted every frame so draw order follows the current weights.
            Collections.sort(cards, cardOrder);

            for (Ball card : cards) {
                card.update(false);
                // Only balls with no arrowPoint get these three passes, at halfHeight and at plus
                // and minus shadowSize. They are drawn before any ball body.
                if(card.pocket == null) {
                    card.drawAt(batch, card.halfWidth, card.halfHeight);
                    card.drawAt(batch, card.halfWidth, card.halfHeight - card.shadowSize);
                    card.drawAt(batch, card.halfWidth, card.halfHeight + card.shadowSize);
                }
            }

            // Stays true only if every ball reports stopped; an empty list counts as stopped.
            boolean stopped = true;
            for (Ball card : cards) {
                card.render((SpriteBatch) batch);
                if (!card.isStopped()) stopped = false;
            }

            // Runs once per stop, on the frame movement ends, because settled takes the new value
            // only after this block.
            if (stopped && !settled) {

                scoreTracker.computeShots();

                // roll 1 to 3 random bonuses worth 100 to 500 points
                BallOverlay bonusRoller = this.bonusRoller;
                bonusRoller.markers.clear();
                // 1 to 3 draws, each worth 100, 200, 300, 400 or 500. The same index can be drawn
                // more than once.
                int bonusCount = bonusRoller.random.nextInt(3) + 1;
                for (int i = 0; i < bonusCount; i++) {
                    Integer index = bonusRoller.random.nextInt(bonusRoller.pocketTable.pockets.length);
                    Integer points = bonusRoller.random.nextInt(5) * 100 + 100;
                    bonusRoller.markers.put(index, bonusRoller.new BallMarker(points, bonusRoller.pocketTable.pockets[index.intValue()]));
                }

                TimedMessage multiplierBonus = this.multiplierBonus;
                // The bonus text is shown only for a multiplier above 1; otherwise reset() clears
                // it.
                if (multiplierBonus.multiplier > 1) {
                    multiplierBonus.active = true;
                    multiplierBonus.startTime = System.currentTimeMillis();
                    String bonus = String.format(multiplierBonus.game.assets.getTextBundle().get("bonus.multiplier"), multiplierBonus.multiplier);
                    multiplierBonus.layout = new GlyphLayout(multiplierBonus.font, bonus);
                } else {
                    multiplierBonus.reset();
                }
            }

            this.settled = stopped;

            // gameLost wins over gameWon. resultSoundDue is a one-shot latch, re-armed only
            // in startNewGame(), so at most one of the two sounds plays per game.
            if (gameLost) {
                AppHolder.stopMusic();
                if (soundEnabled && resultSoundDue) {
                    resultSoundDue = false;
                    loseSound.setVolume(volume);
                    loseSound.play();
                }
            } else if (gameWon) {
                AppHolder.stopMusic();
                if (soundEnabled && resultSoundDue) {
                    resultSoundDue = false;
                    winSound.setVolume(volume);
                    winSound.play();
                }
            }
        }

        // The hint only animates while the active ball rests. Any movement drops leftPart for
        // good, until the next game recreates it.
        if (activeCard.isStopped()) {
            if (leftPart != null) {
                // About 17 frames of delay (1 / 0.06) before anything is drawn.
                if (animTimer < 1) {
                    animTimer += 0.06f;
                } else {
                    float subOffset = leftPart.getWidth() / 4;
                    float offset = 0;
                    // Draws leftPart once per started unit of animTimer, so 2.3 gives 3 copies,
                    // each shifted by 2 * getWidth().
                    for (int i = 0; i < animTimer; i++) {
                        leftPart.setPosition(leftPart.getX(), baseY + offset);
                        leftPart.draw(batch);
                        offset += leftPart.getWidth() * 2;
                    }
                    centerPart.setPosition(centerPart.getX(), centerPart.getY() + subOffset);

                    // swayAmount rises while the timer is under 4, falls after 7, and is clamped
                    // to 0..1.
                    if (animTimer < 4) {
                        swayAmount += 0.05f;
                    } else if (animTimer > 7) {
                        swayAmount -= 0.05f;
                    }
                    if (swayAmount > 1) swayAmount = 1;
                    else if (swayAmount < 0) swayAmount = 0;

                    centerPart.setAlpha(swayAmount);
                    centerPart.draw(batch);

                    animTimer += 0.125f;
                    // Past 9 the timer gains a net 0.055 per frame, so about 17 frames pass before
                    // 9.9 resets the cycle, delay included.
                    if (animTimer > 9) {
                        animTimer -= 0.07f;
                        rightPart.setPosition(rightPart.getX(), baseY + offset);
                        rightPart.draw(batch);
                        if (animTimer > 9.9f) {
                            animTimer = 0;
                            centerPart.setPosition(centerPart.getX(), baseY - centerPart.getHeight());
                        }
                    }
                }
            }
        } else leftPart = null;
    }

    /**
     * Starts a round: resets the flags, disposes the old balls, racks 10 numbered balls, and sets
     * up the first-runs hint.
     */
    public void startNewGame() {
        Game context = this.context;
        context.platform.logEvent("NEW_GAME_STARTS");

        BaseScreen screen = context.screen;
        if (screen instanceof GameScreen) {
            AppHolder.navigator.show((GameScreen)screen);
        } else {
            context.platform.logEvent("SCREEN_EXCEPTION");
        }

        settled = true;
        gameWon = false;
        gameLost = false;
        resultSoundDue = true;
        resultShown = false;

        // activeCard is also in cards; it is skipped here and disposed once below.
        for (Ball card : cards) {
            if (card != null && !card.equals(activeCard)) {
                card.dispose();
            }
        }
        cards.clear();
        for (Ball card : pocketedBalls) {
            if (card != null) {
                card.dispose();
            }
        }
        pocketedBalls.clear();

        if (activeCard != null) {
            activeCard.dispose();
        }

        activeCard = new Ball(context, 0);
        float startX = metrics.tableX + (float)metrics.tableWidth / 2;
        float startY = metrics.tableY + (float)metrics.tableHeight / 3 * 1;
        activeCard.init(world, metrics, startX , startY);

        cards.add(activeCard);
        // Spacing between neighbouring balls, in drawing units. fallOffset pulls the rows closer
        // together.
        float offset = 100 * Ball.radiusOf(metrics) + 0 * metrics.scale;
        float fallOffset = 7 * metrics.scale;

        int[] cardsOffsets = new int[]{
            1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,
        };

        java.util.Random rnd = new java.util.Random();
        rnd.nextInt();

        // Shuffle cards
        for (int i = 0; i < cardsOffsets.length; i++) {
            // Fisher–Yates shuffle of 1..15; every order is equally likely.
            int swapIndex = rnd.nextInt(cardsOffsets.length - i) + i;
            int arrI1 = cardsOffsets[i];
            int arrI2 = cardsOffsets[swapIndex];
            cardsOffsets[i] = arrI2;
            cardsOffsets[swapIndex] = arrI1;
        }

        // The rack has rows of 1, 2, 3 and 4 balls. Each row starts (cols - 1) * offset left of
        // centre and steps by 2 * offset, so the 3-ball row sits at centre - 2o, centre and centre
        // + 2o.
        int cols = 1;
        int card = 0;
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < cols; col++) {
                float rowX = metrics.tableX + (float)metrics.tableWidth / 2;
                rowX = rowX - cols * offset + offset;
                float rowY = metrics.tableY + (float)metrics.tableHeight / 3 * 2;
                rowY = rowY + cols * offset;

                int rand = cardsOffsets[card];

                // reserve 8 ball for center position
                if (rand == 8) {
                    rand = cardsOffsets[++card];
                }
                // Middle of the 3-ball row. Together with the skip above, 8 always appears exactly
                // once, here.
                if (col == 1 && row == 2) {
                    rand = 8;
                }

                Ball numberedCard = new Ball(context, rand);
                numberedCard.init(world, metrics, rowX + col * offset * 2
                                , rowY + row * (offset - fallOffset));
                cards.add(numberedCard);
                card++;
            }
            cols++;
        }

        scoreTracker.computeShots();
        multiplierBonus.reset();

        // The hint is built only while fewer than 3 games have been counted.
        if (context.settings.getExecutionsCount() < 3) {
            Assets assets = this.context.assets;
            leftPart = new Sprite(assets.get(Assets.arrowPoint));
            rightPart = new Sprite(assets.get(Assets.arrowTriangle));
            centerPart = new Sprite(assets.get(Assets.hand));

            float scale = 0.50f;
            float scaleSize = offset * scale / leftPart.getWidth();
            leftPart.setSize(leftPart.getWidth() * scaleSize, leftPart.getHeight() * scaleSize);
            rightPart.setSize(rightPart.getWidth() * scaleSize, rightPart.getHeight() * scaleSize);
            centerPart.setSize(centerPart.getWidth() * scaleSize * 2, centerPart.getHeight() * scaleSize * 2);
            centerPart.rotate(-45);

            baseY = startY + offset * 2;
            leftPart.setPosition(startX - leftPart.getWidth() / 2, baseY);
            rightPart.setPosition(startX - rightPart.getWidth() / 2, baseY);
            centerPart.setPosition(startX + rightPart.getWidth(), baseY - centerPart.getHeight());

            centerPart.setAlpha(swayAmount);
        } else {
            leftPart = null;
            rightPart = null;
            centerPart = null;
        }

        Settings s = context.settings;
        // The count is raised on every new game, whether or not the hint was shown.
        Preferences prefs = s.getPreferences();
        ((AndroidPreferences) prefs).edit();
        ((AndroidPreferences) prefs).editor.putInt("executions.count", 1 + s.getExecutionsCount());
        ((AndroidPreferences) prefs).flush();
    }

    /**
     * Only players without a subscription spend lives. At exactly 5 lives a new table number is
     * rolled first.
     */
    public void registerFault(FaultType choice) {
        Game context = this.context;
        Settings settings = context.settings;

        SubscriptionType sub = settings.getSubscription();
        if (sub == SubscriptionType.NO_SUBSCRIPTION) {
            int lifesCount = settings.getLifesCount();
            if (lifesCount == 5) {
                int tableNum = context.tableRoller.roll();
                settings.setTableNum(tableNum);
                settings.setLastRegenTime(System.currentTimeMillis());
            }

            // Lives never drop below 0, and none is spent while the tracker is offline. The value
            // is saved either way.
            if(lifesCount > 0 && context.platform.isInstalledForADay()) {
                lifesCount--;
            }

            context.settings.setLifesCount(lifesCount);
            context.saveSettings();
        }

        gameLost = true;
        this.fault = choice;
    }

    /**
     * Disposes every ball in cards, activeCard included, and every pocketed ball.
     */
    @Override
    public void dispose() {
        if (cards != null) {
            for (Ball card : cards) {
                card.dispose();
            }
        }
        for (Ball card : pocketedBalls) {
            card.dispose();
        }
    }

}

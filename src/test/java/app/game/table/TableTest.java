/*
 * Drives the billiards game screen through a simulated Phone under Robolectric, checking racking,
 * aiming, collisions and scoring, path prediction, win and loss dialogs, lives, hints and the back
 * button. play() boots to the main menu and calls again(), which taps PLAY and keeps the new
 * GameScreen in gs, so every helper needs one of them first. Helpers move balls by writing their
 * physics bodies directly, at 100 screen pixels per physics unit, and step frames until the table
 * settles. Settings go through the "billiardSettings" SharedPreferences, so values written before
 * play() or again() apply to that game.
 */
package app.game.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.assets.Assets;
import app.ball.Ball;
import app.ball.Pocket;
import app.billiards.trajectory.CollisionEvent;
import app.screen.MainMenuScreen;
import app.screen.MainMenuTest;
import app.shared.AppHolder;
import com.badlogic.gdx.backends.android.AndroidSound;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import device.Phone;
import game.clock.SessionClock;
import game.physics.CueController;
import game.physics.ForceModel;
import game.result.FaultType;
import game.ui.BallOverlay.BallMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TableTest {
    Phone phone;
    GameScreen gs;

    /**
     * Returns a fresh editor, so each caller must commit; mode 0 is Context.MODE_PRIVATE.
     */
    static SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("billiardSettings", 0).edit();
    }

    @Before
    public void installedTwoDaysAgo() {
        // Lives are spent only once the app has been installed for a day.
        System.setProperty("installed.days.ago", "2");
    }

    @After
    public void freshInstall() {
        // Removes the install age so tests in other classes start as a fresh install.
        System.clearProperty("installed.days.ago");
        // Passing null restores the JVM's initial default zone, so the Kolkata zone set by one
        // test does not leak into the next.
        TimeZone.setDefault(null);
    }

    boolean newRecordArrowShown() {
        // Compares drawables by identity with the skin's entry rather than by content.
        return phone.find("Image").stream().anyMatch(i -> ((Image) i).getDrawable() == AppHolder.skin.getDrawable("new_record_arrow"));
    }

    void play() {
        phone = new Phone();
        assertTrue(phone.runUntilScreen(MainMenuScreen.class, 30));
        again();
    }

    void again() {
        phone.run(0.3);
        phone.tap("PLAY");
        phone.run(0.2);
        // The cast only holds when PLAY actually opens the game; with no lives and no subscription
        // the menu stays and this throws ClassCastException.
        gs = (GameScreen) phone.launcher.gameContext.screen;
    }

    void touch(int action, float x, float y) {
        // Flips y because the tests measure y upwards from the bottom while Android touch y grows
        // downwards; 0 is the down time and the trailing 0 the meta state.
        phone.launcher.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, gs.params.screenHeight - y, 0));
    }

    /** Drags from the cue ball by (dx, dy), y up; the ball runs towards the finger. */
    void shoot(float dx, float dy) {
        Ball cue = gs.gameState.cueBall;
        // ballPos is in physics units; times 100 gives the pixel position used by touches.
        float x = cue.ballPos.x * 100, y = cue.ballPos.y * 100;
        // The drag starts on the cue ball and ends dx right and dy up, with dy subtracted because
        // screen y grows downwards.
        phone.drag(x, gs.params.screenHeight - y, x + dx, gs.params.screenHeight - y - dy);
    }

    void settle() {
        // One frame first lets the shot set the balls moving, so a settled flag left over from
        // before the shot is not taken as the result.
        phone.run(0.1);
        assertTrue(waitFor(() -> gs.gameState.settled));
    }

    /** Runs frames until the condition holds (the HUD times by the wall clock). */
    boolean waitFor(BooleanSupplier condition) {
        // Steps 0.1 s frames for at most 10 s of wall time, then returns a last check so the
        // caller's assert reports a timeout as false.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            phone.run(0.1);
        }
        return condition.getAsBoolean();
    }

    void put(Ball ball, float x, float y) {
        // Moves the body straight to the pixel position divided by 100, at angle 0; clearing the
        // velocity and waking the body makes the physics pick up the jump.
        ball.body.setTransform(x / 100, y / 100, 0);
        ball.body.setLinearVelocity(0, 0);
        ball.body.setAwake(true);
    }

    Ball ball(int number) {
        // Balls are matched by level, which carries the ball number; get() throws if no ball has
        // that number, for example after balls were removed.
        return gs.gameState.balls.stream().filter(b -> b.level == number).findFirst().get();
    }

    /** Puts the ball rolling into the pocket, so that the table settles again afterwards. */
    void roll(Ball ball, Pocket pocket) {
        put(ball, pocket.x, pocket.y);
        // Rolls it right at 1 unit per second so it drops from the pocket centre and the table has
        // motion to settle from.
        ball.body.setLinearVelocity(1, 0);
    }

    void sink(Ball ball, Pocket pocket) {
        roll(ball, pocket);
        // 0.8 s of frames lets the ball drop and the pot register before the caller checks it.
        phone.run(0.8);
    }

    List<String> floating() {
        return gs.floatingText.texts.stream().map(p -> p.label.getActor().getText().toString()).collect(Collectors.toList());
    }

    /** Taps the result dialog's cancel (0) or okay (1), on the dialog's own stage. */
    void tapResult(int index) {
        // Any index other than 0 taps okay.
        phone.tap(index == 0 ? "cancel" : "okay");
        phone.run(0.2);
    }

    @Test
    public void playRacksATableInTheStoredColourOrARandomOne() {
        // Table index 1 is expected to give the green cloth below.
        prefs().putInt("table.num", 1).commit();
        play();
        assertEquals(1, gs.tableBuilder.tableIndex);
        assertSame(gs.game.assets.get(Assets.greenBottom), gs.tableBuilder.bottomTexture);
        assertEquals(6, gs.tableBuilder.bodies.size());
        assertEquals(6, gs.pocketTable.pockets.length);
        assertEquals(6, gs.pocketTable.bodies.size());
        List<Ball> cards = gs.gameState.balls;
        assertTrue(cards.get(0).isCueBall);
        // 11 distinct levels: the cue ball plus 1 + 2 + 3 + 4 racked balls.
        assertEquals(11, cards.stream().map(b -> b.level).distinct().count());
        // the cue ball, then rows of 1, 2, 3 and 4, the 8 in the middle of the third
        assertEquals(5, cards.stream().map(b -> b.ballPos.y).distinct().count());
        Ball eight = ball(8);
        assertEquals(gs.gameState.cueBall.ballPos.x, eight.ballPos.x, 0.001f);
        // The row holding the 8 has three balls, so it is the third row.
        assertEquals(3, cards.stream().filter(b -> b.ballPos.y == eight.ballPos.y).count());
        // below it the cue ball and the rows of 1 and 2
        assertEquals(4, cards.stream().filter(b -> b.ballPos.y < eight.ballPos.y).count());

        prefs().putBoolean("random.tables.enabled", true).commit();
        List<Integer> colours = new ArrayList<>();
        // Eight restarts give the random choice several chances to leave index 1.
        for (int i = 0; i < 8; i++) {
            // Back returns to the menu so again() can start a new game.
            phone.back();
            assertTrue(phone.runUntilScreen(MainMenuScreen.class, 2));
            again();
            colours.add(gs.tableBuilder.tableIndex);
        }
        assertTrue(colours.stream().anyMatch(c -> c != 1));
    }

    @Test
    public void aimingShowsLineCueAndPowerBarAndReleaseShootsWithTheModelsForce() {
        play();
        CueController cue = (CueController) gs.aimListener;
        ForceModel force = (ForceModel) gs.forceSource;
        Ball ball = gs.gameState.cueBall;
        float x = ball.ballPos.x * 100, y = ball.ballPos.y * 100;
        // Presses 20 px right of and above the ball, then moves to 200 px below its centre.
        touch(MotionEvent.ACTION_DOWN, x + 20, y + 20);
        touch(MotionEvent.ACTION_MOVE, x + 20, y - 200);
        phone.run(0.1);
        assertTrue(cue.aiming);
        // The aim target follows the finger to within one pixel.
        assertEquals(y - 200, cue.aimTarget.y, 1);
        assertTrue(force.charged);
        // the cue lies behind the ball, the bar shows the power
        assertTrue(force.cueStartY > y && force.cueEndY > force.cueStartY);
        float power = force.getPower();
        // The bar shows more than one step: power divided by maxForce, times stepCount, must
        // exceed 1.
        assertTrue(power > 0 && (int) (power / force.maxForce * force.stepCount) > 1);
        float mass = ball.body.getMass();
        touch(MotionEvent.ACTION_UP, x + 20, y - 200);
        assertFalse(cue.aiming);
        assertFalse(force.charged);
        phone.run(0.016);
        var v = ball.body.getLinearVelocity();
        // towards the finger, with the force the model gave for one 1/180 s step
        assertEquals(-0.1f, v.x / v.y, 0.001f);
        // Speed is power / mass / 180, allowed within 3%.
        assertEquals(power / mass / 180, v.len(), power / mass / 180 * 0.03f);
        assertEquals(1, gs.score.shots);

        // no shot while the balls move
        phone.run(0.05);
        // 0.05 s after the shot the balls are still rolling, so the next drag must be refused.
        assertFalse(gs.gameState.settled);
        shoot(0, 200);
        assertFalse(cue.aiming);
        assertEquals(1, gs.score.shots);
    }

    @Test
    public void ballsRollCollideWithSoundsAndStopAndPathsAndBonusesScore() {
        play();
        AndroidSound clack = new AndroidSound(null);
        // A sound instance is swapped in so the test can count how often the contact listener
        // plays it.
        gs.contactListener.ballHitSound = clack;
        // a straight shot into the middle left pocket, predicted once the balls stop
        Pocket pocket = gs.pocketTable.pockets[4];
        // Takes the ball at index 1 unless it is the 8, then index 2, since potting the 8 early is
        // a fault that ends the game.
        Ball target = gs.gameState.balls.get(gs.gameState.balls.get(1).level == 8 ? 2 : 1);
        // Cue ball at x 600 px and target at 300 px, both on the pocket's y line.
        put(gs.gameState.cueBall, 600, pocket.y);
        put(target, 300, pocket.y);
        // Nudging the target makes the table move and then settle, and settling runs the path
        // prediction.
        target.body.setLinearVelocity(0.3f, 0);
        settle();
        CollisionEvent path = null;
        // Keeps the last predicted path into this pocket whose final node is the target.
        for (CollisionEvent e : gs.collisionHandler.pathsByPocket.get(pocket)) {
            path = e.nodes.get(e.nodes.size() - 1).ball == target ? e : path;
        }
        assertFalse(gs.collisionHandler.labels.isEmpty());
        int markers = gs.ballOverlay.markers.size();
        assertTrue(markers >= 1 && markers <= 3);
        // The marker's number on this pocket, or 0 when the pocket has no marker.
        int marker = gs.ballOverlay.markers.values().stream().filter(m -> m.pocket == pocket).findFirst().map(m -> m.number).orElse(0);
        // Dragging left sends the cue ball left, into the target and on towards the pocket.
        shoot(-100, 0);
        phone.run(0.3);
        assertTrue(gs.contactListener.count > 0);
        assertTrue(gs.contactListener.contactList.contains(target));
        assertTrue(clack.plays > 0);
        settle();
        assertTrue(gs.gameState.balls.stream().allMatch(b -> b.body.getLinearVelocity().isZero()));
        assertTrue(gs.gameState.pocketedBalls.contains(target));
        // 200 for the first ball, the path's bonus, the pocket's marker
        assertTrue(floating().containsAll(List.of("+200", "+" + path.score())));
        assertEquals(200 + path.score(), gs.score.pocketPoints);
        assertEquals(marker, gs.score.markerPoints);
        // The HUD shows the total zero-padded to eight digits, e.g. 1234 becomes "00001234".
        String total = String.format("%08d", gs.score.pocketPoints + gs.score.markerPoints + gs.score.foulBonus);
        assertTrue(waitFor(() -> total.equals(gs.hud.scoreContainer.getActor().getText().toString())));

        // two balls at once: the multiplier message, then the score doubles
        List<BallMarker> marks = new ArrayList<>(gs.ballOverlay.markers.values());
        Pocket first = marks.get(0).pocket;
        // Uses pockets[0] unless the marked pocket is pockets[0], then pockets[1], so the two
        // pockets always differ.
        Pocket second = gs.pocketTable.pockets[first == gs.pocketTable.pockets[0] ? 1 : 0];
        List<Ball> balls = new ArrayList<>(gs.gameState.balls);
        balls.remove(gs.gameState.cueBall);
        // Cue ball and 8 are taken out so only ordinary balls are potted.
        balls.remove(ball(8));
        // a soft shot that touches nothing keeps the table moving while two balls drop
        shoot(0, -15);
        // roll does not wait, so this ball is still dropping while sink runs its 0.8 s on the
        // other, and both fall during the same shot.
        roll(balls.get(1), second);
        sink(balls.get(0), first);
        assertTrue(floating().contains("+" + marks.get(0).number));
        settle();
        assertEquals(2, gs.timedMessage.multiplier);
        assertTrue(gs.timedMessage.active);
        // Points are read while the message runs; once it ends they must have doubled.
        long bonus = gs.score.pocketPoints;
        assertTrue(waitFor(() -> !gs.timedMessage.active));
        assertEquals(2 * bonus, gs.score.pocketPoints);
    }

    @Test
    public void aStraightPathAlongTheNegativeXAxisIsFoundThoughItsStepsLieEitherSideOfIt() {
        play();
        // the middle right pocket, the target just above its line and the cue ball just below
        Pocket pocket = gs.pocketTable.pockets[5];
        Ball cue = gs.gameState.cueBall;
        Ball target = gs.gameState.balls.get(gs.gameState.balls.get(1).level == 8 ? 2 : 1);
        // Only the cue ball and target stay in play, so no other ball can join a predicted path.
        gs.gameState.balls.retainAll(List.of(cue, target));
        // Target 150 px left of the pocket anchor and 1 px above its line; cue ball 500 px left
        // and 2 px below.
        put(target, pocket.anchorX - 150, pocket.anchorY + 1);
        put(cue, pocket.anchorX - 500, pocket.anchorY - 2);
        // A slow leftward roll moves the table so it settles and the paths are predicted.
        cue.body.setLinearVelocity(-0.15f, 0);
        settle();
        // Expects a two-node path: cue ball first, then the target.
        assertTrue(gs.collisionHandler.pathsByPocket.getOrDefault(pocket, List.of()).stream()
                .anyMatch(e -> e.nodes.size() == 2 && e.nodes.get(0).ball == cue && e.nodes.get(1).ball == target));
    }

    @Test
    public void tenBallsPottedWinGradedByFoulsAndStoreTheBest() {
        play();
        // A soft sideways shot that reaches no ball.
        shoot(-15, 0);
        settle();
        // the last shot touched no ball: a foul
        shoot(15, 0);
        // The foul is counted once the next shot is taken.
        assertEquals(1, gs.score.fouls);
        settle();
        List<Ball> balls = new ArrayList<>(gs.gameState.balls);
        balls.remove(gs.gameState.cueBall);
        balls.remove(ball(8));
        // Moves the 8 to the end so it is potted tenth, last, as the rules require.
        balls.add(ball(8));
        for (int i = 0; i < 10; i++) {
            // Spreads the ten balls over pockets 0 to 3 in turn.
            sink(balls.get(i), gs.pocketTable.pockets[i % 4]);
        }
        assertEquals(10, gs.gameState.pocketedBalls.size());
        // With one foul the foul bonus is 500, shown as floating text.
        assertEquals(500, gs.score.foulBonus);
        assertTrue(floating().contains("+500"));
        settle();
        phone.run(0.2);
        assertNotNull(gs.resultDialog);
        long total = gs.score.pocketPoints + gs.score.markerPoints + gs.score.foulBonus;
        // The dialog's fourth child is the title label.
        assertEquals("YOU WIN", ((Label) gs.resultDialog.getChildren().get(3)).getText().toString());
        assertEquals("New best score!", gs.resultDialog.headingLabel.getText().toString());
        assertEquals(String.valueOf(total), gs.resultDialog.totalValueLabel.getText().toString());
        assertEquals(total, gs.game.settings.getBestScore());
        assertTrue(gs.gameState.winSound.isPlaying());
        // The win sound is one of three win tracks.
        assertTrue(List.of(Assets.winGame1Music, Assets.winGame2Music, Assets.winGame3Music).stream()
                .anyMatch(m -> gs.game.assets.get(m) == gs.gameState.winSound));
        assertTrue(MainMenuTest.logged("GAME_IS_WON"));
        // okay: a new game
        tapResult(1);
        // Okay closes the dialog and racks a new game: 11 balls, zero points, win sound stopped.
        assertNull(gs.resultDialog);
        assertEquals(11, gs.gameState.balls.size());
        assertEquals(0, gs.score.pocketPoints);
        assertFalse(gs.gameState.winSound.isPlaying());
        // the menu shows the new-record arrow until the next game
        phone.back();
        assertTrue(phone.runUntilScreen(MainMenuScreen.class, 5));
        // The arrow shows once after the record and is gone after the next game.
        assertTrue(newRecordArrowShown());
        again();
        phone.back();
        assertTrue(phone.runUntilScreen(MainMenuScreen.class, 5));
        assertFalse(newRecordArrowShown());
    }

    /**
     * Reads the result dialog's heading; only valid while a dialog is open.
     */
    String heading() {
        return gs.resultDialog.headingLabel.getText().toString();
    }

    @Test
    public void foulsLoseTheGameAndSpendALifeAndTheDialogLeadsOn() {
        // a zone half an hour off the hour
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        play();
        // Ten minutes at the table: the clock for the next life starts at the loss.
        prefs().putLong("last.regen.time", System.currentTimeMillis() - 600_000).commit();
        // Potting the cue ball is a fault that loses the game at once.
        sink(gs.gameState.cueBall, gs.pocketTable.pockets[0]);
        assertEquals(FaultType.CueBallPocketed, gs.gameState.fault);
        assertTrue(MainMenuTest.logged("GAME_IS_LOST"));
        // More than 700 of the 720 s per life remain, so the timer restarted at the loss; counted
        // from ten minutes ago only about 120 s would be left.
        assertTrue(gs.game.getSecondsToNextLife() > 700);
        assertEquals("Fault: cue ball pocketed", heading());
        assertTrue(gs.resultDialog.tipLabel.getText().toString().startsWith("Tip:"));
        long seconds = gs.score.elapsedMillis / 1000;
        // Minutes and seconds of play, then the shot count 0, e.g. 75 s gives "01:15 / 0".
        assertEquals(String.format("%02d:%02d / 0", seconds / 60, seconds % 60), gs.resultDialog.timeShotsLabel.getText().toString());
        // One life is spent by the loss.
        assertEquals(4, gs.game.settings.getLifesCount());
        assertSame(gs.game.assets.get(Assets.lostGameMusic), gs.gameState.loseSound);
        assertTrue(gs.gameState.loseSound.isPlaying());
        // okay: a new game while lives are left
        tapResult(1);
        assertNull(gs.resultDialog);
        assertEquals(11, gs.gameState.balls.size());

        // Leaves a single life so the next loss spends the last one.
        prefs().putInt("lifes.count", 1).commit();
        sink(ball(8), gs.pocketTable.pockets[1]);
        assertEquals("Fault: 8 ball pocketed too early", heading());
        assertEquals(0, gs.game.settings.getLifesCount());
        // okay with no lives left: the menu
        tapResult(1);
        // With no lives left okay leads to the menu instead of a new game.
        assertTrue(phone.launcher.gameContext.screen instanceof MainMenuScreen);
        // the offers show; cancel closes them
        phone.tap("cancel");

        // Lives are refilled so again() can open the game.
        prefs().putInt("lifes.count", 3).commit();
        again();
        try {
            // A last-seen time a minute in the future makes the current clock look turned back.
            SessionClock.lastTime = System.currentTimeMillis() + 60000;
            phone.run(1);
            assertEquals("Fault: fraud detected", heading());
            assertEquals("The clock was turned back.", gs.resultDialog.tipLabel.getText().toString());
            // registered again on each frame: each frame spends a life
            assertEquals(0, gs.game.settings.getLifesCount());
            // back to the menu
            tapResult(0);
            assertTrue(phone.launcher.gameContext.screen instanceof MainMenuScreen);
        } finally {
            // Resets the static clock state even when an assert fails, so later tests do not see
            // fraud.
            SessionClock.clockRewound = false;
            SessionClock.lastTime = 0;
        }
    }

    @Test
    public void firstRunsShowTheHandArrowsAndTextHints() {
        play();
        assertNotNull(gs.gameState.arrowPoint);
        assertNotNull(gs.gameState.hand);
        phone.run(0.5);
        String hint = gs.hintStore.label.getActor().getText().toString();
        // The hint text appears on screen exactly once.
        assertEquals(1, phone.find(hint).size());
        assertEquals(2, gs.hintStore.hintKeys.size());

        // An execution count of 5 turns off the hand, arrow and text hints for the next game.
        prefs().putInt("executions.count", 5).commit();
        phone.back();
        again();
        phone.run(0.5);
        assertNull(gs.gameState.arrowPoint);
        assertNull(gs.hintStore.label);
    }

    @Test
    public void backWaitsForTheBallsWithoutASubscriptionElseGoesToTheMenu() {
        play();
        shoot(0, 300);
        phone.back();
        // Without a subscription, back while the balls roll only shows a toast and keeps the game.
        assertEquals("Wait for the balls to stop", phone.lastToast());
        assertTrue(phone.launcher.gameContext.screen instanceof GameScreen);
        settle();
        phone.back();
        assertTrue(phone.launcher.gameContext.screen instanceof MainMenuScreen);

        again();
        shoot(0, 300);
        // With a subscription, back leaves even while the balls still roll.
        prefs().putString("subscription.mode", "forever_subcription").commit();
        phone.back();
        assertTrue(phone.launcher.gameContext.screen instanceof MainMenuScreen);
    }
}

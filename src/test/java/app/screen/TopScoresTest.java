/*
 * Drives the scores button's online board end to end on a simulated phone under Robolectric. Each
 * test seeds a local score server over HTTP, sets the stored local best in the app's settings,
 * opens the board and then checks three things: what reached the server, what the app stored, and
 * what the table shows. Setup starts a fresh server, keeps its base URL in board and sets the
 * sign-in account properties; teardown stops the server and clears them. Helpers run frames until
 * a condition holds, flatten the table's visible cells into one comma-joined string, and step the
 * main looper one task at a time so the server can vanish just as a chosen answer is delivered.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.shared.AppHolder;

import device.Phone;
import game.clock.SessionClock;
import scoreboard.ScoreServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The scores button's Google board against a local score board; the player's own id is "me". */
@RunWith(RobolectricTestRunner.class)
public class TopScoresTest {

    /**
     * Toast text that every failed sign-in or board request is expected to show; tests compare
     * phone.lastToast() with it.
     */
    static final String WRONG = "Something went wrong. Please try again.";
    /**
     * Font color expected on the player's own row label and on no other row.
     */
    static final Color HIGHLIGHT = Color.valueOf("FFD800FF");

    /**
     * Base URL of the server running for the current test; seed and record build their request
     * URLs from it, and the failure test reassigns it for each step.
     */
    String board;

    @Before
    public void startBoard() throws Exception {
        // Each test opens the app as a new process would: no clock reading kept from before.
        SessionClock.lastTime = 0;
        SessionClock.clockRewound = false;
        board = ScoreServer.start(0);
        // Account id and display name for sign-in; tests clear the id to make the app fall back to
        // the sign-in screen.
        System.setProperty("signin.account.id", "me");
        System.setProperty("signin.account.name", "Me");
    }

    @After
    public void stopBoard() {
        ScoreServer.stop();
        // Cleared even when a test already removed or changed the id, so no account carries into
        // the next test.
        System.clearProperty("signin.account.id");
        System.clearProperty("signin.account.name");
    }

    /**
     * Same preferences file the app keeps its bests, subscription mode and clock reading in, so
     * tests can set values before launch and read them afterwards.
     */
    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("billiardSettings", Context.MODE_PRIVATE);
    }

    /** Another player's (or the player's own earlier) record, posted as the app posts one. */
    void seed(String id, String name, long score, String country) throws Exception {
        // Every seeded record gets 8 moves and 30000 ms; the better-board-record test expects the
        // local best to become exactly these values.
        HttpURLConnection post = (HttpURLConnection) new URL(board + "/api/SubmitScore/CasualPool").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(new JSONObject().put("userId", id).put("userName", name).put("score", score).put("moves", 8)
                    .put("time", 30000).put("countryCode", country).toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any answer other than 200 fails the test while seeding, before the app is involved.
        assertEquals(200, post.getResponseCode());
    }

    /** The board's record of this player, or null. */
    JSONObject record(String id) throws Exception {
        // The \A delimiter reads the whole answer as one token; optJSONObject(0) gives null for an
        // empty array, which is how tests see that the player has no record.
        try (Scanner in = new Scanner(new URL(board + "/api/GetScores/CasualPool?userId=" + id).openStream())) {
            return new JSONArray(in.useDelimiter("\\A").next()).optJSONObject(0);
        }
    }

    /** Runs frames until done, for a bounded time (the board answers on Volley's threads in real time). */
    static void runUntil(Phone phone, BooleanSupplier done) throws InterruptedException {
        // At most 2000 frames of 0.05 s with a 5 ms real sleep after each, giving the network
        // threads at least 10 s of sleeping before the assertion fails.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            phone.run(0.05);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Lets the app read n answers of the board, one main looper task at a time: as the n-th waits
     * there (the spinner still up), the board stops, so the app's next request fails.
     */
    static void boardStopsAtAnswer(Phone phone, int n) throws InterruptedException {
        // Example: with n = 1, the first answer Volley hands to the main thread is caught at the
        // queue head, the spinner is checked, the server stops, and only then does that answer
        // run.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 4000 && n > 0; i++) {
            // An idle queue means answers are still on their way, so it sleeps; the iteration
            // still counts toward the 4000 limit.
            if (looper.isIdle()) {
                Thread.sleep(5);
                continue;
            }
            // Is the head of the queue Volley handing over an answer?
            Message head = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
            // Peeks at the head message through the queue's private field without removing it.
            Runnable next = head.getCallback();
            // Matched by simple class name, and n only drops for these delivery tasks; the server
            // stops just before the n-th one runs, while the spinner must still be showing.
            if (next != null && next.getClass().getSimpleName().equals("ResponseDeliveryRunnable") && --n == 0) {
                assertTrue(spinning(phone));
                ScoreServer.stop();
            }
            // The caught answer still runs after the server stops, so the app handles it and its
            // next request meets a stopped server.
            looper.runOneTask();
        }
        // Fails if fewer than n answers arrived within the bound.
        assertEquals(0, n);
    }

    static Phone menu() throws InterruptedException {
        Phone phone = new Phone();
        // Launch goes through earlier screens first; half a second more runs before any tap.
        runUntil(phone, () -> phone.launcher.gameContext.screen instanceof MainMenuScreen);
        phone.run(0.5);
        return phone;
    }

    static void openGoogleBoard(Phone phone) {
        phone.tap("scores");
        phone.tap("Google");
    }

    static boolean spinning(Phone phone) {
        // False before the first request, when the launcher has no progress dialog yet.
        return phone.launcher.progressDialog != null && phone.launcher.progressDialog.isShowing();
    }

    /** The board's table as shown: visible labels by text, images as "*". */
    static String shown(Phone phone) {
        // Example: a header of "Player" and "Score", then per row an image, rank, flag image, name
        // and score, giving "Player,Score,*,1,*,Hans,900,"; hidden actors add nothing.
        StringBuilder out = new StringBuilder();
        for (Actor actor : ((Table) phone.find("Table").get(0)).getChildren()) {
            if (actor.isVisible()) {
                out.append(actor instanceof Label ? ((Label) actor).getText() : "*").append(',');
            }
        }
        return out.toString();
    }

    static void showBoard(Phone phone) throws InterruptedException {
        openGoogleBoard(phone);
        // Waits for the table and for the spinner to go, so callers see the final rows and not a
        // half-loaded board.
        runUntil(phone, () -> !phone.find("Table").isEmpty() && !spinning(phone));
    }

    @Test
    public void googleSignsInPostsTheBetterLocalBestAndShowsTheBoardWithThePlayerInView() throws Exception {
        for (int i = 0; i < 25; i++) {
            seed("p" + i, "Long player name number " + i, 1000 - 10 * i, i % 5 == 0 ? "zz" : "de");
        }
        settings().edit().putLong("best.score", 705).putInt("best.moves", 12).putLong("best.time", 61000).commit();
        Phone phone = menu();
        showBoard(phone);
        // The dialog object stays after it is dismissed, so its content can still be checked for a
        // ProgressBar.
        ViewGroup spinner = phone.launcher.progressDialog.findViewById(android.R.id.content);
        assertTrue(spinner.getChildAt(0) instanceof ProgressBar);
        JSONObject mine = record("me");
        assertEquals("Me", mine.getString("userName"));
        assertEquals(705, mine.getLong("score"));
        assertEquals(12, mine.getInt("moves"));
        assertEquals(61000, mine.getLong("time"));
        assertEquals("us", mine.getString("countryCode"));
        // Rows of ball (the player's only), rank, flag or code, name, score; the player's row last in view.
        String rows = shown(phone);
        assertTrue(rows, rows.startsWith("Player,Score,*,"));
        assertTrue(rows, rows.endsWith(",*,26,*,Me,705,"));
        assertTrue(rows, rows.contains(",20,*,Long player name \u2026,810,21,zz,Long player name \u2026,800,"));
        assertFalse(rows, rows.contains(",14,"));
        assertEquals(HIGHLIGHT, ((Label) phone.find("Me").get(0)).getStyle().fontColor);
        assertFalse(HIGHLIGHT.equals(((Label) phone.find("810").get(0)).getStyle().fontColor));
    }

    @Test
    public void signInUsesTheLastAccountElseSilentSignInElseTheSignInScreen() throws Exception {
        System.clearProperty("signin.account.id");
        settings().edit().putLong("best.score", 300).commit();
        Phone phone = menu();
        ShadowActivity activity = shadowOf(phone.launcher);
        // No account on the device: the sign-in screen opens; backing out of it toasts.
        openGoogleBoard(phone);
        ShadowActivity.IntentForResult signIn = activity.getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        assertFalse(spinning(phone));
        activity.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        // One short frame run lets the cancel result reach the toast.
        phone.run(0.1);
        assertEquals(WRONG, phone.lastToast());
        // Google again, and picking the account there shows one board.
        phone.tap("Google");
        signIn = activity.getNextStartedActivityForResult();
        System.setProperty("signin.account.id", "me");
        activity.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        runUntil(phone, () -> !phone.find("Me").isEmpty());
        assertEquals(1, phone.find("Table").size());
        assertEquals(1, phone.find("Global").size());
        phone.tap("okay");
        // Silent sign-in with the device account, which is then the last account.
        showBoard(phone);
        phone.tap("okay");
        System.clearProperty("signin.account.id");
        showBoard(phone);
        assertEquals(1, phone.find("Me").size());
        assertNull(activity.getNextStartedActivityForResult());
    }

    @Test
    public void tabsSwitchOnATapAndOnASwipeAndOkayGoesBackToTheMenu() throws Exception {
        seed("p1", "Hans", 900, "de");
        seed("p2", "Joe", 800, "us");
        seed("p3", "Ann", 700, "us");
        settings().edit().putLong("best.score", 750).commit();
        Phone phone = menu();
        showBoard(phone);
        String global = "Player,Score,*,1,*,Hans,900,2,*,Joe,800,*,3,*,Me,750,4,*,Ann,700,";
        String national = "Player,Score,*,1,*,Joe,800,*,2,*,Me,750,3,*,Ann,700,";
        assertEquals(global, shown(phone));
        phone.tap("National");
        assertEquals(national, shown(phone));
        assertEquals("label-disabled", AppHolder.skin.find(((Label) phone.find("Global").get(0)).getStyle()));
        assertEquals("label", AppHolder.skin.find(((Label) phone.find("National").get(0)).getStyle()));
        phone.drag(300, 1300, 800, 1300);
        assertEquals(global, shown(phone));
        assertEquals("label", AppHolder.skin.find(((Label) phone.find("Global").get(0)).getStyle()));
        phone.drag(800, 1300, 300, 1300);
        assertEquals(national, shown(phone));
        phone.tap("okay");
        // After okay, no table is left and the menu's PLAY button is back.
        assertTrue(phone.find("Table").isEmpty());
        assertEquals(1, phone.find("PLAY").size());
    }

    @Test
    public void aBetterBoardRecordReplacesTheLocalBestAndIsNotPostedBack() throws Exception {
        seed("me", "Me", 900, "us");
        settings().edit().putLong("best.score", 500).putInt("best.moves", 20).putLong("best.time", 90000).commit();
        Phone phone = menu();
        showBoard(phone);
        assertEquals(900, settings().getLong("best.score", 0));
        assertEquals(8, settings().getInt("best.moves", 0));
        assertEquals(30000, settings().getLong("best.time", 0));
        assertEquals(30000, record("me").getLong("time"));
        // Only one row shows, the player's, at rank 1.
        assertEquals("Player,Score,*,*,1,*,Me,900,", shown(phone));
    }

    @Test
    public void aNewPlayerPostsNothingAndSeesTheGlobalTopAndAnEmptyNationalTab() throws Exception {
        seed("p1", "Hans", 900, "de");
        seed("p2", "Eva", 800, "de");
        Phone phone = menu();
        showBoard(phone);
        assertNull(record("me"));
        assertEquals("Player,Score,*,1,*,Hans,900,2,*,Eva,800,", shown(phone));
        phone.tap("National");
        assertEquals("Player,Score,*,", shown(phone));
    }

    @Test
    public void eachFailedAnswerHidesTheSpinnerAndToasts() throws Exception {
        Phone phone = menu();
        // Own record, post, global list, national list: the board goes away after that many answers.
        long[] best = {0, 500, 0, 0};
        int[] answers = {0, 1, 1, 2};
        String[] logged = {"Error getting user score.", "Error posting user score.", "Error getting global top score.",
            "Error getting national top score."};
        ShadowActivity activity = shadowOf(phone.launcher);
        for (int step = 0; step < 4; step++) {
            // A new server each step, since the previous step stopped its own.
            board = ScoreServer.start(0);
            settings().edit().putLong("best.score", best[step]).commit();
            // Signed in through the sign-in screen, so that the requests start with no frame run.
            System.clearProperty("signin.account.id");
            openGoogleBoard(phone);
            System.setProperty("signin.account.id", "me");
            // With no answers allowed, the server is gone before the sign-in result arrives, so
            // the very first request fails.
            if (answers[step] == 0) {
                ScoreServer.stop();
            }
            activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            boardStopsAtAnswer(phone, answers[step]);
            runUntil(phone, () -> WRONG.equals(phone.lastToast()));
            assertFalse(spinning(phone));
            assertTrue(phone.find("Table").isEmpty());
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GoogleActivity");
            assertEquals(logged[step], logs.get(logs.size() - 1).msg);
            // The next toast is not held back as a repeat within 3 s of this one.
            ShadowToast.reset();
            phone.launcher.lastToastTime = 0;
            phone.tap("okay");
        }
    }

    @Test
    public void aRewoundClockDropsTheSubscriptionAndTheBestsBeforeAnythingIsPosted() throws Exception {
        seed("p1", "Ann", 900, "us");
        settings().edit().putLong("best.score", 950).putInt("best.moves", 9).putLong("best.time", 40000)
                .putString("subscription.mode", "forever_subcription")
                .putLong("last.time", System.currentTimeMillis() + 3600000).commit();
        Phone phone = menu();
        showBoard(phone);
        assertNull(record("me"));
        assertEquals(0, settings().getLong("best.score", -1));
        assertEquals(0, settings().getInt("best.moves", -1));
        assertEquals(0, settings().getLong("best.time", -1));
        assertEquals("no_subscription", settings().getString("subscription.mode", null));
        // Only Ann's row shows, with no row for the player.
        assertEquals("Player,Score,*,1,*,Ann,900,", shown(phone));
    }
}

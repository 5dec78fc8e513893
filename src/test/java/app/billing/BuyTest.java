/*
 * Robolectric tests that start the app on a simulated Phone, open the purchase offers from the
 * main menu and check what each store outcome leaves behind: widgets on screen, analytics event
 * names read back from the FirebaseAnalytics log tag, BillingManager log lines and the
 * billiardSettings preferences. Store state is arranged through d_2's ForTest calls before the
 * menu is reached. Touches go either through phone.tap or through touch, which can keep a finger
 * down across calls.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.screen.MainMenuScreen;
import app.shared.AppHolder;

import b.a.a.a.d_2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import device.Phone;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    /**
     * JUnit runs this after every test, passing or failing.
     */
    @After
    public void emptyTheStore() {
        d_2.clearForTest();
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("billiardSettings", Context.MODE_PRIVATE);
    }

    static Phone menu() {
        Phone phone = new Phone();
        // Fails at once if the menu never shows; the extra half second of frames comes before any
        // tap.
        assertTrue(phone.runUntilScreen(MainMenuScreen.class, 20));
        phone.run(0.5);
        return phone;
    }

    /** The events the app handed to analytics, in order. */
    static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Strips the prefix so entries are bare names, e.g. "Logging event: FREE_24H" becomes
            // "FREE_24H".
            events.add(item.msg.replace("Logging event: ", ""));
        }
        return events;
    }

    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Whole-message equality, not a substring search.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /** A finger goes down, moves or lifts at the middle of the actor; it stays down between calls. */
    static void touch(Phone phone, int action, Actor actor) {
        // Bounds are min x, min y, max x, max y, as the containment check in the first test uses
        // them; the touch point is their centre, e.g. x from 100 to 300 gives 200.
        float[] b = Phone.screenBounds(actor);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, (b[0] + b[2]) / 2, (b[1] + b[3]) / 2, 0);
        // Dispatching to the launcher directly, not through tap, lets a down, a move and an up
        // arrive as separate calls.
        phone.launcher.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once dispatched; the frames after it let the app
        // react.
        event.recycle();
        phone.run(0.1);
    }

    @Test
    public void unlockShowsTheThreeOffersWithTheirHoverLookAndAClose() {
        Phone phone = menu();
        phone.tap("UNLOCK");
        SharedPreferences settings = settings();
        for (String offer : new String[] {"first", "second", "third"}) {
            for (String value : new String[] {"name", "cost"}) {
                // Each offer's stored name and price, shown on its button.
                List<Actor> found = phone.find(settings.getString("buy." + offer + "." + value, null));
                assertEquals(1, found.size());
                float[] text = Phone.screenBounds(found.get(0));
                float[] button = Phone.screenBounds(found.get(0).getParent().getChildren().get(0));
                // Each label must lie wholly inside its parent's first child, the button it is
                // drawn on.
                assertTrue(text[0] >= button[0] && text[1] >= button[1] && text[2] <= button[2] && text[3] <= button[3]);
            }
        }
        assertEquals(1, phone.find("$ 1,99").size());
        assertTrue(phone.find("PLAY").isEmpty());

        // A finger on an offer gives it the pressed icon and the disabled label styles.
        Label name = (Label) phone.find("3 DAYS").get(0);
        Group row = name.getParent();
        touch(phone, MotionEvent.ACTION_DOWN, name);
        // After the down, child 1 of the row is shown and child 0 hidden.
        assertTrue(row.getChildren().get(1).isVisible());
        assertFalse(row.getChildren().get(0).isVisible());
        assertSame(AppHolder.skin.get("buy-disabled", Label.LabelStyle.class), name.getStyle());
        // Moved off and lifted: the plain look is back, and nothing is bought.
        touch(phone, MotionEvent.ACTION_MOVE, phone.find("cancel").get(0));
        touch(phone, MotionEvent.ACTION_UP, phone.find("cancel").get(0));
        assertTrue(row.getChildren().get(0).isVisible());
        assertSame(AppHolder.skin.get("buy", Label.LabelStyle.class), name.getStyle());
        assertFalse(events().contains("THREE_DAYS_SUBSCRIPTION"));

        phone.tap("cancel");
        assertEquals(1, phone.find("PLAY").size());
        assertTrue(phone.find("3 DAYS").isEmpty());
        // Beyond PLAY being found, the current screen must also pass MainMenuScreen.isIdle.
        assertTrue(MainMenuScreen.isIdle((MainMenuScreen) phone.launcher.gameContext.screen));
    }

    @Test
    public void choosingAnOfferAsksTheStoreAndTheBuyersCancelGrantsNothing() {
        Phone phone = menu();
        phone.tap("UNLOCK");
        phone.tap("3 DAYS");
        phone.run(0.5);
        // A fresh install opens on the free offer.
        assertEquals(List.of("FREE_24H", "BUY_SCREEN_CLICK", "THREE_DAYS_SUBSCRIPTION", "PURCHASE - CANCELLED"), events());
        assertTrue(logged("BillingManager", "User cancelled"));
        // The default equals the expected value, so this passes both when no mode is stored and
        // when no_subscription is.
        assertEquals("no_subscription", settings().getString("subscription.mode", "no_subscription"));
        // The offers stay on the screen.
        assertEquals(1, phone.find("3 DAYS").size());
    }

    @Test
    public void aPaidPurchaseBringsBackTheMenuIsRecordedAcknowledgedAndConsumed() {
        // Hours of the one-day offer as an earlier remote fetch stored them.
        settings().edit().putLong("buy.first.hours", 24).commit();
        // Paid a minute before the test starts, so the countdown checked below is just under 24
        // hours.
        long paidAt = System.currentTimeMillis() - 60_000;
        d_2.addPurchaseForTest("one_day_subscription", paidAt);
        Phone phone = menu();
        phone.tap("UNLOCK");
        phone.tap("$ 0,99");
        // The store acknowledges and consumes on a thread of its own: frames run until it has, in real time.
        for (int i = 0; i < 100 && !logged("BillingManager", "Purchase Consumed"); i++) {
            // At most 100 rounds of 0.05 of frames plus 20 ms of real sleep, about 2 s of wall
            // time; if the log line never appears the loop ends and the assertion below fails.
            phone.run(0.05);
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
        }
        phone.run(0.5);

        assertEquals("one_day_subscription", settings().getString("subscription.mode", null));
        // The stored time is the purchase record's, not the time of the tap.
        assertEquals(paidAt, settings().getLong("subscription.purchase.time", 0));
        assertTrue(logged("BillingManager", "Purchase Consumed"));
        assertFalse(events().contains("CONSUME - NOT OK"));
        // The menu is back, without the unlock button, counting down the day just bought.
        assertEquals(1, phone.find("PLAY").size());
        assertTrue(phone.find("UNLOCK").isEmpty());
        // 24 hours less a little over a minute leaves under 23:59, which must read 23:58.
        assertEquals(1, phone.find("23:58").size());
        // Consumed: the store holds it no more, so choosing it again ends as a cancel.
        phone.launcher.onSubscriptionChanged(app.subscription.SubscriptionType.ONE_DAY_SUBSCRIPTION);
        phone.run(0.5);
        // Only checks that the event appears somewhere in the log, not that it is the latest.
        assertTrue(events().contains("PURCHASE - CANCELLED"));
    }

    @Test
    public void aPendingPurchaseIsNotGranted() {
        d_2.addPendingPurchaseForTest("forever_subcription", System.currentTimeMillis());
        Phone phone = menu();
        phone.tap("UNLOCK");
        phone.tap("FOREVER");
        phone.run(0.5);
        // A pending purchase leaves the mode unset and the offers on screen.
        assertEquals("no_subscription", settings().getString("subscription.mode", "no_subscription"));
        assertFalse(logged("BillingManager", "Purchase Consumed"));
        assertEquals(1, phone.find("FOREVER").size());
    }

    @Test
    public void theLatestPurchaseInTheHistoryIsRestoredAtStart() {
        long now = System.currentTimeMillis();
        // Added out of time order: 2 h, 1 h, then 3 h ago. The restored one is the 1 h record, the
        // newest by time, not the last added.
        d_2.addHistoryRecordForTest("one_day_subscription", now - 7_200_000);
        d_2.addHistoryRecordForTest("three_days_subscription", now - 3_600_000);
        d_2.addHistoryRecordForTest("one_day_subscription", now - 10_800_000);
        Phone phone = menu();
        assertEquals("three_days_subscription", settings().getString("subscription.mode", null));
        assertEquals(now - 3_600_000, settings().getLong("subscription.purchase.time", 0));
        assertTrue(phone.find("UNLOCK").isEmpty());
        assertEquals(1, phone.find("3 DAYS").size());
    }

    @Test
    public void closingTheAppEndsTheBillingConnection() {
        Phone phone = menu();
        d_2 client = (d_2) phone.launcher.billingHelper.billingClient;
        assertTrue(client.a());
        // Robolectric's controller drives the activity through pause, stop and destroy in that
        // order.
        phone.controller.pause().stop().destroy();
        // The same client check that held before the shutdown must now be false.
        assertFalse(client.a());
    }
}

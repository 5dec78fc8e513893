/*
 * Tests the main menu under Robolectric on a simulated Phone: each test writes the
 * "billiardSettings" preferences, then open() boots until MainMenuScreen and returns it. Helpers
 * tap an actor at a fraction of its width, catch System.exit with a SecurityManager that refuses
 * it, and check analytics events by reading the FirebaseAnalytics tag from ShadowLog; TableTest
 * uses logged() too. The tests cover best-score formatting, lives coming back at 720 s each up to
 * five, the free offer, the settings and table picker, help, exit and back, subscriptions and a
 * rewound clock. freshClock resets the static SessionClock state and the install age before and
 * after each test.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.assets.Assets;
import app.shared.AppHolder;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import device.Phone;

import game.clock.SessionClock;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    Phone phone;

    static SharedPreferences prefs() {
        // Returns the preferences themselves, so tests can read values back as well as write them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("billiardSettings", Context.MODE_PRIVATE);
    }

    MainMenuScreen open() {
        phone = new Phone();
        assertTrue(phone.runUntilScreen(MainMenuScreen.class, 60));
        // Half a second of frames lets the menu run before the test inspects it.
        phone.run(0.5);
        return menu();
    }

    MainMenuScreen menu() {
        return (MainMenuScreen) phone.launcher.gameContext.screen;
    }

    public static boolean logged(String event) {
        // Only exact "Logging event: " messages under the analytics tag count.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.equals("Logging event: " + event));
    }

    /** Taps the actor at the given fraction of its width. */
    void tap(Actor actor, float across) {
        float[] b = Phone.screenBounds(actor);
        // x lies between b[0] and b[2] at the given fraction and y midway between b[1] and b[3],
        // e.g. 0.8 across bounds 100 to 300 taps x = 260.
        phone.tap(b[0] + (b[2] - b[0]) * across, (b[1] + b[3]) / 2);
    }

    /** Runs the action with System.exit refused; true when the app called it. */
    static boolean exits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // An empty checkPermission allows everything else, including putting the old manager back
        // below; only exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
            return false;
        } catch (RuntimeException e) {
            // scene2d wraps what a listener throws
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof SecurityException) {
                    return true;
                }
            }
            // Any other failure goes on to the test.
            throw e;
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** The one table picture the settings dialog shows. */
    Sprite shownTable() {
        List<Sprite> shown = new ArrayList<>();
        for (Actor image : phone.find("Image")) {
            if (((Image) image).getDrawable() instanceof SpriteDrawable) {
                shown.add(((SpriteDrawable) ((Image) image).getDrawable()).getSprite());
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /**
     * Runs both before and after each test, so neither this class nor the next starts with stale
     * clock state.
     */
    @Before
    @After
    public void freshClock() {
        // A new process starts with the session clock unread and not rewound, on a fresh install.
        SessionClock.lastTime = 0;
        SessionClock.clockRewound = false;
        System.clearProperty("installed.days.ago");
    }

    @Test
    public void showsTheBestScoreWithThousandsGroupedBySpaces() {
        prefs().edit().putLong("best.score", 1234567).commit();
        open();
        // 1234567 is shown as "1 234 567".
        assertEquals(1, phone.find("Best score: 1 234 567").size());
    }

    @Test
    public void showsTheLivesOnTheShelfAndFadesInTheNextOne() {
        // Three lives, and half of the 720 s to the fourth gone.
        prefs().edit().putInt("lifes.count", 3).putLong("last.regen.time", System.currentTimeMillis() - 360_000).commit();
        MainMenuScreen menu = open();
        assertTrue(menu.shelfImage.isVisible());
        for (int i = 0; i < 3; i++) {
            assertEquals(1f, menu.balls.get(i).ballSprite.getColor().a, 0.001f);
        }
        // The fading life's alpha is 0.1 + 0.8 × elapsed fraction: 0.1 + 0.8 × 0.5 = 0.5.
        assertEquals(0.1f + 0.8f * 360 / 720, menu.balls.get(3).ballSprite.getColor().a, 0.01f);
    }

    @Test
    public void livesComeBackOnePerRegenTimeUpToFive() {
        long now = System.currentTimeMillis();
        // 2 × 720 + 100 = 1540 s ago: two whole periods and 100 s over.
        long spent = now - (2 * 720 + 100) * 1000L;
        prefs().edit().putInt("lifes.count", 1).putLong("last.regen.time", spent).commit();
        open();
        assertEquals(3, prefs().getInt("lifes.count", 0));
        // The regen time moves on by exactly the two periods, keeping the extra 100 s toward the
        // next life.
        assertEquals(spent + 2 * 720_000L, prefs().getLong("last.regen.time", 0));
        long left = phone.launcher.gameContext.getSecondsToNextLife();
        // 720 − 100 = 620 s at most, with 60 s allowed for the time the boot took.
        assertTrue(String.valueOf(left), left > 560 && left <= 620);

        prefs().edit().putLong("last.regen.time", now - 10 * 720_000L).commit();
        phone.run(0.1);
        // Ten periods would give 11 lives, but the count stops at 5 and no life is pending.
        assertEquals(5, prefs().getInt("lifes.count", 0));
        assertEquals(0, phone.launcher.gameContext.getSecondsToNextLife());
    }

    @Test
    public void atNoLivesPlayIsDisabledAndATapTellsTheTimeToTheNextLife() {
        // 100 s ago leaves 620 s, 10 min 20 s, to the next life.
        prefs().edit().putInt("lifes.count", 0).putLong("last.regen.time", System.currentTimeMillis() - 100_000).commit();
        assertTrue(open().playButton.isDisabled());
        phone.tap("PLAY");
        phone.run(0.2);
        assertTrue(phone.lastToast(), phone.lastToast().matches("No lives left. Next life in 10 min [0-9]{1,2} s"));
        assertTrue(phone.launcher.gameContext.screen instanceof MainMenuScreen);
    }

    @Test
    public void aFreshInstallShowsTheFreeOfferBannerAndLogsIt() {
        open();
        // freshClock cleared the install age, so this counts as a fresh install.
        assertEquals(1, phone.find("Unlimited games!").size());
        assertTrue(logged("FREE_24H"));
    }

    @Test
    public void noFreeOfferAfterADayOrWithASubscription() {
        System.setProperty("installed.days.ago", "2");
        open();
        assertTrue(phone.find("Unlimited games!").isEmpty());
        System.clearProperty("installed.days.ago");
        prefs().edit().putString("subscription.mode", "forever_subcription").commit();
        open();
        assertTrue(phone.find("Unlimited games!").isEmpty());
        // Neither open logged the free offer.
        assertFalse(logged("FREE_24H"));
    }

    @Test
    public void settingsTurnMusicAndSoundOffAndOnAndSetTheirVolumes() {
        MainMenuScreen menu = open();
        assertTrue(AppHolder.music.isPlaying());
        phone.tap("settings");
        // Check boxes 0, 1 and 2 are music, sound and random tables; the sliders are music and
        // sound in that order.
        List<Actor> boxes = phone.find("CheckBox");
        Slider music = (Slider) phone.find("Slider").get(0);
        Slider sound = (Slider) phone.find("Slider").get(1);

        tap(boxes.get(0), 0.5f);
        assertFalse(AppHolder.music.isPlaying());
        assertFalse(prefs().getBoolean("music.enabled", true));
        // Turning music off also disables its volume slider.
        assertTrue(music.isDisabled());
        tap(boxes.get(0), 0.5f);
        assertTrue(AppHolder.music.isPlaying());
        assertTrue(prefs().getBoolean("music.enabled", false));
        tap(music, 0.8f);
        float volume = prefs().getFloat("volume", 0);
        // A tap at 80% of the slider sets a stored volume between 0.6 and 0.95, applied to the
        // playing music.
        assertTrue(String.valueOf(volume), volume > 0.6f && volume < 0.95f);
        assertEquals(volume, AppHolder.music.getVolume(), 0.001f);

        tap(boxes.get(1), 0.5f);
        assertFalse(prefs().getBoolean("sound.enabled", true));
        assertTrue(sound.isDisabled());
        tap(boxes.get(1), 0.5f);
        assertTrue(prefs().getBoolean("sound.enabled", false));
        tap(sound, 0.2f);
        float soundVolume = prefs().getFloat("sound", 1);
        // A tap at 20% gives a sound volume between 0.05 and 0.4.
        assertTrue(String.valueOf(soundVolume), soundVolume > 0.05f && soundVolume < 0.4f);

        phone.tap("okay");
        // Okay closes the dialog and the menu's PLAY is shown again.
        assertFalse(menu.settingsShown);
        assertEquals(1, phone.find("PLAY").size());
        assertTrue(logged("SETTINGS_CLICK"));
    }

    @Test
    public void theTablePickerStepsRoundThreeTablesUnlessRandomTablesLockIt() {
        MainMenuScreen menu = open();
        Assets assets = phone.launcher.gameContext.assets;
        phone.tap("settings");
        phone.tap("left");
        // Left lands on table 2; the two rights below step 2, 0, 1, wrapping round three tables.
        assertEquals(2, prefs().getInt("table.num", -1));
        assertEquals(assets.get(Assets.redSmall), shownTable().getTexture());
        phone.tap("right");
        phone.tap("right");
        assertEquals(1, prefs().getInt("table.num", -1));
        assertEquals(assets.get(Assets.greenSmall), shownTable().getTexture());

        tap(phone.find("CheckBox").get(2), 0.5f);
        assertTrue(prefs().getBoolean("random.tables.enabled", false));
        assertTrue(((Button) phone.find("right").get(0)).isDisabled());
        // The random lock disables the arrows and shows the picture at half alpha.
        assertEquals(0.5f, shownTable().getColor().a, 0.01f);
        phone.tap("left");
        // A tap on a disabled arrow leaves the stored table unchanged.
        assertEquals(1, prefs().getInt("table.num", -1));

        // Cancel closes on the stored values, and the dialog opens on them again.
        phone.tap("cancel");
        assertFalse(menu.settingsShown);
        assertEquals(1, phone.find("PLAY").size());
        phone.tap("settings");
        // The reopened dialog shows the stored random lock and table.
        assertTrue(((Button) phone.find("CheckBox").get(2)).isChecked());
        assertTrue(((Button) phone.find("left").get(0)).isDisabled());
        assertEquals(assets.get(Assets.greenSmall), shownTable().getTexture());
    }

    @Test
    public void helpShowsItsTextAndOkayClosesIt() {
        MainMenuScreen menu = open();
        phone.tap("help");
        assertEquals(1, phone.find("Help").size());
        assertEquals(1, phone.find("Pot all your balls, the 8 ball last. Drag to aim and release to shoot.").size());
        assertTrue(phone.find("PLAY").isEmpty());
        phone.tap("okay");
        assertFalse(menu.helpShown);
        assertEquals(1, phone.find("PLAY").size());
        assertTrue(logged("HELP_CLICK"));
    }

    @Test
    public void exitLogsTheClickAndClosesTheApp() {
        open();
        // The exit button calls System.exit, which the refusing manager turns into true here.
        assertTrue(exits(() -> phone.tap("exit")));
        phone.run(0.1);
        assertTrue(logged("EXIT_CLICK"));
        assertTrue(phone.launcher.isFinishing());
    }

    @Test
    public void backOnTheMenuAsksToPressAgainAndASecondPressWithinASecondExits() throws InterruptedException {
        open();
        assertFalse(exits(() -> phone.back()));
        assertEquals("Press back again to exit", phone.lastToast());
        // A press more than a second later asks again.
        Thread.sleep(1100);
        // The first press after the pause only asks again; the next, within a second, exits.
        assertFalse(exits(() -> phone.back()));
        assertTrue(exits(() -> phone.back()));
        phone.run(0.1);
        assertTrue(phone.launcher.isFinishing());
    }

    @Test
    public void backClosesAnOpenDialog() {
        MainMenuScreen menu = open();
        phone.tap("settings");
        // Back on an open dialog closes it without exiting.
        assertFalse(exits(() -> phone.back()));
        assertFalse(menu.settingsShown);
        assertEquals(1, phone.find("PLAY").size());
        phone.tap("help");
        assertFalse(exits(() -> phone.back()));
        assertFalse(menu.helpShown);
        assertEquals(1, phone.find("PLAY").size());
    }

    @Test
    public void aSubscriptionShowsItsTimeLeftOrTheForeverBadgeUntilItRunsOut() {
        long now = System.currentTimeMillis();
        // No lives and a regen just now, so PLAY starts disabled.
        prefs().edit().putInt("lifes.count", 0).putLong("last.regen.time", now).commit();
        MainMenuScreen menu = open();
        assertTrue(menu.playButton.isDisabled());
        // Bought 1 h 29 min 30 s ago: 22 h 30 min of the 24 left.
        prefs().edit().putLong("buy.first.hours", 24).putLong("buy.second.hours", 72)
                .putString("subscription.mode", "one_day_subscription")
                .putLong("subscription.purchase.time", now - 5_370_000).commit();
        phone.run(0.1);
        assertEquals(1, phone.find("22:30").size());
        assertFalse(menu.unlockButton.isVisible());
        assertFalse(menu.shelfImage.isVisible());
        // A subscriber plays without lives.
        assertFalse(menu.playButton.isDisabled());

        prefs().edit().putString("subscription.mode", "three_days_subscription")
                .putLong("subscription.purchase.time", now - 24 * 3600_000L - 5_370_000).commit();
        phone.run(0.1);
        assertEquals(1, phone.find("46:30").size());
        assertTrue(phone.find("22:30").isEmpty());

        prefs().edit().putString("subscription.mode", "forever_subcription").commit();
        phone.run(0.1);
        assertTrue(menu.foreverGroup.isVisible());
        assertTrue(phone.find("46:30").isEmpty());

        prefs().edit().putString("subscription.mode", "three_days_subscription")
                .putLong("subscription.purchase.time", now - 73 * 3600_000L).commit();
        phone.run(0.1);
        assertEquals("no_subscription", prefs().getString("subscription.mode", null));
        assertEquals(0, prefs().getLong("subscription.purchase.time", -1));
        assertFalse(menu.foreverGroup.isVisible());
        assertTrue(phone.find("46:30").isEmpty());
        assertTrue(menu.unlockButton.isVisible());
        assertTrue(menu.playButton.isDisabled());
    }

    @Test
    public void aRewoundClockCancelsTheSubscription() {
        long now = System.currentTimeMillis();
        prefs().edit().putString("subscription.mode", "forever_subcription").putLong("subscription.purchase.time", now)
                .putLong("last.time", now + 3600_000L).commit();
        MainMenuScreen menu = open();
        assertEquals("no_subscription", prefs().getString("subscription.mode", null));
        assertEquals(0, prefs().getLong("subscription.purchase.time", -1));
        assertTrue(menu.unlockButton.isVisible());
        assertFalse(menu.foreverGroup.isVisible());
    }
}

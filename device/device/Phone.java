package device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.mirinia.billiard.AndroidLauncher;

import app.shared.AppHolder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The device under Robolectric: opens the app as a user does, runs its frames on the main looper,
 * touches the screen at pixel points (y down), presses back, and reads what the screen shows.
 * Call it from a test run by Robolectric.
 */
public class Phone {

    public static final int FRAME_MILLIS = 16;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;

    /**
     * Opens the app as a fresh install, or as one installed the number of days ago that the system
     * property "installed.days.ago" gives.
     */
    public Phone() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).firstInstallTime =
                System.currentTimeMillis() - Long.getLong("installed.days.ago", 0) * 24 * 3600_000L;
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
    }

    /** Runs the app's frames for the given time of the device's clock. */
    public void run(double seconds) {
        for (long left = Math.round(seconds * 1000); left > 0; left -= FRAME_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME_MILLIS, left)));
        }
    }

    /**
     * Runs frames until the screen is of the given class, for at most the given time, of the device's
     * clock and of the wall clock both: assets load on threads of their own, in real time, so each
     * 0.1 s of frames also lets 50 ms of real time pass.
     */
    public boolean runUntilScreen(Class<?> screen, double seconds) {
        long end = System.currentTimeMillis() + Math.round(seconds * 1000);
        for (double waited = 0; waited < seconds || System.currentTimeMillis() < end; waited += 0.1) {
            if (screen.isInstance(launcher.gameContext.screen)) {
                return true;
            }
            run(0.1);
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
        }
        return screen.isInstance(launcher.gameContext.screen);
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        run(0.05);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.05);
    }

    /** Touches down at the first point, moves to the second in steps, and lifts there. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int step = 1; step <= 10; step++) {
            run(0.03);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
        }
        run(0.03);
        touch(MotionEvent.ACTION_UP, x2, y2);
        run(0.05);
    }

    public void back() {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(0.05);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The text of the newest toast, or null. */
    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The stages the current screen holds, and the one that takes the input now (a dialog's own). */
    public List<Stage> stages() {
        List<Stage> stages = new ArrayList<>();
        Object screen = launcher.gameContext.screen;
        for (Class<?> type = screen == null ? null : screen.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Stage.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        Object stage = field.get(screen);
                        if (stage != null) {
                            stages.add((Stage) stage);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        if (Gdx.input.getInputProcessor() instanceof Stage && !stages.contains(Gdx.input.getInputProcessor())) {
            stages.add((Stage) Gdx.input.getInputProcessor());
        }
        return stages;
    }

    /** The visible actors that have a text, or are the given kind, with that text. */
    public List<Actor> find(String text) {
        List<Actor> found = new ArrayList<>();
        for (Stage stage : stages()) {
            collect(stage.getRoot(), text, found);
        }
        return found;
    }

    /** Hidden and faded-out actors cannot be seen. */
    static boolean seen(Actor actor) {
        return actor.isVisible() && actor.getColor().a > 0;
    }

    private static void collect(Actor actor, String text, List<Actor> found) {
        if (!seen(actor)) {
            return;
        }
        if (text.equals(text(actor)) || text.equals(actor.getClass().getSimpleName())) {
            found.add(actor);
        }
        if (actor instanceof Group && !(actor instanceof Button)) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, text, found);
            }
        }
    }

    /** Taps the middle of the first visible actor with this text or of this kind. */
    public void tap(String text) {
        List<Actor> found = find(text);
        if (found.isEmpty()) {
            throw new IllegalStateException("nothing on the screen shows " + text + "\n" + dump());
        }
        float[] bounds = screenBounds(found.get(0));
        tap((bounds[0] + bounds[2]) / 2, (bounds[1] + bounds[3]) / 2);
    }

    /** The actor's bounds in screen pixels: left, top, right, bottom. */
    public static float[] screenBounds(Actor actor) {
        Vector2 low = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(0, 0)));
        Vector2 high = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight())));
        return new float[] {Math.min(low.x, high.x), Math.min(low.y, high.y), Math.max(low.x, high.x), Math.max(low.y, high.y)};
    }

    static String text(Actor actor) {
        if (actor instanceof Label) {
            return ((Label) actor).getText().toString();
        }
        if (actor instanceof TextButton) {
            return ((TextButton) actor).getText().toString();
        }
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton) {
            return ((com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton) actor).getText().toString();
        }
        if (actor instanceof Button && AppHolder.skin != null) {
            // A button with no text goes by its skin style's name, e.g. "settings".
            return AppHolder.skin.find(((Button) actor).getStyle());
        }
        return null;
    }

    /** What the screen shows: each visible actor of the current stages, its text and bounds. */
    public String dump() {
        StringBuilder out = new StringBuilder("screen: " + launcher.gameContext.screen.getClass().getSimpleName() + "\n");
        for (Stage stage : stages()) {
            dump(stage.getRoot(), "", out);
        }
        return out.toString();
    }

    private static void dump(Actor actor, String indent, StringBuilder out) {
        if (!seen(actor)) {
            return;
        }
        if (actor.getStage() != null && actor.getParent() != null) {
            float[] b = screenBounds(actor);
            String text = text(actor);
            out.append(String.format("%s%s%s [%.0f,%.0f - %.0f,%.0f]%n", indent, actor.getClass().getSimpleName(),
                    text == null ? "" : " \"" + text + "\"", b[0], b[1], b[2], b[3]));
        }
        if (actor instanceof Group && !(actor instanceof Button)) {
            for (Actor child : ((Group) actor).getChildren()) {
                dump(child, actor.getParent() == null ? indent : indent + "  ", out);
            }
        }
    }
}

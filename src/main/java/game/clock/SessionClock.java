/*
 * Tracks wall-clock time across sessions in the "billiardSettings" preferences to notice the
 * system clock being set backwards. tick loads the saved time on first use, then persists the
 * current time at most about once a second. Nothing here clears clockRewound once it is set.
 */
package game.clock;

import app.shared.AppHolder;
import com.badlogic.gdx.backends.android.AndroidPreferences;

public class SessionClock {

  public static long lastTime;

  // Set once the system clock is seen running backwards.
  public static boolean clockRewound;


  public static void tick() {
    long now = System.currentTimeMillis();
    if (lastTime == 0) {
      lastTime = ((AndroidPreferences) AppHolder.app.getPreferences("billiardSettings")).sharedPrefs.getLong("last.time", 0);
    }
    if (lastTime == 0) {
      saveLastTime(now);
    }
    if (now - lastTime > 1000) {
      lastTime = now;
      if (!clockRewound) {
        saveLastTime(now);
      }
    }
    // E.g. saved 10000, now 7000: the difference of -3000 is below -2000, so the flag is set and
    // later ticks stop saving.
    if (now - lastTime < -2000) { clockRewound = true; }
  }


  public static void saveLastTime(long time) {
    AndroidPreferences prefs = (AndroidPreferences) AppHolder.app.getPreferences("billiardSettings");
    prefs.edit();
    prefs.editor.putLong("last.time", time);
    prefs.flush();
  }

}

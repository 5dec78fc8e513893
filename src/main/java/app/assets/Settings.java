/*
 * Reads and writes saved settings, best scores, lifes, table choice, purchase timing and
 * subscription codes in one preference store named billiardSettings. Each access goes through
 * getPreferences and then straight to the underlying Android SharedPreferences. Its typed getters
 * are called with a default per key, so a key never written returns that default.
 */
package app.assets;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import app.subscription.SubscriptionType;

import app.shared.AppHolder;

/**
 * Each getter reads the store anew. Each setter writes one key, calling edit() before the put on
 * field editor and flush() after, so keep that order in new setters.
 */
public class Settings {
    public boolean changed = false;

    public long getBestScore() {
        try {
            // Default 0 when no best score is stored; setBestScore writes a long, so values it
            // saved are read on this path.
            return ((AndroidPreferences) getPreferences()).sharedPrefs.getLong("best.score", 0);
        } catch (ClassCastException e) {
            // the stored value may be an int
            return ((AndroidPreferences) getPreferences()).sharedPrefs.getInt("best.score", 0);
        }
    }

    public long getBuyFirstHours() {
        // Default of 30 * 24 = 720 hours when unset.
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getLong("buy.first.hours", 30 * 24);
    }

    public String getBuyFirstName() {
        // Default name DAY when unset.
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getString("buy.first.name", "DAY");
    }

    public long getBuySecondHours() {
        // Default of 3 * 24 = 72 hours.
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getLong("buy.second.hours", 3 * 24);
    }

    public int getExecutionsCount() {
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getInt("executions.count", 0);
    }

    public long getLifeRegenSeconds() {
        // Default of 12 * 60 = 720 seconds, which is twelve minutes.
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getLong("life.regen.seconds", 12 * 60);
    }

    public long getLastRegenTime() {
        // Stays 0 until setLastRegenTime stores a value; the unit is whatever that caller passes.
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getLong("last.regen.time", 0);
    }

    public int getLifesCount() {
        // Default of 5 lifes when the key is absent, as on a first run.
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getInt("lifes.count", 5);
    }

    public float getVolume() {
        // Volume and sound share a default of 0.5f.
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getFloat("volume", 0.5f);
    }

    public float getSound() {
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getFloat("sound", 0.5f);
    }

    public int getTableNum() {
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getInt("table.num", 0);
    }

    public SubscriptionType getSubscription() {
        // The stored value is the code string written by setSubscription; when the key is absent,
        // NO_SUBSCRIPTION's code is passed to fromName instead.
        return SubscriptionType.fromName(((AndroidPreferences) getPreferences()).sharedPrefs.getString("subscription.mode",SubscriptionType.NO_SUBSCRIPTION.code));
    }

    public boolean isMusicEnabled() {
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getBoolean("music.enabled", true);
    }

    public boolean isRandomTablesEnabled() {
        // Random tables default to off, while music and sound default to on.
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getBoolean("random.tables.enabled", false);
    }

    public boolean isSoundEnabled() {
        return ((AndroidPreferences) getPreferences()).sharedPrefs.getBoolean("sound.enabled", true);
    }

    public void setBestTime(long bestTime) {
        AndroidPreferences preferences = (AndroidPreferences) getPreferences();
        preferences.edit();
        preferences.editor.putLong("best.time",bestTime);
        preferences.flush();
    }

    public void setLastRegenTime(long regenerationLastTime) {
        AndroidPreferences preferences = (AndroidPreferences) getPreferences();
        preferences.edit();
        preferences.editor.putLong("last.regen.time",regenerationLastTime);
        preferences.flush();
    }

    public void setSubscriptionPurchaseTime(long subscriptionPurchaseTime) {
        AndroidPreferences preferences = (AndroidPreferences) getPreferences();
        preferences.edit();
        preferences.editor.putLong("subscription.purchase.time",subscriptionPurchaseTime);
        preferences.flush();
    }

    public void setBestMoves(int bestMoves) {
        AndroidPreferences preferences = (AndroidPreferences) getPreferences();
        preferences.edit();
        preferences.editor.putInt("best.moves",bestMoves);
        preferences.flush();
    }

    public void setLifesCount(int lifesCount) {
        AndroidPreferences preferences = (AndroidPreferences) getPreferences();
        preferences.edit();
        preferences.editor.putInt("lifes.count",lifesCount);
        preferences.flush();
    }

    public void setTableNum(int tableNum) {
        AndroidPreferences preferences = (AndroidPreferences) getPreferences();
        preferences.edit();
        preferences.editor.putInt("table.num",tableNum);
        preferences.flush();
    }

    public void setBestScore(long bestScore) {
        AndroidPreferences preferences = (AndroidPreferences) getPreferences();
        preferences.edit();
        preferences.editor.putLong("best.score",bestScore);
        preferences.flush();
    }

    public void setSubscription(SubscriptionType subscription) {
        Preferences basePreferences = getPreferences();
        // subscription.code is read before any edit, so a null argument throws
        // NullPointerException and leaves the store unchanged.
        String code = subscription.code;
        AndroidPreferences preferences = (AndroidPreferences) basePreferences;
        preferences.edit();
        preferences.editor.putString("subscription.mode",code);
        preferences.flush();
    }

    /**
     * Every accessor casts this to AndroidPreferences, so the store named billiardSettings must be
     * an AndroidPreferences or each call throws ClassCastException.
     */
    public Preferences getPreferences() {
        // Fetched anew on every call through AppHolder.app, so AppHolder.app must be set before
        // any Settings method runs.
        return AppHolder.app.getPreferences("billiardSettings");
    }
}

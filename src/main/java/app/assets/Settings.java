package app.assets;

import b.b.a.j;
import b.b.a.m.a.r;

import app.subscription.SubscriptionType;

import app.shared.AppHolder;

/**
 * Each getter reads the store anew. Each setter writes one key, calling a() before the put on
 * field b and b() after, so keep that order in new setters.
 */
public class Settings {
    public boolean changed = false;

    public long getBestScore() {
        try {
            // A missing key reads as 0 in both branches.
            return ((r) getPreferences()).a.getLong("best.score", 0);
        } catch (ClassCastException e) {
            // the stored value may be an int
            return ((r) getPreferences()).a.getInt("best.score", 0);
        }
    }

    public long getBuyFirstHours() {
        // Default is 30 * 24 = 720 hours.
        return ((r) getPreferences()).a.getLong("buy.first.hours", 30 * 24);
    }

    public String getBuyFirstName() {
        return ((r) getPreferences()).a.getString("buy.first.name", "DAY");
    }

    public long getBuySecondHours() {
        // Default is 3 * 24 = 72 hours.
        return ((r) getPreferences()).a.getLong("buy.second.hours", 3 * 24);
    }

    public int getExecutionsCount() {
        return ((r) getPreferences()).a.getInt("executions.count", 0);
    }

    public long getLifeRegenSeconds() {
        // Default is 12 * 60 = 720 seconds.
        return ((r) getPreferences()).a.getLong("life.regen.seconds", 12 * 60);
    }

    public long getLastRegenTime() {
        return ((r) getPreferences()).a.getLong("last.regen.time", 0);
    }

    public int getLifesCount() {
        // The default of five matches the five life images in Assets.
        return ((r) getPreferences()).a.getInt("lifes.count", 5);
    }

    public float getVolume() {
        return ((r) getPreferences()).a.getFloat("volume", 0.5f);
    }

    public float getSound() {
        return ((r) getPreferences()).a.getFloat("sound", 0.5f);
    }

    public int getTableNum() {
        return ((r) getPreferences()).a.getInt("table.num", 0);
    }

    public SubscriptionType getSubscription() {
        // An absent key falls back to the code of NO_SUBSCRIPTION.
        return SubscriptionType.fromName(((r) getPreferences()).a.getString("subscription.mode",SubscriptionType.NO_SUBSCRIPTION.code));
    }

    public boolean isMusicEnabled() {
        return ((r) getPreferences()).a.getBoolean("music.enabled", true);
    }

    public boolean isRandomTablesEnabled() {
        return ((r) getPreferences()).a.getBoolean("random.tables.enabled", false);
    }

    public boolean isSoundEnabled() {
        return ((r) getPreferences()).a.getBoolean("sound.enabled", true);
    }

    public void setBestTime(long bestTime) {
        r preferences = (r) getPreferences();
        preferences.a();
        preferences.b.putLong("best.time",bestTime);
        preferences.b();
    }

    public void setLastRegenTime(long regenerationLastTime) {
        r preferences = (r) getPreferences();
        preferences.a();
        preferences.b.putLong("last.regen.time",regenerationLastTime);
        preferences.b();
    }

    public void setSubscriptionPurchaseTime(long subscriptionPurchaseTime) {
        r preferences = (r) getPreferences();
        preferences.a();
        preferences.b.putLong("subscription.purchase.time",subscriptionPurchaseTime);
        preferences.b();
    }

    public void setBestMoves(int bestMoves) {
        r preferences = (r) getPreferences();
        preferences.a();
        preferences.b.putInt("best.moves",bestMoves);
        preferences.b();
    }

    public void setLifesCount(int lifesCount) {
        r preferences = (r) getPreferences();
        preferences.a();
        preferences.b.putInt("lifes.count",lifesCount);
        preferences.b();
    }

    public void setTableNum(int tableNum) {
        r preferences = (r) getPreferences();
        preferences.a();
        preferences.b.putInt("table.num",tableNum);
        preferences.b();
    }

    public void setBestScore(long bestScore) {
        r preferences = (r) getPreferences();
        preferences.a();
        preferences.b.putLong("best.score",bestScore);
        preferences.b();
    }

    public void setSubscription(SubscriptionType subscription) {
        j basePreferences = getPreferences();
        String code = subscription.code;
        r preferences = (r) basePreferences;
        preferences.a();
        preferences.b.putString("subscription.mode",code);
        preferences.b();
    }

    /**
     * Every accessor casts this to r, so the store named billiardSettings must be an r or each
     * call throws ClassCastException.
     */
    public j getPreferences() {
        return AppHolder.app.a("billiardSettings");
    }
}

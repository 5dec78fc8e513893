package app.callback;

import app.subscription.SubscriptionType;

/**
 * The game calls out through these; GameState reads getTimeLeft on every reset.
 */
public interface GameCallback {
    void onEvent(int code, Payload payload);

    boolean isInstalledForADay();

    void setFlag(String key, boolean value);

    void putKey(String key);

    void logEvent(String key);

    void onSubscriptionChanged(SubscriptionType type);

    long getTimeLeft();
}

package app.callback;

import app.subscription.SubscriptionType;

/**
 * The game calls out through these; GameState reads getElapsedRealtime on every reset.
 */
public interface GameCallback {
    void showTopScores(int recordsAround, Payload callback);

    boolean isInstalledForADay();

    void showToast(String message, boolean longDuration);

    void showToast(String message);

    void logEvent(String key);

    void onSubscriptionChanged(SubscriptionType type);

    long getElapsedRealtime();
}

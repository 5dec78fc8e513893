package app.billing;

import app.screen.TopScoresDialog;

import com.badlogic.gdx.Gdx;
import com.mirinia.billiard.AndroidLauncher;

import java.util.List;

public class TopScoresUpdater implements Runnable {
    public final NationalScoresListener listener;
    public final List nationalScores;

    public TopScoresUpdater(NationalScoresListener listener, List nationalScores) {
        this.listener = listener;
        this.nationalScores = nationalScores;
    }

    @Override public void run() {
        AndroidLauncher launcher = listener.fetcher.launcher;
        // pendingCallback must be a TopScoresDialog here, or this cast throws ClassCastException.
        TopScoresDialog dialog = (TopScoresDialog) launcher.pendingCallback;
        dialog.globalScores = listener.globalScores;
        dialog.nationalScores = this.nationalScores;
        // Cleared so that entries left from an earlier display are not shown next to the new
        // lists.
        dialog.extraScores = null;
        dialog.showScores(true, launcher.recordsAround);
        AndroidLauncher.hideProgress(launcher);
        Gdx.graphics.requestRendering();
    }
}

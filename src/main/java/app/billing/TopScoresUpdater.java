package app.billing;

import app.callback.Payload;
import app.screen.TopScoresDialog;

import com.badlogic.gdx.Gdx;
import com.mirinia.billiard.AndroidLauncher;

import java.util.List;

public class TopScoresUpdater implements Runnable {
    public final NationalScoresListener owner;
    public final List scores;

    public TopScoresUpdater(NationalScoresListener listener, List list) {
        this.owner = listener;
        this.scores = list;
    }

    @Override public void run() {
        NationalScoresListener listener = owner;
        AndroidLauncher launcher = listener.fetcher.launcher;
        Payload callback = launcher.pendingCallback;
        // pendingCallback must be a TopScoresDialog here, or this cast throws ClassCastException.
        TopScoresDialog dialog = (TopScoresDialog) callback;
        dialog.globalScores = listener.scores;
        dialog.nationalScores = this.scores;
        // Cleared so that entries left from an earlier display are not shown next to the new
        // lists.
        dialog.extraScores = null;
        dialog.showScores(true, launcher.recordsAround);
        AndroidLauncher.hideProgress(launcher);
        Gdx.graphics.requestRendering();
    }
}

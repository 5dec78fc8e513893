package app.billing;

import android.util.Log;

import com.mirinia.billiard.AndroidLauncher;

public class ScoreWriteListener implements b.a.c.q.b_2 {
    public final AndroidLauncher.ScoreSubmitter parent;

    public ScoreWriteListener(AndroidLauncher.ScoreSubmitter isUserContext) {
        this.parent = isUserContext;
    }

    @Override
    public void a(Object response) {
        Log.d("GoogleActivity", "User score successfully written!");
        // The score is saved, so the boards are refetched and will include the new entry.
        AndroidLauncher.fetchScores(parent.launcher, parent.userId, parent.countryCode, parent.queue);
    }
}

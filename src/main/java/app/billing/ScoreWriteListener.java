package app.billing;

import android.util.Log;

import com.android.volley.Response;
import com.mirinia.billiard.AndroidLauncher;

public class ScoreWriteListener implements Response.Listener {
    public final AndroidLauncher.ScoreSubmitter submitter;

    public ScoreWriteListener(AndroidLauncher.ScoreSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onResponse(Object response) {
        Log.d("GoogleActivity", "User score successfully written!");
        // The score is saved, so the boards are refetched and will include the new entry.
        AndroidLauncher.fetchScores(submitter.launcher, submitter.userId, submitter.countryCode, submitter.queue);
    }
}

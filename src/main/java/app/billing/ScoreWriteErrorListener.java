package app.billing;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.mirinia.billiard.AndroidLauncher;

public class ScoreWriteErrorListener implements Response.ErrorListener {
    public final AndroidLauncher.ScoreSubmitter submitter;

    public ScoreWriteErrorListener(AndroidLauncher.ScoreSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The spinner is hidden first. Otherwise it stays over the toast, because the dialog
        // cannot be cancelled.
        AndroidLauncher.hideProgress(submitter.launcher);
        // getCause may be null, and Log.w accepts a null throwable.
        Log.w("GoogleActivity", "Error posting user score.", error.getCause());
        AndroidLauncher launcher = submitter.launcher;
        launcher.showToast(launcher.gameContext.assets.getTextBundle().get("toast.somethingWentWrong"), false);
    }
}

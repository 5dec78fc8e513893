package app.billing;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.mirinia.billiard.AndroidLauncher;

public class NationalScoresErrorListener implements Response.ErrorListener {
    public final ScoreFetcher fetcher;

    public NationalScoresErrorListener(ScoreFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The global list is already fetched but is dropped, so the dialog is not updated at all.
        AndroidLauncher.hideProgress(fetcher.launcher);
        Log.w("GoogleActivity", "Error getting national top score.", error.getCause());
        AndroidLauncher launcher = fetcher.launcher;
        launcher.showToast(launcher.gameContext.assets.getTextBundle().get("toast.somethingWentWrong"), false);
    }
}

package app.billing;

import android.util.Log;

import b.a.c.u;

import com.mirinia.billiard.AndroidLauncher;

public class NationalScoresErrorListener implements b.a.c.q.a_2 {
    public final ScoreFetcher fetcher;

    public NationalScoresErrorListener(ScoreFetcher isUserContext) {
        this.fetcher = isUserContext;
    }

    @Override
    public void a(u error) {
        // The global list is already fetched but is dropped, so the dialog is not updated at all.
        AndroidLauncher.hideProgress(fetcher.launcher);
        Log.w("GoogleActivity", "Error getting national top score.", error.getCause());
        AndroidLauncher launcher = fetcher.launcher;
        launcher.setFlag(launcher.gameContext.assets.getTextBundle().get("toast.somethingWentWrong"), false);
    }
}

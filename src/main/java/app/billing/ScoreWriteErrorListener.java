package app.billing;

import android.util.Log;

import b.a.c.u;

import com.mirinia.billiard.AndroidLauncher;

public class ScoreWriteErrorListener implements b.a.c.q.a_2 {
    public final AndroidLauncher.ScoreSubmitter parent;

    public ScoreWriteErrorListener(AndroidLauncher.ScoreSubmitter isUserContext) {
        this.parent = isUserContext;
    }

    @Override
    public void a(u error) {
        // The spinner is hidden first. Otherwise it stays over the toast, because the dialog
        // cannot be cancelled.
        AndroidLauncher.hideProgress(parent.launcher);
        // getCause may be null, and Log.w accepts a null throwable.
        Log.w("GoogleActivity", "Error posting user score.", error.getCause());
        AndroidLauncher launcher = parent.launcher;
        launcher.setFlag(launcher.gameContext.assets.getTextBundle().get("toast.somethingWentWrong"), false);
    }
}

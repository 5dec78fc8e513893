package app.billing;

import android.util.Log;

import b.a.c.u;

import com.mirinia.billiard.AndroidLauncher;

public class GlobalScoresErrorListener implements b.a.c.q.a_2 {
    public final AndroidLauncher launcher;

    public GlobalScoresErrorListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void a(u error) {
        // A global failure stops the chain: no national request is sent and the dialog keeps its
        // old contents.
        AndroidLauncher.hideProgress(launcher);
        Log.w("GoogleActivity", "Error getting global top score.", error.getCause());
        launcher.setFlag(launcher.gameContext.assets.getTextBundle().get("toast.somethingWentWrong"), false);
    }
}

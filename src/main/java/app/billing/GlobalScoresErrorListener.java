package app.billing;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.mirinia.billiard.AndroidLauncher;

public class GlobalScoresErrorListener implements Response.ErrorListener {
    public final AndroidLauncher launcher;

    public GlobalScoresErrorListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A global failure stops the chain: no national request is sent and the dialog keeps its
        // old contents.
        AndroidLauncher.hideProgress(launcher);
        Log.w("GoogleActivity", "Error getting global top score.", error.getCause());
        launcher.showToast(launcher.gameContext.assets.getTextBundle().get("toast.somethingWentWrong"), false);
    }
}

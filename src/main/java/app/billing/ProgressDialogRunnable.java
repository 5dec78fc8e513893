package app.billing;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.mirinia.billiard.AndroidLauncher;
import com.mirinia.billiard.R;

public class ProgressDialogRunnable implements Runnable {
    public final AndroidLauncher launcher;

    public ProgressDialogRunnable(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // Created once and then reused. It cannot be cancelled, so hideProgress must close it.
        if (launcher.progressDialog == null) {
            launcher.progressDialog = new ProgressDialog(launcher);
            launcher.progressDialog.setIndeterminate(true);
            launcher.progressDialog.setCancelable(false);
            launcher.progressDialog.setCanceledOnTouchOutside(false);
            // The background is transparent, so only the spinner layout shows.
            launcher.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        launcher.progressDialog.show();
        // ProgressDialog sets its own layout when first shown, so the custom layout must come
        // after show().
        launcher.progressDialog.setContentView(R.layout.spinner);

    }
}

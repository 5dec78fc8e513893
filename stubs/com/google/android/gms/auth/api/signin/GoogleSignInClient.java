// Stand-in for Google sign-in's GoogleSignInClient: silent sign-in succeeds when a device account is set.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /** The device account, remembered for getLastSignedInAccount; else fails with SIGN_IN_REQUIRED (4). */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.deviceAccount();
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(4)));
        }
        activity.getSharedPreferences(GoogleSignIn.STORE, Context.MODE_PRIVATE).edit()
                .putString("id", account.getId())
                .putString("name", account.getDisplayName())
                .apply();
        return Tasks.forResult(account);
    }

    /** Opens the sign-in screen; its result comes back through onActivityResult. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(activity.getPackageName());
    }
}

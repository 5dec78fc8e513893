// Stand-in for Google sign-in's GoogleSignIn: the device account comes from the settings signin.account.id/.name.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;

public final class GoogleSignIn {

    /** Where a signed-in account is remembered, as the library keeps it per app. */
    static final String STORE = "com.google.android.gms.signin";

    private GoogleSignIn() {
    }

    /** The account of the last sign-in on this app, or null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        String id = store.getString("id", null);
        return id == null ? null : new GoogleSignInAccount(id, store.getString("name", null));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /**
     * The device's Google account: id from the system property signin.account.id, display name
     * from signin.account.name (may be unset); null when no id is set.
     */
    public static GoogleSignInAccount deviceAccount() {
        String id = System.getProperty("signin.account.id");
        return id == null || id.isEmpty() ? null : new GoogleSignInAccount(id, System.getProperty("signin.account.name"));
    }
}

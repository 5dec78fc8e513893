// Stand-in for Google sign-in's Auth entry: reads the sign-in result as the device account from the settings.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    /**
     * A sign-in screen's result: no data means the user backed out (status 12501, cancelled);
     * otherwise the user picked the device account, a failure (12501) while none is set.
     */
    public static final GoogleSignInApi GoogleSignInApi = data -> {
        GoogleSignInAccount account = data == null ? null : GoogleSignIn.deviceAccount();
        return new GoogleSignInResult(new Status(account == null ? 12501 : 0), account);
    };

    private Auth() {
    }
}

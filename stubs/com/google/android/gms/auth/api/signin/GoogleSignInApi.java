// Stand-in for Google sign-in's GoogleSignInApi: reads the result a sign-in screen returns.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}

// Stand-in for Google sign-in's GoogleSignInAccount: an id and a display name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String displayName;

    public GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    /** May be null. */
    public String getDisplayName() {
        return displayName;
    }
}

// Stand-in for Firebase remote config: one instance per process that answers its defaults.
package com.google.firebase.remoteconfig;

import b.e.b.u.f_2;

public class FirebaseRemoteConfig extends f_2 {

    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }
}

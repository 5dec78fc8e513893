// Stand-in for Firebase analytics: writes each event to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    /** The event sink the project's code logs through. */
    public final Sink a_5 = new Sink();

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    /** Logs events. */
    public static class Sink {

        /** logEventInternal(origin, name, params, ...): writes the event name to the log. */
        public void a(String origin, String name, Bundle params, boolean b1, boolean b2, Long timestamp) {
            Log.i("FirebaseAnalytics", "Logging event: " + name);
        }
    }
}

/*
 * Wraps a FirebaseAnalytics instance obtained for the given Android application and logs each
 * named event to it with an empty parameter Bundle.
 */
package app.billing;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class AnalyticsLogger {

    public FirebaseAnalytics firebaseAnalytics;

    public void logEvent(String name){

        firebaseAnalytics.logEvent(name, new Bundle());
    }

    public AnalyticsLogger(AndroidApplication context){

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
}

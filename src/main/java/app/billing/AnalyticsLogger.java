package app.billing;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import b.b.a.m.a.b_2;

public class AnalyticsLogger {

    public FirebaseAnalytics firebaseAnalytics;

    public void logEvent(String name){

        firebaseAnalytics.a_5.a(null, name, new Bundle(), false, true, null);
    }

    public AnalyticsLogger(b_2 context){

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
}

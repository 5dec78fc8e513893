// Stand-in for Play Billing's BillingClient under its obfuscated name: launches the purchase flow.
package b.a.a.a;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

public abstract class c_2 extends BillingClient {

    /** launchBillingFlow. */
    public abstract g_2 a(Activity activity, f_2 params);
}

// Stand-in for Play Billing's BillingClient: the type the launcher closes on exit.
package com.android.billingclient.api;

public abstract class BillingClient {

    public abstract void endConnection();
}

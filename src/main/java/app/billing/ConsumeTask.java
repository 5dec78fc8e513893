/*
 * Sends a consume request for every item in manager.purchases, using each item's token from a().
 * For each item, an h object carries the token. If the client is not ready, or the request cannot
 * be scheduled, the shared listener is called at once. Otherwise the scheduled j0 or i0 holds the
 * listener for the result. The listener logs an event for a nonzero code and a debug line on
 * success.
 */
package app.billing;

import android.util.Log;

import b.a.a.a.d_2;
import b.a.a.a.g_2;
import b.a.a.a.h;
import b.a.a.a.i;
import b.a.a.a.i0;
import b.a.a.a.j;
import b.a.a.a.j0;
import b.a.a.a.z;

import java.util.concurrent.Future;

public class ConsumeTask implements Runnable {

    public final BillingManager manager;

    @Override
    public void run() {

        i listener = new i() {
            @Override
            public void a(g_2 billingResult, String purchaseToken) {

                if(billingResult == null || billingResult.a != 0){
                    manager.host.platform.logEvent("CONSUME - NOT OK");
                    int responseCode = billingResult.a;
                }else {

                    Log.d("BillingManager", "Purchase Consumed");
                }
            }
        };

        // Iterates the whole stored list rather than one item, so each run covers everything last
        // stored by BillingManager.a or PurchaseQueryTask.
        for (j purchase : manager.purchases) {


            String purchaseToken = purchase.a();

            // A missing token ends the loop with an exception, so later items are not sent.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            h consumeParams = new h(null);
            consumeParams.a = purchaseToken;

            d_2 client = (d_2) manager.billingClient;
            g_2 result;
            if (!client.a()) {
                result = z.m;
            } else {
                Future future = client.a(new j0(client, consumeParams, listener), 30000L, new i0(listener, consumeParams));
                if (future == null) {
                    result = client.b();
                } else {
                    // A non-null future means the request was scheduled, so continue skips the
                    // direct listener call below.
                    continue;
                }
            }

            // Reached only when the client is not ready (z.m) or scheduling failed (client.b()).
            listener.a(result, consumeParams.a);
        }
    }

    public ConsumeTask(BillingManager manager) {
        this.manager = manager;
    }
}

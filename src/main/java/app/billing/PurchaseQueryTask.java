/*
 * Runs two queries in order on the calling thread. First comes a blocking load of owned inapp
 * items, which is stored in manager.purchases only when its code is 0. Second comes a history
 * query whose outcome goes to the given l listener. The load waits up to 5000 ms on its future. A
 * timeout or cancellation becomes z.n, and any other exception becomes z.k.
 */
package app.billing;

import android.text.TextUtils;

import b.a.a.a.c_2;
import b.a.a.a.d_2;
import b.a.a.a.g_2;
import b.a.a.a.j;
import b.a.a.a.l;
import b.a.a.a.l0;
import b.a.a.a.n0;
import b.a.a.a.s;
import b.a.a.a.z;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseQueryTask implements Runnable {

    public final BillingManager manager;
    public final l listener;

    @Override
    public void run() {

        // Load the owned purchases
        d_2 queryClient = (d_2) manager.billingClient;
        j.a_2 result;
        if (!queryClient.a()) {
            result = new j.a_2(z.m, null);
        } else if (TextUtils.isEmpty("inapp")) {
            b.e.a.a.h.l.b_2.b("BillingClient", "Please provide a valid SKU type.");
            result = new j.a_2(z.g, null);
        } else {
            Future future = queryClient.a(new s(queryClient, "inapp"), 5000L, null);
            try {
                result = (j.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                result = new j.a_2(z.n, null);
            } catch (Exception e) {
                result = new j.a_2(z.k, null);
            }
        }
        // On any other code, purchases keeps its previous value, which may still be null.
        if (result.b.a == 0) {
            manager.purchases = result.a;
        }

        // Then query the purchase history
        c_2 client = manager.billingClient;
        l listener = this.listener;

        d_2 clientImpl = (d_2) client;
        g_2 listenerCode;

        if (!clientImpl.a()) {
            listenerCode = z.m;
        }
        else {

            Future future = clientImpl.a(new l0(clientImpl, "inapp", listener), 30000L, new n0(listener));

            if (future != null) {
                // l0 or n0 holds the listener and delivers the history, so the direct call below
                // is skipped.
                return;
            }

            listenerCode = clientImpl.b();
        }

        // Direct reports always pass a null list, which PurchaseHistoryListener ignores.
        listener.a(listenerCode, null);
    }

    public PurchaseQueryTask(BillingManager manager, l purchaseHistoryListener) {
        this.manager = manager;
        this.listener = purchaseHistoryListener;
    }
}

/*
 * Receives history records and records on the Game the one with the largest a() value, together
 * with its productId. Comparison starts from 0 and is strictly greater, so records with a() of 0
 * or less are never chosen, and ties keep the earliest record in the list. A null result or null
 * list does nothing.
 */
package app.billing;

import app.core.Game;
import app.subscription.SubscriptionType;

import b.a.a.a.g_2;
import b.a.a.a.k;
import b.a.a.a.l;

import java.util.List;

public class PurchaseHistoryListener implements l {

    public final BillingManager manager;

    @Override
    public void a(g_2 result, List<k> records) {

        if (result == null || records == null) {
            return;
        }

        k lastPurchaseRecord = null;
        long timestamp = 0;

        for (k purchase : records) {

            if (purchase.a() > timestamp) {

                timestamp = purchase.a();
                lastPurchaseRecord = purchase;
            }

        }

        if (lastPurchaseRecord != null) {

            Game host = manager.host;
            String productId = lastPurchaseRecord.c.optString("productId");
            host.recordPurchase(SubscriptionType.fromName(productId), lastPurchaseRecord.a());
        }
    }

    public PurchaseHistoryListener(BillingManager manager) {
        this.manager = manager;
    }
}

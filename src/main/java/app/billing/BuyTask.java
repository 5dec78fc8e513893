/*
 * Starts a purchase flow for one subscription type using the details BillingManager stored for it,
 * and does nothing if none were loaded. It puts that single detail in a list on an f_2 builder and
 * launches the flow against manager.context. A nonzero launch code, or any exception, is reported
 * as an analytics event through the host platform.
 */
package app.billing;

import android.util.Log;

import app.subscription.SubscriptionType;

import b.a.a.a.f_2;
import b.a.a.a.g_2;
import b.a.a.a.n;

import java.util.ArrayList;

public class BuyTask implements Runnable {

    public final BillingManager manager;
    public final SubscriptionType sku;

    @Override
    public void run() {

        // Only SKUs with loaded details can be bought
        if (!manager.purchasesBySku.containsKey(sku)) {
            return;
        }

        try {

            g_2 billingResult;

            f_2.a_2 builder = new f_2.a_2(null);
            n detailsIAP = manager.purchasesBySku.get(sku);

            ArrayList<n> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(detailsIAP);
            builder.b = skuDetailsList;

            f_2 purchaseFlowParams = builder.a();
            billingResult = manager.billingClient.a(manager.context, purchaseFlowParams);

            // Only the launch call's code is checked here. The code is logged to the debug log in
            // every case.
            if(billingResult.a != 0){
                manager.host.platform.logEvent("BUY - NOT OK");
            }

            Log.d("BillingManager", "Buy operation billing result code: " + billingResult.a);

        }catch (Exception e){

            // String.valueOf keeps the log call working when the exception has no message.
            Log.d("BillingManager", String.valueOf(e.getMessage()));
            manager.host.platform.logEvent("BILLING EXCEPTION");
        }
    }

    public BuyTask(BillingManager manager, SubscriptionType sku) {
        this.manager = manager;
        this.sku = sku;
    }
}

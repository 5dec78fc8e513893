/*
 * Processes one updated purchase. It skips items whose purchaseState is 4, restores the main menu
 * if it is showing, and records the subscription type and purchase time on the Game. It then
 * acknowledges the purchase if it is not yet acknowledged. The acknowledge listener queues a
 * ConsumeTask through executeWhenConnected whatever the result, so consumption follows
 * acknowledgement. Purchases already acknowledged instead get a something-went-wrong toast.
 */
package app.billing;

import android.text.TextUtils;

import app.core.Game;
import app.screen.BaseScreen;
import app.screen.MainMenuScreen;
import app.subscription.SubscriptionType;

import b.a.a.a.a_2;
import b.a.a.a.b_2;
import b.a.a.a.d_2;
import b.a.a.a.g_2;
import b.a.a.a.j;
import b.a.a.a.m0;
import b.a.a.a.r0;
import b.a.a.a.z;

import java.util.concurrent.Future;

public class PurchaseHandler implements Runnable {

    public final BillingManager manager;
    public final j purchase;

    @Override
    public void run() {

        j purchaseContainer = purchase;

        // A null purchase does nothing.
        if (purchaseContainer != null) {

            // Pending purchases (state 4) are skipped
            if (purchaseContainer.c.optInt("purchaseState", 1) == 4) {

                return;
            }

            // Reset the main menu UI
            BaseScreen screen = manager.host.screen;
            // Clearing the stage and re-adding menuGroup removes the buy screen's actors, and
            // buyScreenShown is reset to match.
            if (screen instanceof MainMenuScreen) {

                MainMenuScreen mainMenuScreen = (MainMenuScreen) screen;

                mainMenuScreen.stage.clear();
                mainMenuScreen.stage.getRoot().addActor(mainMenuScreen.menuGroup);
                mainMenuScreen.buyScreenShown = false;
            }


            // Record the new purchase
            Game host = manager.host;
            String productId = purchaseContainer.c.optString("productId");

            // Recording happens before acknowledgement and regardless of its outcome, so the
            // purchase counts even if acknowledging fails.
            host.recordPurchase(SubscriptionType.fromName(productId), purchaseContainer.c.optLong("purchaseTime"));

            // Then acknowledge the purchase and consume the purchases
            if (!purchaseContainer.c.optBoolean("acknowledged", true)) {

                b_2 ackPurchaseResponseListener = new b_2() {

                    @Override
                    public void a(g_2 billingResult) {
                        // Runs for any acknowledge result, success or not.
                        manager.executeWhenConnected(new ConsumeTask(manager));
                    }
                };

                String purchaseToken = purchaseContainer.a();

                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                a_2 acknowledgePurchaseParams = new a_2(null);
                acknowledgePurchaseParams.a = purchaseToken;
                d_2 client = (d_2) manager.billingClient;

                g_2 result;
                if (!client.a()) {
                    result = z.m;
                } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                    // An empty token yields z.j. A null token has already thrown above.
                    b.e.a.a.h.l.b_2.b("BillingClient", "Please provide a valid purchase token.");
                    result = z.j;
                } else if (!client.l) {
                    result = z.b_4;
                } else {

                    Future future = client.a(new m0(client, acknowledgePurchaseParams, ackPurchaseResponseListener), 30000L, new r0(ackPurchaseResponseListener));

                    if (future != null) {

                        // The scheduled m0 or r0 holds the listener, so returning here avoids a
                        // second, direct call.
                        return;
                    }

                    result = client.b();
                }

                // Every case that was not scheduled still reaches the listener, so a ConsumeTask
                // is queued even without acknowledgement.
                ackPurchaseResponseListener.a(result);
            } else {
                manager.host.platform.showToast(manager.host.assets.getTextBundle().get("toast.somethingWentWrong"));
            }
        }
    }

    public PurchaseHandler(BillingManager manager, j purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }
}

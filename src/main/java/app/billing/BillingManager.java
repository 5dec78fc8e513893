/*
 * Creates a billing client, connects it to the Play Store billing service, then queries details
 * for the three subscription types and loads owned purchases and purchase history. The host's
 * settings.changed flag serves as the connected marker: the constructor clears it, the state
 * listener in startConnection sets it on response code 0, and executeWhenConnected either runs a
 * task at once or reconnects first. Names and costs from the details go into preferences under the
 * buy.first, buy.second and buy.third keys, and the details are kept in purchasesBySku for
 * BuyTask. The class is passed to the client as its m callback, whose a(...) stores the incoming
 * list and queues a PurchaseHandler for each item.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import app.assets.Settings;
import app.core.Game;
import app.subscription.SubscriptionType;
import app.shared.AppHolder;

import b.a.a.a.c0;
import b.a.a.a.c_2;
import b.a.a.a.d0;
import b.a.a.a.d_2;
import b.a.a.a.e0;
import b.a.a.a.e_2;
import b.a.a.a.g0;
import b.a.a.a.g_2;
import b.a.a.a.j;
import b.a.a.a.m;
import b.a.a.a.n;
import b.a.a.a.o;
import b.a.a.a.z;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// This class handles all the billing stuff including initialization, consuming purchases...etc
public class BillingManager implements m {


    /**
     * Created in the constructor as a d_2, and cast back to d_2 wherever this class and the tasks
     * drive it directly.
     */
    public c_2 billingClient;
    /**
     * Holds the list last given to a(...), or the one PurchaseQueryTask loaded with response code
     * 0. ConsumeTask iterates it, so it must be non-null before a ConsumeTask runs.
     */
    public List<j> purchases;
    public AndroidApplication context;
    public Game host;
    /**
     * An entry exists only for a type whose returned id starts with that type's code, so a type
     * can be bought only after its details have loaded.
     */
    public Map<SubscriptionType, n> purchasesBySku = new HashMap<>();

    public BillingManager(AndroidApplication context, Game host) {
        this.host = host;
        this.context = context;

        //initialize settings changed to false as default
        if (this.host != null) {
            this.host.settings.changed = false;
        }

        // The context is checked only after the host flag is reset, so a null context still clears
        // changed before the exception is thrown.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        //create the purchase flow client
        billingClient = new d_2(true, context, this);

        // Execute the start connection runnable
        startConnection(new Runnable() {
            // Runs only when startConnection's listener sees response code 0. On any other code
            // this callback is dropped, and neither the details nor the purchases are loaded for
            // that attempt.
            @Override
            public void run() {

                // The three type codes form the query list. Each returned detail is matched back
                // by prefix, so an id made of a type's code plus any suffix still maps to that
                // type.
                List<String> skuList = new ArrayList<>();

                skuList.add(SubscriptionType.ONE_DAY_SUBSCRIPTION.code);
                skuList.add(SubscriptionType.THREE_DAYS_SUBSCRIPTION.code);
                skuList.add(SubscriptionType.FOREVER_SUBCRIPTION.code);

                // e0 receives this separate copy, so the query does not hold skuList itself.
                ArrayList<String> skuListCopy = new ArrayList<>(skuList);

                c_2 client = billingClient;

                o listener = new o() {
                    @Override
                    public void a(g_2 result, List<n> skuDetailsList) {

                        // A nonzero code or a null list leaves preferences and purchasesBySku
                        // untouched. Every failure path below passes null, so each of those calls
                        // ends here.
                        if (result.a != 0 || skuDetailsList == null) {
                            return;
                        }

                        // Unlike the constructor, this listener does not test host for null, so
                        // host must be set by the time the details arrive.
                        Settings settings = host.settings;

                        // SAVE THE SKU DETAILS
                        for (n skuDetails : skuDetailsList) {

                            // The matches are not exclusive: a detail whose id starts with more
                            // than one code runs every matching block. Each block stores the name
                            // from AppHolder.toProductName(c()) and the cost string from a() under
                            // its own keys, then keeps the detail for BuyTask.
                            if(skuDetails.b().startsWith(SubscriptionType.ONE_DAY_SUBSCRIPTION.code)){

                                String name = AppHolder.toProductName(skuDetails.c());
                                // The preferences are cast to AndroidPreferences so that editor
                                // can be used directly. edit() comes before each put and flush()
                                // after it, so each value is written on its own.
                                AndroidPreferences namePrefs = (AndroidPreferences) settings.getPreferences();
                                namePrefs.edit();
                                namePrefs.editor.putString("buy.first.name", name);
                                namePrefs.flush();

                                String cost = skuDetails.a();
                                AndroidPreferences costPrefs = (AndroidPreferences) settings.getPreferences();
                                costPrefs.edit();
                                costPrefs.editor.putString("buy.first.cost", cost);
                                costPrefs.flush();

                                purchasesBySku.put(SubscriptionType.ONE_DAY_SUBSCRIPTION, skuDetails);
                            }

                            // Follows the same pattern for the three-days code and fills the
                            // buy.second keys.
                            if(skuDetails.b().startsWith(SubscriptionType.THREE_DAYS_SUBSCRIPTION.code)){

                                String name = AppHolder.toProductName(skuDetails.c());
                                AndroidPreferences namePrefs = (AndroidPreferences) settings.getPreferences();
                                namePrefs.edit();
                                namePrefs.editor.putString("buy.second.name", name);
                                namePrefs.flush();

                                String cost = skuDetails.a();
                                AndroidPreferences costPrefs = (AndroidPreferences) settings.getPreferences();
                                costPrefs.edit();
                                costPrefs.editor.putString("buy.second.cost", cost);
                                costPrefs.flush();

                                purchasesBySku.put(SubscriptionType.THREE_DAYS_SUBSCRIPTION, skuDetails);
                            }

                            // Follows the same pattern for the remaining code and fills the
                            // buy.third keys.
                            if(skuDetails.b().startsWith(SubscriptionType.FOREVER_SUBCRIPTION.code)){

                                String name = AppHolder.toProductName(skuDetails.c());
                                AndroidPreferences namePrefs = (AndroidPreferences) settings.getPreferences();
                                namePrefs.edit();
                                namePrefs.editor.putString("buy.third.name", name);
                                namePrefs.flush();

                                String cost = skuDetails.a();
                                AndroidPreferences costPrefs = (AndroidPreferences) settings.getPreferences();
                                costPrefs.edit();
                                costPrefs.editor.putString("buy.third.cost", cost);
                                costPrefs.flush();

                                purchasesBySku.put(SubscriptionType.FOREVER_SUBCRIPTION, skuDetails);
                            }
                        }
                    }
                };

                // Query the SKU details of the subscriptions
                d_2 clientImpl = (d_2) client;
                g_2 queryResult;
                // When the client is not ready, the listener gets z.m with a null list at once, so
                // nothing is saved.
                if (!clientImpl.a()) {
                    queryResult = z.m;
                    listener.a(queryResult, null);
                } else if (TextUtils.isEmpty("inapp")) {
                    b.e.a.a.h.l.b_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    queryResult = z.g;
                    listener.a(queryResult, null);
                } else {
                    boolean clientFlag = clientImpl.o;
                    // A null future means the query could not be scheduled, so the listener is
                    // called at once with the client's b() result. Otherwise e0 and g0, which both
                    // hold the listener, deliver the outcome later.
                    if (clientImpl.a(new e0(clientImpl, "inapp", skuListCopy, null, listener), 30000L, new g0(listener)) == null) {
                        queryResult = clientImpl.b();
                        listener.a(queryResult, null);
                    }
                }

                // This starts while the details query may still be pending, so purchases and
                // history load independently of the details. Because changed was set to true just
                // before this callback ran, executeWhenConnected runs the task at once whenever
                // host is present.
                PurchaseQueryTask queryTask = new PurchaseQueryTask(BillingManager.this, new PurchaseHistoryListener(BillingManager.this));
                executeWhenConnected(queryTask);
            }
        });
    }

    // Wraps business logic to be executed when service is connected starting a connection if needed
    public final void executeWhenConnected(Runnable executeOnSuccess) {

        // Connection is judged only by the host settings flag, not by asking the client. With no
        // host, every call goes through startConnection, which runs the task only on response code
        // 0.
        boolean connected = host != null && host.settings.changed;


        if (connected) {
            Log.d("BillingManager", "Billing API Interface connected. Making a call...");
            executeOnSuccess.run();
        } else {
            Log.d("BillingManager", "Billing API Interface disconnected. Reconnecting...");
            // The task becomes the connection callback, so it runs later and only if setup
            // succeeds. If setup fails, the task is dropped.
            startConnection(executeOnSuccess);
        }
    }

    /**
     * Binds the client to the billing service and reports the outcome to a local state listener.
     * That listener sets the host flag and runs onConnected only when the response code is 0.
     */
    public void startConnection(final Runnable onConnected) {

        c_2 client = billingClient;

        // Every early outcome reaches this listener through the direct call at the end of the
        // method. On the bind path it is instead handed to the a_2 object stored in clientImpl.g.
        e_2 billingClientStateListener = new e_2() {

            @Override
            public void a(g_2 billingResult) {

                Log.d("BillingManager", "BillingManager initialization finished. Response code: " + billingResult.a);
                if(billingResult.a == 0){

                    if(host != null){
                        host.settings.changed = true;
                    }

                    if(onConnected != null){
                        onConnected.run();
                    }
                }
            }
        };

        // Bind to the billing service, reporting the result to the state listener
        d_2 clientImpl = (d_2) client;
        g_2 result;

        // An already valid connection still reports to the listener, with z.l.
        if (clientImpl.a()) {
            b.e.a.a.h.l.b_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = z.l;
        }
        else {
            // The client's a field holds its connection state. The logs here mark 1 as connecting
            // and 3 as closed, and 0 is restored when binding fails.
            int connectionState = clientImpl.a;
            if (connectionState == 1) {
                b.e.a.a.h.l.b_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
                result = z.d;
            }
            else if (connectionState == 3) {
                b.e.a.a.h.l.b_2.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                result = z.m;
            }
            else {
                // The state is set to connecting before registration and binding, so a second call
                // in the meantime takes the state 1 branch.
                clientImpl.a = 1;
                c0 purchasesUpdateRegistrator = clientImpl.d;

                d0 localBroadcastManager = purchasesUpdateRegistrator.b_4;
                Context context = purchasesUpdateRegistrator.a;

                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");

                // The b_4 flag on d0 guards registration, so repeated connection attempts do not
                // register the PURCHASES_UPDATED receiver again while the flag stays set.
                if (!localBroadcastManager.b_4) {
                    context.registerReceiver(localBroadcastManager.c.b_4, intentFilter);
                    localBroadcastManager.b_4 = true;
                }

                b.e.a.a.h.l.b_2.a("BillingClient", "Starting in-app billing setup.");
                clientImpl.g = clientImpl.new a_2(billingClientStateListener, null);

                // Only the first service that queryIntentServices returns is considered, and it is
                // bound only if it is in package com.android.vending and has a non-null name.
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> list = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);

                if (list != null && !list.isEmpty()) {
                    ServiceInfo serviceInfo = list.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;

                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);

                            intent2.putExtra("playBillingLibraryVersion", clientImpl.b_4);
                            // A successful bind returns without the direct listener call, so any
                            // report must then come through clientImpl.g.
                            if (clientImpl.e.bindService(intent2, clientImpl.g, 1)) {
                                b.e.a.a.h.l.b_2.a("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            b.e.a.a.h.l.b_2.b("BillingClient", "Connection to Billing service is blocked.");
                        }
                        else {
                            b.e.a.a.h.l.b_2.b("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }

                // Each failed path falls through to here: no service, a null serviceInfo, the
                // wrong package, or a refused bind. Resetting the state to 0 lets a later call
                // retry, and z.c is reported.
                clientImpl.a = 0;
                b.e.a.a.h.l.b_2.a("BillingClient", "Billing service unavailable on device.");
                result = z.c;
            }
        }
        // Reached for every outcome except a successful bind.
        billingClientStateListener.a(result);
    }


    /**
     * Receives a result code and a list of items. Code 1 is logged as a user cancellation and any
     * other failure as a generic error, both through host.platform, so host must be non-null here.
     */
    @Override
    public void a(g_2 billingResult, List<j> purchases) {

        if (billingResult.a != 0 || purchases == null) {

            if (billingResult.a == 1) {
                Log.d("BillingManager", "User cancelled");
                host.platform.logEvent("PURCHASE - CANCELLED");
            } else {
                Log.d("BillingManager", "Something gone wrong: " + billingResult.a);
                host.platform.logEvent("PURCHASE - SOMETHING IS WRONG");
            }
            return;
        }

        // SAVE THE PURCHASES
        this.purchases = purchases;

        // handle each purchase once the service is connected
        for (j purchase : purchases) {

            // Each item gets its own PurchaseHandler, which runs now if the flag says connected or
            // after a fresh successful connection. Each handler can then queue a ConsumeTask over
            // the whole stored list.
            executeWhenConnected(new PurchaseHandler(this, purchase));
        }
    }
}

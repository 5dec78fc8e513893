// Stand-in for Play Billing's BillingClientImpl under its obfuscated name: an unpaid store, connected from the start.
package b.a.a.a;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store holds no purchase and no history: a purchase flow ends as when the buyer cancels.
 * Only a test's own call to {@link #addPurchaseForTest} or {@link #addHistoryRecordForTest}
 * puts a record in it.
 */
public class d_2 extends c_2 {

    /** Purchases the store holds, as JSON; only tests add them. */
    static final List<JSONObject> purchases = new ArrayList<>();
    /** Purchase history records, as JSON; only tests add them. */
    static final List<JSONObject> history = new ArrayList<>();

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a = 2;
    /** The library version sent to the store. */
    public String b_4 = "3.0.3";
    public final c0 d;
    public final Context e;
    public ServiceConnection g;
    /** Whether acknowledging is supported. */
    public boolean l = true;
    /** Whether pending purchases are enabled. */
    public boolean o;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public d_2(boolean enablePendingPurchases, Context context, m listener) {
        this.o = enablePendingPurchases;
        this.e = context;
        this.d = new c0(context, listener);
    }

    /**
     * Test hook: the store holds an unacknowledged purchase of productId, as if the buyer paid.
     * Purchase queries list it and a purchase flow for that product answers with it until it is
     * consumed.
     */
    public static void addPurchaseForTest(String productId, long purchaseTime) {
        synchronized (purchases) {
            purchases.add(record(productId, purchaseTime, 0));
        }
    }

    /** Test hook: as {@link #addPurchaseForTest}, but the payment is still pending. */
    public static void addPendingPurchaseForTest(String productId, long purchaseTime) {
        synchronized (purchases) {
            purchases.add(record(productId, purchaseTime, 4));
        }
    }

    /** Test hook: the store's purchase history holds a record of productId. */
    public static void addHistoryRecordForTest(String productId, long purchaseTime) {
        synchronized (history) {
            history.add(record(productId, purchaseTime, -1));
        }
    }

    /** Test hook: the store holds nothing again. */
    public static void clearForTest() {
        synchronized (purchases) {
            purchases.clear();
        }
        synchronized (history) {
            history.clear();
        }
    }

    /** A record as JSON; a held purchase (state 0 paid, 4 pending) also has its state and no acknowledgement. */
    private static JSONObject record(String productId, long purchaseTime, int state) {
        try {
            JSONObject json = new JSONObject().put("productId", productId).put("purchaseTime", purchaseTime)
                    .put("purchaseToken", "token-" + productId + "-" + purchaseTime);
            return state < 0 ? json : json.put("purchaseState", state).put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** isReady. */
    public boolean a() {
        return a == 2;
    }

    /** executeAsync: runs the call on the client's thread; the timeout is not needed here. */
    public <T> Future<T> a(Callable<T> call, long timeoutMillis, Runnable onTimeout) {
        return executor.submit(call);
    }

    /** The result for a call that could not be started. */
    public g_2 b() {
        return a == 0 || a == 3 ? z.m : z.k;
    }

    /** Hands a listener call to the main thread, as the library does. */
    void c(Runnable call) {
        main.post(call);
    }

    /** The held purchase with the given token, or null. */
    static JSONObject purchase(String token) {
        synchronized (purchases) {
            for (JSONObject purchase : purchases) {
                if (purchase.optString("purchaseToken").equals(token)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    @Override
    public g_2 a(Activity activity, f_2 params) {
        if (!a()) {
            return z.m;
        }
        String productId = params.b.get(0).b();
        List<j> paid = null;
        synchronized (purchases) {
            for (JSONObject purchase : purchases) {
                if (purchase.optString("productId").equals(productId)) {
                    paid = Collections.singletonList(new j(copy(purchase)));
                }
            }
        }
        // No purchase held: the flow ends as when the buyer cancels (USER_CANCELED).
        final g_2 result = paid == null ? new g_2(1) : z.l;
        final List<j> delivered = paid;
        c(() -> d.b_4.a.a(result, delivered));
        return z.l;
    }

    @Override
    public void endConnection() {
        a = 3;
        executor.shutdownNow();
    }

    static JSONObject copy(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The service connection; the stand-in starts connected, so it is set up but never bound. */
    public class a_2 implements ServiceConnection {

        private final e_2 listener;

        public a_2(e_2 listener, Object unused) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            a = 2;
            listener.a(z.l);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            a = 0;
        }
    }
}

// Stand-in for Play Billing's consume call under its obfuscated name: removes the purchase from the store.
package b.a.a.a;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class j0 implements Callable<Void> {

    private final d_2 client;
    private final h params;
    private final i listener;

    public j0(d_2 client, h params, i listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        JSONObject purchase = d_2.purchase(params.a);
        synchronized (d_2.purchases) {
            d_2.purchases.remove(purchase);
        }
        // ITEM_NOT_OWNED (8) when the store holds no purchase with this token.
        g_2 result = purchase == null ? new g_2(8) : z.l;
        client.c(() -> listener.a(result, params.a));
        return null;
    }
}

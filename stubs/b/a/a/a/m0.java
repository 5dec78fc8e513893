// Stand-in for Play Billing's acknowledge call under its obfuscated name: marks the held purchase acknowledged.
package b.a.a.a;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class m0 implements Callable<Void> {

    private final d_2 client;
    private final a_2 params;
    private final b_2 listener;

    public m0(d_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        JSONObject purchase = d_2.purchase(params.a);
        if (purchase != null) {
            purchase.put("acknowledged", true);
        }
        // ITEM_NOT_OWNED (8) when the store holds no purchase with this token.
        g_2 result = purchase == null ? new g_2(8) : z.l;
        client.c(() -> listener.a(result));
        return null;
    }
}

// Stand-in for Play Billing's purchase history query under its obfuscated name: answers the store's history records.
package b.a.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class l0 implements Callable<Void> {

    private final d_2 client;
    private final l listener;

    public l0(d_2 client, String type, l listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<k> records = new ArrayList<>();
        synchronized (d_2.history) {
            for (JSONObject record : d_2.history) {
                records.add(new k(d_2.copy(record)));
            }
        }
        client.c(() -> listener.a(z.l, records));
        return null;
    }
}

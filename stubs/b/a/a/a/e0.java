// Stand-in for Play Billing's SKU details call under its obfuscated name: answers the app's products as the store lists them.
package b.a.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class e0 implements Callable<Void> {

    /** The store's titles of this app's products; the price of each is "$ 1,5". */
    private static final Map<String, String> TITLES = new HashMap<>();

    static {
        TITLES.put("one_day_subscription", "DAY");
        TITLES.put("three_days_subscription", "DAYS");
        TITLES.put("forever_subcription", "FOR EVER");
    }

    private final d_2 client;
    private final String type;
    private final List<String> skus;
    private final o listener;

    public e0(d_2 client, String type, List<String> skus, Object unused, o listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        List<n> details = new ArrayList<>();
        for (String sku : skus) {
            String title = TITLES.containsKey(sku) ? TITLES.get(sku) : sku;
            details.add(new n(new JSONObject().put("productId", sku).put("type", type)
                    .put("title", title).put("price", "$ 1,5")));
        }
        client.c(() -> listener.a(z.l, details));
        return null;
    }
}

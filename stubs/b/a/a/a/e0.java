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

    /** The store's titles (with the app's name, as the store adds it) and prices of this app's products. */
    private static final Map<String, String[]> PRODUCTS = new HashMap<>();

    static {
        PRODUCTS.put("one_day_subscription", new String[] {"1 DAY (Billiard)", "$ 0,99"});
        PRODUCTS.put("three_days_subscription", new String[] {"3 DAYS (Billiard)", "$ 1,99"});
        PRODUCTS.put("forever_subcription", new String[] {"FOREVER (Billiard)", "$ 4,99"});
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
            String[] product = PRODUCTS.containsKey(sku) ? PRODUCTS.get(sku) : new String[] {sku, "$ 1,5"};
            details.add(new n(new JSONObject().put("productId", sku).put("type", type)
                    .put("title", product[0]).put("price", product[1])));
        }
        client.c(() -> listener.a(z.l, details));
        return null;
    }
}

// Stand-in for Play Billing's SkuDetails under its obfuscated name: a product's details as JSON.
package b.a.a.a;

import org.json.JSONObject;

public class n {

    private final JSONObject json;

    public n(JSONObject json) {
        this.json = json;
    }

    /** getPrice. */
    public String a() {
        return json.optString("price");
    }

    /** getSku. */
    public String b() {
        return json.optString("productId");
    }

    /** getTitle. */
    public String c() {
        return json.optString("title");
    }
}

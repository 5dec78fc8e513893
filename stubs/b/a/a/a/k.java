// Stand-in for Play Billing's PurchaseHistoryRecord under its obfuscated name: a past purchase as JSON.
package b.a.a.a;

import org.json.JSONObject;

public class k {

    /** The record's JSON: productId, purchaseTime, purchaseToken. */
    public final JSONObject c;

    public k(JSONObject json) {
        this.c = json;
    }

    /** getPurchaseTime. */
    public long a() {
        return c.optLong("purchaseTime");
    }
}

// Stand-in for Play Billing's Purchase under its obfuscated name: a purchase as JSON.
package b.a.a.a;

import java.util.List;

import org.json.JSONObject;

public class j {

    /** The purchase's JSON: productId, purchaseTime, purchaseState, purchaseToken, acknowledged. */
    public final JSONObject c;

    public j(JSONObject json) {
        this.c = json;
    }

    /** getPurchaseToken. */
    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    /** Purchase.PurchasesResult: the owned purchases and the result code. */
    public static class a_2 {

        public final List<j> a;
        public final g_2 b;

        public a_2(g_2 result, List<j> purchases) {
            this.b = result;
            this.a = purchases;
        }
    }
}

// Stand-in for Play Billing's PurchaseHistoryResponseListener under its obfuscated name: the callback the client answers through.
package b.a.a.a;

import java.util.List;

public interface l {
    /** onPurchaseHistoryResponse. */
    void a(g_2 result, List<k> records);
}

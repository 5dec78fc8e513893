// Stand-in for Play Billing's PurchasesUpdatedListener under its obfuscated name: the callback the client answers through.
package b.a.a.a;

import java.util.List;

public interface m {
    /** onPurchasesUpdated. */
    void a(g_2 result, List<j> purchases);
}

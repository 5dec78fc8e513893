// Stand-in for Play Billing's SkuDetailsResponseListener under its obfuscated name: the callback the client answers through.
package b.a.a.a;

import java.util.List;

public interface o {
    /** onSkuDetailsResponse. */
    void a(g_2 result, List<n> skuDetails);
}

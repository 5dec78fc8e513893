// Stand-in for Play Billing's ConsumeResponseListener under its obfuscated name: the callback the client answers through.
package b.a.a.a;

public interface i {
    /** onConsumeResponse. */
    void a(g_2 result, String purchaseToken);
}

// Stand-in for Play Billing's AcknowledgePurchaseResponseListener under its obfuscated name: the callback the client answers through.
package b.a.a.a;

public interface b_2 {
    /** onAcknowledgePurchaseResponse. */
    void a(g_2 result);
}

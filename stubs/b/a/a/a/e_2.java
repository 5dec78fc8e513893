// Stand-in for Play Billing's BillingClientStateListener under its obfuscated name: the callback the client answers through.
package b.a.a.a;

public interface e_2 {
    /** onBillingSetupFinished. */
    void a(g_2 result);
}

// Stand-in for Play Billing's BillingResult under its obfuscated name: a response code.
package b.a.a.a;

public class g_2 {

    /** The response code: 0 OK, 1 user cancelled, negative or other values errors. */
    public final int a;

    public g_2(int responseCode) {
        this.a = responseCode;
    }
}

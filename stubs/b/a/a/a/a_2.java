// Stand-in for Play Billing's AcknowledgePurchaseParams under its obfuscated name: the token to acknowledge.
package b.a.a.a;

public class a_2 {

    /** The purchase token. */
    public String a;

    public a_2(Object unused) {
    }
}

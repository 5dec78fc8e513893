// Stand-in for Play Billing's ConsumeParams under its obfuscated name: the token to consume.
package b.a.a.a;

public class h {

    /** The purchase token. */
    public String a;

    public h(Object unused) {
    }
}

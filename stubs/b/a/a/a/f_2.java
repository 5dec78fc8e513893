// Stand-in for Play Billing's BillingFlowParams and its Builder under their obfuscated names: the products to buy.
package b.a.a.a;

import java.util.ArrayList;

public class f_2 {

    /** The details of the products to buy. */
    public ArrayList<n> b;

    /** BillingFlowParams.Builder. */
    public static class a_2 {

        public ArrayList<n> b;

        public a_2(Object unused) {
        }

        /** build. */
        public f_2 a() {
            f_2 params = new f_2();
            params.b = b;
            return params;
        }
    }
}

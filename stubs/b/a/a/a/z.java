// Stand-in for Play Billing's internal BillingResults under their obfuscated names: the fixed result codes.
package b.a.a.a;

public class z {

    /** BILLING_UNAVAILABLE. */
    public static final g_2 c = new g_2(3);
    /** Client already connecting (DEVELOPER_ERROR). */
    public static final g_2 d = new g_2(5);
    /** Empty SKU type (DEVELOPER_ERROR). */
    public static final g_2 g = new g_2(5);
    /** Invalid purchase token (DEVELOPER_ERROR). */
    public static final g_2 j = new g_2(5);
    /** Acknowledge not supported (FEATURE_NOT_SUPPORTED). */
    public static final g_2 b_4 = new g_2(-2);
    /** ERROR. */
    public static final g_2 k = new g_2(6);
    /** OK. */
    public static final g_2 l = new g_2(0);
    /** SERVICE_DISCONNECTED. */
    public static final g_2 m = new g_2(-1);
    /** SERVICE_TIMEOUT. */
    public static final g_2 n = new g_2(-3);
}

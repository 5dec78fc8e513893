package b.c.a.d;

import d.a.a.a.p.b.r;

/**
 * Writes the parts of a session file.
 */
public class f1 {

    /** The bytes of the text, or null for null. */
    public static c_2 a(String text) {
        return text == null ? null : c_2.a(text);
    }

    /** The body size of one device identifier entry: its type (1) and its value (2). */
    public static int a(r.a_2 type, String value) {
        return f_2.d(1, type.a) + f_2.b(2, c_2.a(value));
    }

    /**
     * Writes the app message as field 7: identifier (1), version code (2), version name (3), the
     * organization with its API key (5), install id (6), delivery mechanism (10) and, when there
     * is one, the Unity version (12).
     */
    public static void a(f_2 writer, String identifier, String apiKey, String versionCode, String versionName,
            String installId, int deliveryMechanism, String unityVersion) {
        c_2 identifierBytes = c_2.a(identifier);
        c_2 versionCodeBytes = c_2.a(versionCode);
        c_2 versionNameBytes = c_2.a(versionName);
        c_2 installIdBytes = c_2.a(installId);
        c_2 unityBytes = a(unityVersion);
        int organizationSize = f_2.b(1, c_2.a(apiKey));
        int size = f_2.b(1, identifierBytes) + f_2.b(2, versionCodeBytes) + f_2.b(3, versionNameBytes)
                + f_2.d(5) + f_2.e(organizationSize) + organizationSize
                + f_2.b(6, installIdBytes) + f_2.d(10, deliveryMechanism)
                + (unityBytes == null ? 0 : f_2.b(12, unityBytes));
        writer.b(7, 2);
        writer.b(size);
        writer.a(1, identifierBytes);
        writer.a(2, versionCodeBytes);
        writer.a(3, versionNameBytes);
        writer.b(5, 2);
        writer.b(organizationSize);
        writer.a(1, c_2.a(apiKey));
        writer.a(6, installIdBytes);
        writer.a(10, deliveryMechanism);
        if (unityBytes != null) {
            writer.a(12, unityBytes);
        }
    }
}

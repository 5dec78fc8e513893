// Stand-in for the billing library's internal logger under its obfuscated name: writes to the Android log.
package b.e.a.a.h.l;

import android.util.Log;

public class b_2 {

    /** Verbose. */
    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    /** Warning. */
    public static void b(String tag, String message) {
        Log.w(tag, message);
    }
}

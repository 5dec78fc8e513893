// Stand-in for Firebase remote config under its obfuscated name: answers the defaults it was given, no server.
package b.e.b.u;

import b.e.b.u.r.k;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class f_2 {

    /** The fetch handler; its fetch brings nothing new. */
    public final k f = new k();
    private final Map<String, Object> defaults = new HashMap<>();

    /** getInstance. */
    public static f_2 b() {
        return FirebaseRemoteConfig.getInstance();
    }

    public void setDefaults(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /** activate: there are no fetched values to switch to. */
    public Task<Boolean> a() {
        return Tasks.forResult(false);
    }

    /** getLong: 0 when the key has no number. */
    public long a(String key) {
        Object value = defaults.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** getString: "" when the key is missing. */
    public String b(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}

// Stand-in for Volley's Response under its obfuscated name: a parse result handed on to the real Response.
package b.a.c;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A parsed response: a result with its cache entry, or an error. */
public class q<T> {

    public final T result;
    public final Cache.Entry entry;
    public final VolleyError error;

    public q(T result, Cache.Entry entry) {
        this.result = result;
        this.entry = entry;
        this.error = null;
    }

    private q(VolleyError error) {
        this.result = null;
        this.entry = null;
        this.error = error;
    }

    public static <T> q<T> error(VolleyError error) {
        return new q<>(error);
    }

    /** Response.Listener under its obfuscated name; raw, so it passes for any Listener type. */
    @SuppressWarnings("rawtypes")
    public interface b_2 extends Response.Listener {
        void a(Object response);

        @Override
        default void onResponse(Object response) {
            a(response);
        }
    }

    /** Response.ErrorListener under its obfuscated name. */
    public interface a_2 extends Response.ErrorListener {
        void a(u error);

        @Override
        default void onErrorResponse(VolleyError error) {
            a(error instanceof u ? (u) error : new u(error));
        }
    }
}

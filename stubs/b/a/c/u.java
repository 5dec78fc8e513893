// Stand-in for Volley's VolleyError under its obfuscated name: the real error with the same cause.
package b.a.c;

import com.android.volley.VolleyError;

public class u extends VolleyError {

    public u(VolleyError error) {
        super(error.getMessage(), error.getCause());
    }
}

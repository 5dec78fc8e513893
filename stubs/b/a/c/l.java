// Stand-in for Volley's NetworkResponse under its obfuscated name: the real response, status code as a.
package b.a.c;

import com.android.volley.NetworkResponse;

public class l extends NetworkResponse {

    /** The HTTP status code. */
    public final int a;

    public l(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs,
                response.allHeaders);
        this.a = response.statusCode;
    }
}

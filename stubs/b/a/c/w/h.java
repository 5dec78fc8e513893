// Stand-in for Volley's JsonObjectRequest under its obfuscated name: the real request, parsing through a(l).
package b.a.c.w;

import b.a.c.l;
import b.a.c.q;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class h extends JsonObjectRequest {

    @SuppressWarnings("unchecked")
    public h(int method, String url, JSONObject body, q.b_2 listener, q.a_2 errorListener) {
        super(method, url, body, listener, errorListener);
    }

    /** parseNetworkResponse under its obfuscated name; subclasses override this one. */
    public q<JSONObject> a(l response) {
        Response<JSONObject> parsed = super.parseNetworkResponse(response);
        return parsed.isSuccess() ? new q<>(parsed.result, parsed.cacheEntry) : q.error(parsed.error);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        q<JSONObject> parsed = a(new l(response));
        return parsed.error == null ? Response.success(parsed.result, parsed.entry) : Response.error(parsed.error);
    }
}

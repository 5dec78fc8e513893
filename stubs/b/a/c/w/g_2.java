// Stand-in for Volley's JsonArrayRequest under its obfuscated name: the real request.
package b.a.c.w;

import b.a.c.q;

import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

public class g_2 extends JsonArrayRequest {

    @SuppressWarnings("unchecked")
    public g_2(int method, String url, JSONArray body, q.b_2 listener, q.a_2 errorListener) {
        super(method, url, body, listener, errorListener);
    }
}

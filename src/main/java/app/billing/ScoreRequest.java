package app.billing;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import com.mirinia.billiard.AndroidLauncher;

import org.json.JSONObject;

public class ScoreRequest extends JsonObjectRequest {
    public ScoreRequest(AndroidLauncher.ScoreSubmitter submitter, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // On a 200 status the listener gets a null result with only the cache entry. The success
        // listener must not read the response.
        if (response.statusCode == 200) {
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(null, cacheEntry);
        }
        return super.parseNetworkResponse(response);
    }
}

package app.billing;

import a.c.b.a_2;

import com.mirinia.billiard.AndroidLauncher;

import org.json.JSONObject;

public class ScoreRequest extends b.a.c.w.h {
    public ScoreRequest(AndroidLauncher.ScoreSubmitter isUserContext, int method, String url, JSONObject JSONObject, b.a.c.q.b_2 listener, b.a.c.q.a_2 errorListener) {
        super(method, url, JSONObject, listener, errorListener);
    }

    @Override
    public b.a.c.q<JSONObject> a(b.a.c.l response) {
        // On a 200 status the listener gets a null result with only the cache entry. The success
        // listener must not read the response.
        if (response.a == 200) {
            b.a.c.b_2.a_2 cacheEntry = a_2.a(response);
            return new b.a.c.q<>(null, cacheEntry);
        }
        return super.a(response);
    }
}

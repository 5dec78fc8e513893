// Stand-in for an obfuscated helper pair: Volley's HttpHeaderParser.parseCacheHeaders and libGDX's postRunnable.
package a.c.b;

import b.a.c.b_2;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.badlogic.gdx.Gdx;

public class a_2 {

    /** The cache entry for a response, as HttpHeaderParser.parseCacheHeaders builds it. */
    public static b_2.a_2 a(NetworkResponse response) {
        Cache.Entry parsed = HttpHeaderParser.parseCacheHeaders(response);
        if (parsed == null) {
            return null;
        }
        b_2.a_2 entry = new b_2.a_2();
        entry.data = parsed.data;
        entry.etag = parsed.etag;
        entry.serverDate = parsed.serverDate;
        entry.lastModified = parsed.lastModified;
        entry.ttl = parsed.ttl;
        entry.softTtl = parsed.softTtl;
        entry.responseHeaders = parsed.responseHeaders;
        entry.allResponseHeaders = parsed.allResponseHeaders;
        return entry;
    }

    /** Runs code on the game's render thread. */
    public static class c {

        public static void a(Runnable runnable) {
            Gdx.app.postRunnable(runnable);
        }
    }
}

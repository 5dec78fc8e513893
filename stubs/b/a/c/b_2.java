// Stand-in for Volley's Cache under its obfuscated name: holds the obfuscated Cache.Entry.
package b.a.c;

import com.android.volley.Cache;

public interface b_2 extends Cache {

    /** Cache.Entry under its obfuscated name. */
    class a_2 extends Cache.Entry {
    }
}

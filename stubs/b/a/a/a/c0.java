// Stand-in for Play Billing's internal broadcast manager under its obfuscated name: holds the purchases receiver.
package b.a.a.a;

import android.content.Context;

public class c0 {

    public final Context a;
    public final d0 b_4;

    public c0(Context context, m listener) {
        this.a = context;
        this.b_4 = new d0(this, listener);
    }
}

// Stand-in for Play Billing's internal purchases receiver under its obfuscated name: hands purchase updates to the listener.
package b.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class d0 extends BroadcastReceiver {

    /** The purchases listener. */
    public final m a;
    /** Whether it is registered. */
    public boolean b_4;
    /** Its manager. */
    public final c0 c;

    public d0(c0 manager, m listener) {
        this.c = manager;
        this.a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        a.a(new g_2(intent.getIntExtra("RESPONSE_CODE", 6)), null);
    }
}

// Stand-in for remote config's fetch handler under its obfuscated name: a fetch that completes at once with nothing new.
package b.e.b.u.r;

import b.e.a.a.m.e0;
import b.e.a.a.m.h;

import com.google.android.gms.tasks.Tasks;

public class k {

    /** fetch(minimumFetchIntervalSeconds). */
    public h<a_2> a(long minimumFetchIntervalSeconds) {
        return new e0<>(Tasks.forResult(new a_2()));
    }

    /** The fetch response. */
    public static class a_2 {
    }
}

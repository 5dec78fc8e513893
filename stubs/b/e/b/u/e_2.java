// Stand-in for remote config's fetch-then-done continuation under its obfuscated name: a task that completes at once.
package b.e.b.u;

import b.e.b.u.r.k;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

public class e_2 {

    public static final SuccessContinuation<k.a_2, Void> a = response -> Tasks.forResult(null);
}

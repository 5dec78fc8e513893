// Stand-in for play-services-tasks' OnSuccessListener under its obfuscated name: the real listener, called as a(result).
package b.e.a.a.m;

import com.google.android.gms.tasks.OnSuccessListener;

public interface e_2<T> extends OnSuccessListener<T> {
    void a(T result);

    @Override
    default void onSuccess(T result) {
        a(result);
    }
}

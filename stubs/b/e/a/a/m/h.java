// Stand-in for play-services-tasks' Task under its obfuscated name: the real Task type.
package b.e.a.a.m;

import com.google.android.gms.tasks.Task;

public abstract class h<T> extends Task<T> {
}

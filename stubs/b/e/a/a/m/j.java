// Stand-in for play-services-tasks' TaskExecutors under its obfuscated name: the real main-thread executor.
package b.e.a.a.m;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class j {

    /** TaskExecutors.MAIN_THREAD. */
    public static final Executor a = TaskExecutors.MAIN_THREAD;
}

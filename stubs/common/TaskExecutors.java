package common;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the task executors: the default one posts to the main thread. */
public final class TaskExecutors {
    public static final CallbackExecutor defaultExecutor =
            r -> new Handler(Looper.getMainLooper()).post(r);
}

package tasks;

import java.util.concurrent.Executor;

/** Stand-in for the task executors: mainThread posts to the main thread. */
public final class TaskExecutors {
    public static final Executor mainThread = common.TaskExecutors.defaultExecutor;
}

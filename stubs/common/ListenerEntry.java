package common;

import tasks.Callback;

/** Stand-in for a task's success listener: the callback and the executor it runs on. */
public final class ListenerEntry {
    public final CallbackExecutor executor;
    public final Callback callback;

    public ListenerEntry(CallbackExecutor executor, Callback callback) {
        this.executor = executor;
        this.callback = callback;
    }
}

package common;

import java.util.ArrayList;
import java.util.List;

import tasks.CompletionCallback;
import tasks.PendingTask;
import tasks.TaskHandle;

/**
 * Stand-in for the Play services task: completes once with a result or an exception.
 * Completion callbacks get the task on the main thread; success listeners get the result on
 * their executor once flushListeners runs after completion.
 */
public class TaskImpl implements PendingTask, TaskHandle {
    /**
     * Entries added here wait for a flushListeners call, whereas Play services runs a success
     * listener added to a finished task at once.
     */
    public final List<ListenerEntry> listeners = new ArrayList<>();
    private final List<CompletionCallback> callbacks = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** Completes the task unless it is complete already; returns whether it did. */
    public boolean complete(Object result, Exception exception) {
        synchronized (this) {
            if (complete) return false;
            complete = true;
            this.result = result;
            this.exception = exception;
        }
        for (CompletionCallback c : take(callbacks)) post(c);
        flushListeners();
        return true;
    }

    public void setResult(Object result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    public void addListener(CompletionCallback callback) {
        synchronized (this) {
            if (!complete) {
                callbacks.add(callback);
                return;
            }
        }
        post(callback);
    }

    /** Hands the result to each success listener on its executor, once the task has completed. */
    public void flushListeners() {
        List<ListenerEntry> entries;
        synchronized (this) {
            if (!complete) return;
            entries = take(listeners);
        }
        if (exception != null) return;
        for (ListenerEntry e : entries) e.executor.execute(() -> e.callback.call(result));
    }

    private void post(CompletionCallback c) {
        TaskExecutors.defaultExecutor.execute(() -> c.onResult(this));
    }

    private synchronized <T> List<T> take(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        list.clear();
        return copy;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public boolean isSuccess() {
        return isSuccessful();
    }

    @Override
    public synchronized Object getResult() {
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }
}

package tasks;

import result.PendingResult;

/** Stand-in for a task's completion listener. */
public interface CompletionCallback {
    void onResult(PendingResult task);
}

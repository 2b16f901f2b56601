package tasks;

import outcomes.Exceptions;

/** Stand-in for the completion listener of a queued API call's task. */
public interface CompletionListener {
    void onComplete(Exceptions task);
}

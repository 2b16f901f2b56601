package result;

import outcomes.Exceptions;

/** Stand-in for the task a games request returns. */
public interface PendingResult extends Exceptions {
    boolean isSuccess();
}

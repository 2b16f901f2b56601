package tasks;

import result.PendingResult;

/** Stand-in for the task an API call returns (common.TaskImpl is the one implementation). */
public interface PendingTask extends PendingResult {
}

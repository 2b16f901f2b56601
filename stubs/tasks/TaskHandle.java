package tasks;

/** Stand-in for the authentication task type (common.TaskImpl is the one implementation). */
public interface TaskHandle extends PendingTask {
}

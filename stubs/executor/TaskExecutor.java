package executor;

/** Stand-in for the arch task executor base class. */
public abstract class TaskExecutor {
}

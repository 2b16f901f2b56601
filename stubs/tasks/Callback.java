package tasks;

/** Stand-in for a task's success listener. */
public interface Callback {
    void call(Object result);
}

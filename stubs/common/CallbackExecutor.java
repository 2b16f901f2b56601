package common;

import java.util.concurrent.Executor;

/** Stand-in for the executor a task listener runs on. */
public interface CallbackExecutor extends Executor {
}

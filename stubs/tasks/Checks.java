package tasks;

import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import common.TaskImpl;
import outcomes.Exceptions;
import widget.Logger;

/** Stand-in for the Play services precondition, logging and task helpers. */
public final class Checks {
    public static final Logger logger = new Logger("PlayGames", "");

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static Object checkNotNull(Object value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }

    public static boolean compareAndSet(AtomicReference ref, Object expected, Object value) {
        return ref.compareAndSet(expected, value);
    }

    public static void ensureMainThread() {
        checkState("Must be called on the main thread", Looper.myLooper() == Looper.getMainLooper());
    }

    /** A task already failed with the exception. */
    public static Exceptions forException(Exception e) {
        TaskImpl task = new TaskImpl();
        task.setException(e);
        return task;
    }

    public static void log(String tag, String message) {
        if (logger.isLoggable(Log.DEBUG)) Log.d(logTag(tag), logger.format(message));
    }

    public static String logTag(String tag) {
        return logger.tag + "[" + tag + "]";
    }
}

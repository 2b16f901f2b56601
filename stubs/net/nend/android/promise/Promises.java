package net.nend.android.promise;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/** Stand-in for the ad SDK's promise factory. */
public final class Promises {
    private Promises() {}

    /** Runs the work on the executor; the promise settles with its result or what it threw. */
    public static <T> Promise<T> create(ExecutorService executor, Callable<T> work) {
        Promise<T> p = new Promise<>();
        p.source = () -> create(executor, work);
        executor.execute(() -> {
            T value;
            try {
                value = work.call();
            } catch (Throwable t) {
                p.settle(null, t);
                return;
            }
            p.settle(value, null);
        });
        return p;
    }

    public static <T> Promise<T> resolved(T value) {
        Promise<T> p = new Promise<>();
        p.settle(value, null);
        return p;
    }

    public static <T> Promise<T> rejected(Throwable failure) {
        Promise<T> p = new Promise<>();
        p.settle(null, failure);
        return p;
    }
}

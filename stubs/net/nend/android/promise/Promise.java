package net.nend.android.promise;

import net.nend.android.ad.loader.RetryPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

/**
 * Stand-in for the ad SDK's promise: settles once with a value or a failure. Steps added with
 * then / onComplete run when it settles, on the executor set by observeOn (passed down the chain;
 * by default the thread that settled it); a step's failure, or a thrown exception, fails the
 * promise it returned. retry runs the whole chain again on failure.
 */
public class Promise<T> {
    /** A step that sees the value, or null and the failure. */
    public interface BiCallback<T, R> {
        R apply(T value, Throwable failure);
    }

    private List<Runnable> waiting = new ArrayList<>();
    private T value;
    private Throwable failure;
    Executor executor = Runnable::run;
    /** Gives a fresh promise for the same work. */
    Supplier<Promise<T>> source = () -> this;

    Promise() {}

    void settle(T value, Throwable failure) {
        List<Runnable> run;
        synchronized (this) {
            if (waiting == null) return;
            this.value = value;
            this.failure = failure;
            run = waiting;
            waiting = null;
        }
        for (Runnable r : run) executor.execute(r);
    }

    private void whenDone(Runnable r) {
        synchronized (this) {
            if (waiting != null) {
                waiting.add(r);
                return;
            }
        }
        executor.execute(r);
    }

    private <R> Promise<R> next(Supplier<Promise<R>> source) {
        Promise<R> out = new Promise<>();
        out.executor = executor;
        out.source = source;
        return out;
    }

    /** Settles {@code out} like the promise the step gives, or fails it with what the step threw. */
    private static <R> void follow(Promise<R> out, Supplier<? extends Promise<R>> step) {
        try {
            Promise<R> p = step.get();
            p.whenDone(() -> out.settle(p.value, p.failure));
        } catch (Throwable t) {
            out.settle(null, t);
        }
    }

    public Promise<T> observeOn(LooperExecutor looper) {
        Promise<T> out = next(() -> source.get().observeOn(looper));
        out.executor = looper;
        whenDone(() -> out.settle(value, failure));
        return out;
    }

    /** Runs the step on the value; a failure passes on without it. */
    public <R> Promise<R> then(Callback<? super T, ? extends Promise<R>> step) {
        Promise<R> out = next(() -> source.get().then(step));
        whenDone(() -> {
            if (failure != null) out.settle(null, failure);
            else follow(out, () -> step.apply(value));
        });
        return out;
    }

    /** Runs the step on either outcome. */
    public <R> Promise<R> then(BiCallback<? super T, ? extends Promise<R>> step) {
        Promise<R> out = next(() -> source.get().then(step));
        whenDone(() -> follow(out, () -> step.apply(value, failure)));
        return out;
    }

    /** Runs the step once the value is there, as {@link #then(Callback)}. */
    public <R> Promise<R> onComplete(Callback<? super T, ? extends Promise<R>> step) {
        return then(step);
    }

    /** On failure, runs the work again, at most the policy's number of times. */
    public Promise<T> retry(RetryPolicy policy) {
        return retry(policy.retries);
    }

    private Promise<T> retry(int left) {
        Promise<T> out = next(source);
        whenDone(() -> {
            if (failure != null && left > 0) follow(out, () -> source.get().retry(left - 1));
            else out.settle(value, failure);
        });
        return out;
    }
}

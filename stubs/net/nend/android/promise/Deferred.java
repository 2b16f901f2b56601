package net.nend.android.promise;

/** Stand-in for the ad SDK's deferred: a promise that outside code settles. */
public class Deferred<T> {
    private final Promise<T> promise = new Promise<>();

    public void resolve(T value) { promise.settle(value, null); }

    public void reject(Throwable failure) { promise.settle(null, failure); }

    public Promise<T> promise() { return promise; }
}

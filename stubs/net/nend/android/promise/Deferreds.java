package net.nend.android.promise;

/** Stand-in for the ad SDK's deferred factory. */
public final class Deferreds {
    private Deferreds() {}

    public static <T> Deferred<T> deferred() { return new Deferred<>(); }

    public static <T> Promise<T> resolved(T value) { return Promises.resolved(value); }
}

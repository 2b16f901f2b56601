package net.nend.android.promise;

/** Stand-in for the ad SDK's promise step: maps a value to the next value (or promise). */
public interface Callback<T, R> {
    R apply(T value);
}

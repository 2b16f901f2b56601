package net.nend.android.async;

/** Stand-in for the ad SDK's step of an asynchronous chain: turns the previous value into the next. */
public interface Transformer {
    Object apply(Object value);
}

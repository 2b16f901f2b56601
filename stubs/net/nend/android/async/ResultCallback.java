package net.nend.android.async;

/** Stand-in for the ad SDK's result callback of an asynchronous step: a value, or the key that failed and why. */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Object key, Exception e);
}

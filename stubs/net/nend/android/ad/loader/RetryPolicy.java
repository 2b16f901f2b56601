package net.nend.android.ad.loader;

/** Stand-in for the ad SDK's retry policy: how many times a failed load is run again. */
public class RetryPolicy {
    public final int retries;

    public RetryPolicy(int retries) { this.retries = retries; }
}

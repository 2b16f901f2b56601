package net.nend.android.http;

/**
 * Stand-in for the ad SDK's endpoints: the system property "nend.api.url", read when the class
 * loads, overrides the ad API's address.
 */
public final class Endpoints {
    private Endpoints() {}

    public static String API_URL = System.getProperty("nend.api.url", "https://api.nend.example/ad");
}

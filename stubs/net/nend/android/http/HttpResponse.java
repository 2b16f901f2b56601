package net.nend.android.http;

/** Stand-in for the ad SDK's HTTP result: a status code and the body bytes (null when the request failed). */
public class HttpResponse extends Response {
    public HttpResponse(int statusCode, byte[] body) { super(statusCode, body); }
}

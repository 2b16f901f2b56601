package androidx.startup;

/** Stand-in for the startup library's unchecked start-up exception: wraps its cause. */
public class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}

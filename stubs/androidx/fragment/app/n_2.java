package androidx.fragment.app;

/** Stand-in for the startup library's unchecked start-up exception: wraps its cause. */
public class n_2 extends RuntimeException {
    public n_2(Throwable cause) {
        super(cause);
    }
}

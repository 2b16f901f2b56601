package calls;

/** Stand-in for a remote call that takes the client and the completion source. */
public interface RemoteCall {
    void accept(Object client, Object source);
}

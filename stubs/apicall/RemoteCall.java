package apicall;

/** Stand-in for a remote call run on the connected client with a result source. */
public interface RemoteCall {
    void invoke(Object client, Object source);
}

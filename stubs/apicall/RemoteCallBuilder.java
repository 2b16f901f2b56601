package apicall;

/** Stand-in for the remote call builder (the feature id is not checked by the stand-in service). */
public final class RemoteCallBuilder {
    public RemoteCall method;
    public int featureId;

    public RemoteCall build() {
        // This returns method even when it is null, whereas the Play services builder fails its
        // check when no call was set.
        return method;
    }
}

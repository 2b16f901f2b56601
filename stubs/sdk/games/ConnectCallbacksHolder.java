package sdk.games;

import tasks.ResultSource;

// Stand-in for the sign-in callback binder: the source that the service's answer completes.
public final class ConnectCallbacksHolder extends ConnectCallbacksStub {
    public final ResultSource source;

    public ConnectCallbacksHolder(ResultSource source) {
        this.source = source;
    }
}

package games;

import app.bridge.ObjectWrapper;
import result.PendingResult;
import tasks.CompletionCallback;
import tasks.CompletionSource;

/** Stand-in for a queued API call: the call (wrapped) and the source its caller's task hangs on. */
public final class ApiCallListener implements CompletionCallback {
    public final ObjectWrapper call;
    public final CompletionSource completionSource;

    public ApiCallListener(ObjectWrapper call, CompletionSource completionSource) {
        this.call = call;
        this.completionSource = completionSource;
    }

    /** The call's own task has completed: pass its outcome on to completionSource. */
    @Override
    public void onResult(PendingResult task) {
        new ObjectWrapper(0, this).onComplete(task);
    }
}

package games;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.StatusException;
import common.TaskImpl;

/**
 * Stand-in for the runnable that runs a queued API call on the main thread: it waits while
 * authenticating, runs once authenticated and fails with status 4 otherwise.
 */
public final class ApiCallRunnable implements Runnable {
    public final int kind;
    public final ApiManagerImpl manager;
    public final ApiCallListener listener;

    public ApiCallRunnable(int kind, ApiManagerImpl manager, ApiCallListener listener) {
        this.kind = kind;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        Object state = manager.authState.get();
        if (state == AuthState.AUTHENTICATING) {
            manager.queued.add(this);
        } else if (state == AuthState.AUTHENTICATED) {
            ApiCall call = (ApiCall) listener.call.delegate;
            ((TaskImpl) call.execute((ApiClient) manager.client.get())).addListener(listener);
        } else {
            listener.completionSource.setException(new StatusException(new Status(4, null)));
        }
    }
}

package games;

import android.os.Parcel;

import com.google.android.gms.internal.games_v2.zzaa;
import com.google.android.gms.internal.games_v2.zzy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiClient;
import common.TaskImpl;
import gamesapi.AuthenticationResult;
import gamesclient.ResultHolder;
import gamesclient.ServiceBinder;
import result.PendingResult;
import sdk.games.ConnectCallbacksHolder;
import tasks.CompletionSource;
import tasks.ResultSource;
import tasks.TaskHandle;

/**
 * Stand-in for the games API manager: the authentication state machine. Sign-ins go to the
 * service with a callback binder; the answer settles the state and runs the calls queued
 * meanwhile.
 */
public class ApiManagerImpl {
    public final AtomicReference<AuthState> authState = new AtomicReference<>(AuthState.UNINITIALIZED);
    public final AtomicReference<CompletionSource> pendingAuthentication = new AtomicReference<>();
    public final AtomicReference<SignInType> signInType = new AtomicReference<>();
    public final AtomicReference<ApiClient> client;
    final List<ApiCallRunnable> queued = new ArrayList<>();

    public ApiManagerImpl(ApiClient client) {
        this.client = new AtomicReference<>(client);
    }

    /** Sends the sign-in; its answer completes source with an AuthenticationResult or fails it. */
    public void authenticate(CompletionSource source, zzy request) {
        ConnectCallbacksHolder callbacks = new ConnectCallbacksHolder(new ResultSource());
        callbacks.source.task.addListener(answer -> settle(source, answer));
        ServiceBinder service = (ServiceBinder) new ResultHolder(client.get().getConnection()).getService();
        Parcel data = service.obtainData();
        data.writeStrongBinder(callbacks);
        data.writeInt(request.signInType);
        service.transactAndRecycle(data, 1);
    }

    private void settle(CompletionSource source, PendingResult answer) {
        // An attempt that a newer one replaced does not move the state.
        if (pendingAuthentication.get() != source) return;
        boolean ok = answer.isSuccess() && ((zzaa) answer.getResult()).isAuthenticated;
        authState.set(ok ? AuthState.AUTHENTICATED : AuthState.AUTHENTICATION_FAILED);
        if (answer.isSuccess()) source.trySetResult(new AuthenticationResult(ok));
        else source.trySetException(answer.getException());
        List<ApiCallRunnable> calls = new ArrayList<>(queued);
        queued.clear();
        for (ApiCallRunnable call : calls) call.run();
    }

    /** The task of the current attempt, or a completed one once the state has settled. */
    public static TaskHandle authenticationTask(AtomicReference state, CompletionSource pending) {
        Object s = state.get();
        if (s != AuthState.AUTHENTICATED && s != AuthState.AUTHENTICATION_FAILED) return pending.task;
        TaskImpl task = new TaskImpl();
        task.setResult(new AuthenticationResult(s == AuthState.AUTHENTICATED));
        return task;
    }
}

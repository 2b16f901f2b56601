package net.nend.android.promise;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for the ad SDK's executor that runs promise steps on a looper's thread. */
public class LooperExecutor implements Executor {
    private final Handler handler;

    public LooperExecutor(Looper looper) { handler = new Handler(looper); }

    @Override
    public void execute(Runnable command) { handler.post(command); }
}

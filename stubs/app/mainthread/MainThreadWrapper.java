package app.mainthread;

import android.os.Handler;

/** Stand-in for the coroutines main-thread dispatcher: holds the main looper's handler. */
public final class MainThreadWrapper {
    public final Handler handler;

    public MainThreadWrapper(Handler handler) {
        this.handler = handler;
    }
}

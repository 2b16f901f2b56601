/*
 * Robolectric checks that MainThreadHandler builds asynchronous handlers on a given looper and
 * that ArchTaskExecutor detects the main thread.
 */
package app.mainthread;

import static org.junit.Assert.*;

import android.os.*;
import executor.ArchTaskExecutor;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadHandlerTest {
    /** An async handler on the looper. */
    @Test
    public void createsAsyncHandlerOnLooper() {
        Handler handler = MainThreadHandler.createAsyncHandler(Looper.getMainLooper());
        Message message = Message.obtain(handler, () -> {});
        handler.sendMessage(message);
        // Asynchronous messages are not held back by the sync barriers a looper may hold, such as
        // those around view traversals.
        assertTrue(message.isAsynchronous());
        assertSame(Looper.getMainLooper(), handler.getLooper());
    }

    /** Only the main looper's thread is the main thread. */
    @Test
    public void archExecutorKnowsMainThread() throws Exception {
        ArchTaskExecutor executor = new ArchTaskExecutor();
        // A pooled thread is not the main thread, while the Robolectric test thread runs the main
        // looper and so is.
        assertFalse(Executors.newSingleThreadExecutor().submit(executor::isMainThread).get());
        assertTrue(executor.isMainThread());
    }
}

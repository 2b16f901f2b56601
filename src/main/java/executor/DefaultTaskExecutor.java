/*
 * Tells whether the calling thread is Android's main thread by comparing it with the main Looper's
 * thread.
 */
package executor;

import android.os.Looper;

import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends TaskExecutor {

	public final Object lock = new Object();

	public DefaultTaskExecutor() {
		Executors.newFixedThreadPool(4, new WorkerThreadFactory());
	}

	public final boolean isMainThread()
	{
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}
}

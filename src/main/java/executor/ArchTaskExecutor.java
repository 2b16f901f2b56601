/*
 * Holds one DefaultTaskExecutor and answers the main-thread check by forwarding to it.
 */
package executor;

public final class ArchTaskExecutor extends TaskExecutor {

	public static volatile ArchTaskExecutor sInstance;
	public final DefaultTaskExecutor impl = new DefaultTaskExecutor();
	
	public final boolean isMainThread()
	{
		return impl.isMainThread();
	}

}

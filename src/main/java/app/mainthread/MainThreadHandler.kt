package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any failure while building the wrapper leaves it null instead of failing initialization of
     * this object.
     */
    private val mainWrapper: MainThreadWrapper? = runCatching {
        MainThreadWrapper(createAsyncHandler(Looper.getMainLooper()))
    }.getOrNull()

    /**
     * Creates a handler whose messages are not subject to vsync barriers.
     * Falls back to a regular handler when the async constructor is unavailable.
     */
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // From API 28 (P) the static createAsync factory is looked up by reflection and invoked with a
        // null receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (ignored: NoSuchMethodException) {
            return Handler(looper)
        }
        // The third argument true marks the handler async, so its messages are not held by sync
        // barriers.
        return constructor.newInstance(looper, null, true)
    }
}

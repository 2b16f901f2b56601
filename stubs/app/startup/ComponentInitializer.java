package app.startup;

import android.content.Context;

import java.util.List;

/** Stand-in for the startup library's initializer: creates one component after its dependencies. */
public interface ComponentInitializer<T> {
    T create(Context context);

    List<Class<? extends ComponentInitializer<?>>> dependencies();
}

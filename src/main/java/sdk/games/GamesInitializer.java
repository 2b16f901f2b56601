/*
 * Start-up initializer that sets up the games SDK with the given context and yields no value.
 * Because it has no dependencies, StartupManager can create it without creating any other
 * initializer first.
 */
package sdk.games;

import android.content.Context;

import app.startup.ComponentInitializer;

import java.util.Collections;
import java.util.List;

/**
 * Named in the startup provider's meta-data: initialises the Play Games SDK at app start.
 */
public final class GamesInitializer implements ComponentInitializer<Void> {

    @Override
    public Void create(Context context) {
        GamesSdkInitializer.initialize(context);
        return null;
    }

    @Override
    public List<Class<? extends ComponentInitializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}

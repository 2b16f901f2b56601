/*
 * Discovers component initializer classes listed in a metadata bundle and builds each one at most
 * once, dependencies first, caching every created object under its initializer class. One shared
 * manager is built lazily. discoverComponents collects the classes from the bundle and then drives
 * initializeComponent over all of them. initializeComponent recurses through each initializer's
 * dependency list and uses a shared in-progress set to detect cycles; any failure is wrapped in a
 * StartupException.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import jp.syderix.kurunku.R;

import common.Checks;

public final class StartupManager {

    public static final Object lock = new Object();
    /**
     * Volatile so the unlocked null check in getInstance sees a fully constructed manager
     * published by another thread.
     */
    public static volatile StartupManager instance;
    public final Context appContext;
    public final HashSet<Class<? extends ComponentInitializer<?>>> discoveredClasses;
    /**
     * Checked with containsKey, so a component whose create returned null still counts as
     * initialized and is not built again.
     */
    public final HashMap<Class<? extends ComponentInitializer<?>>, Object> initializedComponents;

    public StartupManager(Context context) {
        appContext = context.getApplicationContext();
        discoveredClasses = new HashSet<Class<? extends ComponentInitializer<?>>>();
        initializedComponents = new HashMap<Class<? extends ComponentInitializer<?>>, Object>();
    }

    /**
     * Only the first call's context is used; later calls return the existing manager whatever
     * context they pass.
     */
    public static StartupManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupManager(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle metadata) {
        // A metadata entry counts only when its value equals this string resource; its key is then
        // loaded as a class name.
        final String startup = appContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                for (String key : metadata.keySet()) {
                    if (startup.equals(metadata.getString(key, null))) {
                        Class<ComponentInitializer<?>> clazz =
                                (Class<ComponentInitializer<?>>) Class.forName(key);
                        // Classes that load but do not implement ComponentInitializer are skipped
                        // without error.
                        if (ComponentInitializer.class.isAssignableFrom(clazz)) {
                            discoveredClasses.add(clazz);
                        }
                    }
                }
                // One in-progress set is shared by the whole walk, so a dependency chain that
                // loops back to a class still being built is caught.
                HashSet<Class<? extends ComponentInitializer<?>>> mutableClasses = new HashSet<Class<? extends ComponentInitializer<?>>>();
                for (Class<? extends ComponentInitializer<?>> clazz : discoveredClasses) {
                    initializeComponent(clazz, mutableClasses);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Example: A lists B and B lists A. A enters the set, B enters, and meeting A again throws the
     * cycle error, wrapped in a StartupException at each level on the way out.
     */
    public final Object initializeComponent(Class<? extends ComponentInitializer<?>> component, HashSet<Class<? extends ComponentInitializer<?>>> mutableClasses) {
        if (Checks.isTraceEnabled()) {
            Trace.beginSection(component.getSimpleName());
        }
        try {
            if (mutableClasses.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            if (!initializedComponents.containsKey(component)) {
                // Marked before its dependencies are walked and unmarked only after create
                // returns.
                mutableClasses.add(component);
                try {
                    // Each initializer needs a no-argument constructor; reflection errors are
                    // caught below and rethrown as StartupException.
                    ComponentInitializer<?> instance = component.getDeclaredConstructor().newInstance();
                    List<Class<? extends ComponentInitializer<?>>> dependencies = instance.dependencies();
                    // Resolve dependencies.
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends ComponentInitializer<?>> dependency : dependencies) {
                            // Skip initialization for components that were already initialized.
                            if (!initializedComponents.containsKey(dependency)) {
                                // Recursively initialize all components in the dependency graph.
                                initializeComponent(dependency, mutableClasses);
                            }
                        }
                    }
                    // Runs only after every dependency has been created and cached, so create can
                    // rely on them.
                    result = instance.create(appContext);
                    mutableClasses.remove(component);
                    initializedComponents.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = initializedComponents.get(component);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}

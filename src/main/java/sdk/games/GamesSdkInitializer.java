/*
 * Sets up process-wide Play Games SDK state once. initialize picks an Application, obtains or
 * creates the shared AutomaticGamesAuthenticator and publishes a GamesSdkInitializer into the
 * static instance reference. It then registers activity lifecycle callbacks for both the
 * authenticator's tracker and the LifecycleWatcher. getApplication reads the published instance
 * and fails through checkInitialized until initialize has stored one.
 */
package sdk.games;

import android.app.Application;
import android.content.Context;

import gamesclient.LifecycleWatcher;
import tasks.Checks;

import java.util.concurrent.atomic.AtomicReference;

/** Initializes the Play Games SDK once and holds its shared state. */
public final class GamesSdkInitializer {
  /**
   * Holds the single published initializer, stored through compareAndSet from null, so the first
   * store wins and initializers built by racing calls are dropped.
   */
  public static final AtomicReference instance =
      new AtomicReference<>();

  public final Application application;
  public final AutomaticGamesAuthenticator authenticator;
  public final LifecycleWatcher lifecycleWatcher;

  public GamesSdkInitializer(
      Application application,
      AutomaticGamesAuthenticator authenticator,
      LifecycleWatcher lifecycleWatcher) {
    this.application = application;
    this.authenticator = authenticator;
    this.lifecycleWatcher = lifecycleWatcher;
  }

  /**
   * Fails through Checks.checkState with the message while no instance has been published.
   */
  public static void checkInitialized() {
    Checks.checkState(
        "PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been"
            + " called.",
        instance.get() != null);
  }

  public static Application getApplication() {
    checkInitialized();
    return ((GamesSdkInitializer) instance.get()).application;
  }

  public static void initialize(Context context) {
    Checks.checkArgument(context != null);
    // Once an instance is published, later calls rebuild and register nothing.
    if (instance.get() != null) {
      return;
    }

    // Prefer the application context when one is available.
    Context applicationContext = context.getApplicationContext();
    Application application = (Application)
        (applicationContext != null ? applicationContext : context);

    // AutomaticGamesAuthenticator is a singleton. We initialize it here.
    AutomaticGamesAuthenticator authenticator = AutomaticGamesAuthenticator.instance.get();
    if (authenticator == null) {
      authenticator =
          new AutomaticGamesAuthenticator(application, GamesClientFactory.getClient(application));
      while (true) {
        // compareAndSet from null lets concurrent calls race; the stored value is re-read so every
        // caller ends up using the same authenticator.
        boolean updated = AutomaticGamesAuthenticator.instance.compareAndSet(null, authenticator);
        AutomaticGamesAuthenticator existing = AutomaticGamesAuthenticator.instance.get();

        // Quit when update succeeded by us or concurrently.
        if (updated || existing != null) {
          authenticator = AutomaticGamesAuthenticator.instance.get();
          Checks.checkNotNull(authenticator);
          break;
        }
      }
    }

    LifecycleWatcher lifecycleWatcher = LifecycleWatcher.getInstance(application);
    // Race on creation just like with creating the authenticator
    GamesSdkInitializer initializer =
        new GamesSdkInitializer(application, authenticator, lifecycleWatcher);
    while (true) {
      // If another thread stored its initializer first, this call returns without registering
      // callbacks, leaving that to the winning call.
      boolean updated = instance.compareAndSet(null, initializer);
      GamesSdkInitializer existing = (GamesSdkInitializer) instance.get();
      if (updated) {
        break;
      }
      if (existing != null) {
        return;
      }
    }

    // Start watching activity lifecycles once this instance has been stored.
    AutomaticGamesAuthenticator startedAuthenticator = initializer.authenticator;
    Checks.log("AutomaticGamesAuthenticator", "startWatching()");
    ActivityTracker tracker = startedAuthenticator.activityTracker;
    // The registered flag keeps the tracker from being added to the application's lifecycle
    // callbacks twice.
    if (!tracker.registered) {
      tracker.application.registerActivityLifecycleCallbacks(tracker);
      tracker.registered = true;
    }
    LifecycleWatcher watcher = initializer.lifecycleWatcher;
    // Checking and setting watching under the watcher's lock keeps its callbacks from being
    // registered twice when calls overlap.
    synchronized (watcher.lock) {
      if (!watcher.watching) {
        watcher.application.registerActivityLifecycleCallbacks(watcher.callbacks);
        watcher.watching = true;
      }
    }
  }
}

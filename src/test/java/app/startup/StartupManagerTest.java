/*
 * Robolectric tests of StartupManager. Discovery reads a meta-data bundle and keeps only keys
 * whose value is the marker androidx.startup. initializeComponent creates dependencies before the
 * component and returns its value, and it fails with StartupException on a self-dependency or an
 * unknown class name. The test initializers record their simple names in a shared list.
 */
package app.startup;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import androidx.startup.StartupException;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupManagerTest {
    /**
     * Static, so every initializer instance writes to the same list; it outlives each test and
     * must be cleared before use.
     */
    static final List<String> created = new ArrayList<>();
    final StartupManager manager = new StartupManager(RuntimeEnvironment.getApplication());

    public static class Base implements ComponentInitializer<String> {
        public String create(Context context) {
            String name = getClass().getSimpleName();
            created.add(name);
            return name;
        }

        public List<Class<? extends ComponentInitializer<?>>> dependencies() { return List.of(); }
    }

    public static class Top extends Base {
        public List<Class<? extends ComponentInitializer<?>>> dependencies() { return List.of(Base.class); }
    }

    public static class Loop extends Base {
        public List<Class<? extends ComponentInitializer<?>>> dependencies() { return List.of(Loop.class); }
    }

    /** Marked initializers are created once, dependencies first. */
    @Test
    public void discoversAndCreatesDependenciesFirst() {
        created.clear();
        Bundle meta = new Bundle();
        meta.putString(Top.class.getName(), "androidx.startup");
        // Loop's value is not the marker, so discovery skips it and its self-dependency is never
        // reached here.
        meta.putString(Loop.class.getName(), "other");
        manager.discoverComponents(meta);
        assertEquals(Set.of(Top.class), manager.discoveredClasses);
        assertEquals("Top", manager.initializeComponent(Top.class, new HashSet<>()));
        // Base is created as Top's dependency even though it was not discovered, and it is created
        // before Top.
        assertEquals(List.of("Base", "Top"), created);
    }

    /** A cycle or an unknown class fails the start-up. */
    @Test
    public void reportsCycleAndFailures() {
        Throwable e = assertThrows(StartupException.class, () -> manager.initializeComponent(Loop.class, new HashSet<>()));
        // Loop lists itself, which is reported as a cycle; the detailed message sits on the cause,
        // not on the StartupException.
        assertEquals("Cannot initialize " + Loop.class.getName() + ". Cycle detected.", e.getCause().getMessage());
        Bundle meta = new Bundle();
        meta.putString("no.Such", "androidx.startup");
        e = assertThrows(StartupException.class, () -> manager.discoverComponents(meta));
        assertTrue(e.getCause() instanceof ClassNotFoundException);
    }
}

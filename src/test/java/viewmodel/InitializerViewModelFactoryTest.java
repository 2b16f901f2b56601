/*
 * Tests that InitializerViewModelFactory builds a view model only for the class its initializer
 * names. It also checks that MutableCreationExtras layers values: extras built from first and then
 * set to "b" leave first's "a" unchanged.
 */
package viewmodel;

import static org.junit.Assert.*;

import androidx.lifecycle.ViewModel;
import org.junit.Test;

public class InitializerViewModelFactoryTest {
    /** The class's initializer makes the view model; extras; errors. */
    @Test
    public void createsFromInitializer() {
        InitializerViewModelFactory factory = new InitializerViewModelFactory(new ViewModelInitializer(ViewModel.class));
        CreationExtras.Key key = new CreationExtras.Key() {};
        MutableCreationExtras first = new MutableCreationExtras(new CreationExtras());
        first.set(key, "a");
        MutableCreationExtras second = new MutableCreationExtras(first);
        second.set(key, "b");
        assertEquals("a", first.get(key));
        assertEquals("b", second.get(key));
        assertNotNull(factory.create(ViewModel.class, second));
        // Any other class fails with an IllegalArgumentException naming that class. create without
        // extras is unsupported, and null extras are rejected.
        Exception e = assertThrows(IllegalArgumentException.class, () -> factory.create(String.class, second));
        assertEquals("No initializer set for given class java.lang.String", e.getMessage());
        assertThrows(UnsupportedOperationException.class, () -> factory.create(ViewModel.class));
        assertThrows(NullPointerException.class, () -> new MutableCreationExtras(null));
    }
}

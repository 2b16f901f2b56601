/*
 * Plain JUnit checks of the BridgeUtils service lookups, null check and anchor names, and of
 * IntentContract.checkContext.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import kotlinx.coroutines.android.*;
import org.junit.Test;

public class BridgeUtilsTest {
    /** Service lists, null checks, anchor names. */
    @Test
    public void servicesChecksAndNames() {
        // Only the first element of each service iterator is checked, so any later providers can
        // follow in any order.
        assertTrue(BridgeUtils.loadDispatcherFactories().next() instanceof AndroidDispatcherFactory);
        assertTrue(BridgeUtils.loadExceptionHandlers().next() instanceof AndroidExceptionPreHandler);
        BridgeUtils.requireNull((records.Record) null);
        // A null Record passes, while a non-null String throws ClassCastException, so a non-null
        // argument is cast to a type String is not.
        assertThrows(ClassCastException.class, () -> BridgeUtils.requireNull(""));
        assertEquals("LEFT", BridgeUtils.anchorName(4));
        // The unmapped value 0 yields the text "null" rather than a null reference.
        assertEquals("null", BridgeUtils.anchorName(0));
    }

    /** A context is required. */
    @Test
    public void checkContextRequiresContext() {
        IntentContract contract = new IntentContract() {
            public Intent createIntent(Context context, Object input) { return null; }

            public Object parseResult(Intent intent, int resultCode) { return null; }
        };
        // A ContextWrapper with no base context is accepted and gives null; a null context throws
        // NullPointerException.
        assertNull(contract.checkContext(new ContextWrapper(null), ""));
        assertThrows(NullPointerException.class, () -> contract.checkContext(null, ""));
    }
}

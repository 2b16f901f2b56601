/*
 * Static helpers: two loaders that return single-element iterators holding the Android coroutine
 * exception pre-handler and the Android main dispatcher factory, type guards that throw
 * ClassCastException for any non-null argument, and a lookup from small integer codes to anchor
 * names.
 */
package app.bridge;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import api.ApiOptions;

import holders.Holder;

import records.Record;

public abstract class BridgeUtils {
	/**
	 * Any failure while building the handler is wrapped in ServiceConfigurationError, the same
	 * error type java.util.ServiceLoader raises when a provider cannot be loaded.
	 */
	public static Iterator loadExceptionHandlers() {
		try { return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator(); } catch (Throwable e) { throw new ServiceConfigurationError(e.getMessage(), e); }
	}
	
	public static void noOp() {
		
	}
	/**
	 * Throws for every argument, including null.
	 */
	public static void failCast(Object value) {
		throw new ClassCastException();
	}
	public static void requireNull(Record value) {
		if (value != null) throw new ClassCastException();
	}
	public static void requireNull(Holder value) {
		if (value != null) throw new ClassCastException();
	}
	public static void requireNull(ApiOptions value) {
		if (value != null) throw new ClassCastException();
	}
	public static Iterator loadDispatcherFactories() {
		try { return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator(); } catch (Throwable e) { throw new ServiceConfigurationError(e.getMessage(), e); }
	}
	
	public static void noOpOther() {
		
	}
	public static void requireNull(Object value) {
		if (value != null) throw new ClassCastException();
	}
	/**
	 * Codes 1 to 8 map to names; any other code, such as 0 or 9, yields the four-letter string
	 * "null", not a null reference.
	 */
	public static String anchorName(int i) {
		if (i == 1) return "UNKNOWN";
		if (i == 2) return "HORIZONTAL_DIMENSION";
		if (i == 3) return "VERTICAL_DIMENSION";
		if (i == 4) return "LEFT";
		if (i == 5) return "RIGHT";
		if (i == 6) return "TOP";
		if (i == 7) return "BOTTOM";
		if (i == 8) return "BASELINE";
		return "null";
	}
}

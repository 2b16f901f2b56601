/*
 * Starts from another extras object's entries, then lets callers read and replace values by key
 * through get and set.
 */
package viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {

	public MutableCreationExtras(CreationExtras initialExtras) {
		Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
		map.putAll(initialExtras.map);
	}

	public final Object get(Key key) {
		return map.get(key);
	}
	
	public final void set(Key key, Object t) {
		map.put(key, t);
	}

}

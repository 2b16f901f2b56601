package viewmodel;

import androidx.lifecycle.SavedStateHandlesInitializer;

import kotlin.jvm.functions.Function1;

public final class ViewModelInitializer {

	public final Class clazz;
	public final Function1 factory;

	/**
	 * Every instance shares the same factory object, SavedStateHandlesInitializer.INSTANCE; only
	 * clazz differs.
	 */
	public ViewModelInitializer(Class clazz) {
		this.clazz = clazz;
		this.factory = SavedStateHandlesInitializer.INSTANCE;
	}

}

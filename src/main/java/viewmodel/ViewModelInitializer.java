package viewmodel;

import androidx.lifecycle.i0_2;

import functions.UnaryFunction;

public final class ViewModelInitializer {

	public final Class clazz;
	public final UnaryFunction factory;

	/**
	 * Every instance shares the same factory object, i0_2.c; only clazz differs.
	 */
	public ViewModelInitializer(Class clazz) {
		i0_2 initializer = i0_2.c;
		this.clazz = clazz;
		this.factory = initializer;
	}

}

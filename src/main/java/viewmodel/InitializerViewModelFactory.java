/*
 * Builds ViewModels by matching the requested class against a fixed array of initializers and
 * invoking the matching one's factory with the creation extras. The one-argument create always
 * throws, so callers must pass extras.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {

	public final ViewModelInitializer[] initializers;
	
	public InitializerViewModelFactory(ViewModelInitializer... initializers) {
		Intrinsics.checkNotNullParameter(initializers, "initializers");
		this.initializers = initializers;
	}

	@Override
	public final ViewModel create(Class modelClass) {
		throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
	}

	@Override
	public final ViewModel create(Class modelClass, MutableCreationExtras extras) {
		ViewModel viewModel = null;
        // The loop has no break, so the last matching initializer decides. If two initializers
        // share a class, the second's result is returned. If the last match yields a
        // non-ViewModel, viewModel becomes null and the call throws, even after an earlier match
        // succeeded.
        for (ViewModelInitializer initializer : initializers) {
        	if (Intrinsics.areEqual(initializer.clazz, modelClass)) {
        		Object invoked = initializer.factory.invoke(extras);
        		viewModel = invoked instanceof ViewModel ? (ViewModel) invoked : null;
            }
        }
        if(viewModel == null)
		{
		StringBuilder sb = new StringBuilder();
        sb.append("No initializer set for given class ").append(modelClass.getName());
        String exceptionMessage = sb.toString();
        throw new IllegalArgumentException(exceptionMessage);
		}
		else
		{
		return viewModel;
		}
	}

}

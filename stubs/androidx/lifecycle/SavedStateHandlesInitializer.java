package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

/** Stand-in for the saved-state handles initializer: one shared function making a new handles view model. */
public final class SavedStateHandlesInitializer implements Function1<Object, Object> {
    public static final SavedStateHandlesInitializer INSTANCE = new SavedStateHandlesInitializer();

    /** The view model that keeps the saved-state handles of its owner. */
    public static final class HandlesViewModel extends ViewModel {
    }

    @Override
    public Object invoke(Object extras) {
        return new HandlesViewModel();
    }
}

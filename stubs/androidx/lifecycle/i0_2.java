package androidx.lifecycle;

import functions.UnaryFunction;

/** Stand-in for the saved-state handles initializer: one shared function making a new handles view model. */
public final class i0_2 implements UnaryFunction {
    public static final i0_2 c = new i0_2();

    /** The view model that keeps the saved-state handles of its owner. */
    public static final class HandlesViewModel extends ViewModel {
    }

    @Override
    public Object invoke(Object extras) {
        return new HandlesViewModel();
    }
}

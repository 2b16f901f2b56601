package androidx.lifecycle;

import viewmodel.MutableCreationExtras;

/** Stand-in for the view model provider; only its factory contract is used. */
public class ViewModelProvider {
    /** Creates view models for a class, with or without creation extras. */
    public interface Factory {
        ViewModel create(Class modelClass);

        ViewModel create(Class modelClass, MutableCreationExtras extras);
    }
}

package androidx.lifecycle;

/** Stand-in for the lifecycle view model base class. */
public abstract class ViewModel {
}

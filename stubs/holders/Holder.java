package holders;

/** Stand-in for a Kotlin value holder type, only checked to be absent. */
public interface Holder {
}

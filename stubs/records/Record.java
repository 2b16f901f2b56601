package records;

/** Stand-in for a Kotlin record type, only checked to be absent. */
public interface Record {
}

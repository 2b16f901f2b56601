package util;

/** Stand-in for Kotlin's intrinsics checks (and the base of the arch task executors). */
public class Checks {
    public static void checkNotNull(String name, Object value) {
        if (value == null) throw new NullPointerException(name + " must not be null");
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}

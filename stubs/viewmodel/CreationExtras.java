package viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the lifecycle creation extras: values keyed by Key; a plain instance is the empty extras. */
public class CreationExtras {
    public final Map<Key, Object> map = new LinkedHashMap<>();

    /** Identifies one extra. */
    public interface Key {
    }
}

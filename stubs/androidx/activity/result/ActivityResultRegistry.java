package androidx.activity.result;

/** Stand-in for the activity-result registry. */
public class ActivityResultRegistry {
}

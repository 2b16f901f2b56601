package androidx.activity;

/** Stand-in for the activity component an activity-result contract builds its intent for. */
public class i_2 {
}

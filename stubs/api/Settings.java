package api;

/** Stand-in for the Play services API client settings. */
public final class Settings {
    public static final Settings DEFAULT = new Settings();
}

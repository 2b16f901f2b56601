package api;

/** Stand-in for the Play services API options marker. */
public interface ApiOptions {
}

package api;

/** Stand-in for the options type an API client holds. */
public interface ResultListener {
}

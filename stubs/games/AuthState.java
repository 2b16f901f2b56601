package games;

/** Stand-in for the games client's authentication states. */
public enum AuthState {
    UNINITIALIZED, AUTHENTICATING, AUTHENTICATED, AUTHENTICATION_FAILED
}

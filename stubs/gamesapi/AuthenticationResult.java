package gamesapi;

/** Stand-in for the games sign-in result. */
public final class AuthenticationResult {
    public final boolean isAuthenticated;

    public AuthenticationResult(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }
}

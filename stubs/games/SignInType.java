package games;

/** Stand-in for how a sign-in was started: automatically or from the sign-in button. */
public enum SignInType {
    AUTOMATIC, MANUAL
}

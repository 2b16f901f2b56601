package common;

/** Stand-in for the games client's sign-in configuration; the stand-in service reads none of it. */
public final class ClientConfig {
}

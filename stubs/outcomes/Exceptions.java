package outcomes;

/** Stand-in for the Play services task as its completion listener reads it. */
public interface Exceptions {
    boolean isSuccessful();

    Exception getException();

    Object getResult();
}

package gamesapi;

/** Stand-in for the games API descriptor. */
public final class GamesApi {
    public static final GamesApi DEFAULT = new GamesApi();
}

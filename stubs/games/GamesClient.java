package games;

/** Stand-in for the games client (GamesClientImpl is the implementation). */
public interface GamesClient {
}

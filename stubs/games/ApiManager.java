package games;

/** Stand-in for the games API manager (ApiManagerImpl is the implementation). */
public interface ApiManager {
}

package games;

import api.ApiClient;
import outcomes.Exceptions;

/** Stand-in for a games API call run on the API client once the player is authenticated. */
public interface ApiCall {
    Exceptions execute(ApiClient client);
}

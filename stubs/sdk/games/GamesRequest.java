package sdk.games;

import api.ApiClient;
import games.ApiCall;
import result.PendingResult;

// Stand-in for a games request: an API call whose task is a PendingResult.
public interface GamesRequest extends ApiCall {
    @Override
    PendingResult execute(ApiClient client);
}

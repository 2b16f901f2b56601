package gamesapi;

import api.ResultListener;

/** Stand-in for the games API options (none are set). */
public final class GamesOptions implements ResultListener {
}

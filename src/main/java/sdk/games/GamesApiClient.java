/*
 * Games API client built on ApiClient with the default games API descriptor and default settings,
 * carrying the supplied GamesOptions as its options.
 */
package sdk.games;

import android.app.Application;

import api.ApiClient;
import api.ResultListener;
import api.Settings;
import client.ClientConnection;
import gamesapi.GamesApi;
import gamesapi.GamesOptions;

public final class GamesApiClient extends ApiClient {
    public GamesApiClient(Application context, GamesOptions options) {
      super(context, GamesApi.DEFAULT, options, Settings.DEFAULT);
    }

    /** Returns the superclass connection; options, when set, must be GamesOptions. */
    @Override
    public final ClientConnection getConnection() {
      ClientConnection connection = super.getConnection();
      ResultListener options = this.options;
      if (options != null) {
        ((GamesOptions) options).getClass();
      }
      return connection;
    }
  }

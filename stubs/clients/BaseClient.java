package clients;

import binder.BaseProxy;

/** Stand-in for the Play services base client: holds the proxy of the service it is connected to. */
public class BaseClient {
    public final BaseProxy service;

    public BaseClient(BaseProxy service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }
}

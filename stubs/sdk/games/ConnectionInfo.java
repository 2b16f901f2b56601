package sdk.games;

import android.os.Bundle;
import android.os.IBinder;

// Stand-in for the games client's popup location: the window token and gravity popups use.
public final class ConnectionInfo {
    public final IBinder token;
    public final int gravity;

    public ConnectionInfo(IBinder token, int gravity) {
        this.token = token;
        this.gravity = gravity;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt("gravity", gravity);
        return b;
    }
}

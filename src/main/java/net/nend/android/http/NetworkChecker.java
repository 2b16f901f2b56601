/*
 * Tracks connectivity through one process-wide instance. From API 28 on, register installs a
 * NetworkCallback for internet-capable networks and caches the capabilities they report, and
 * isNetworkAvailable and isWifi read that cache. Below API 28 those checks query the active
 * NetworkInfo each time, and registerWithListener adds a CONNECTIVITY_ACTION receiver. The
 * listener is told of changes by onAvailable on newer releases and by the receiver on older ones.
 * Until register has set connectivityManager, both checks answer false.
 */
package net.nend.android.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import net.nend.android.util.SdkLogger;

public class NetworkChecker {
    /**
     * Null until register runs; isRegistered and both query helpers treat null as not registered.
     */
    ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    private static NetworkChecker instance = new NetworkChecker();
    private BroadcastReceiver receiver;
    private ConnectivityListener listener;
    /**
     * Last capabilities reported by the callback, or null after loss or before the first report;
     * on API 28+ availability and Wi-Fi are read only from here.
     */
    private NetworkCapabilities capabilities;

    public static NetworkChecker getInstance() {
        return instance;
    }

    private NetworkChecker() {
    }

    public void register(Context context) {
        // Dropping any earlier callback first keeps a single callback registered when register is
        // called again.
        unregisterCallback();
        // Cleared so that no stale state survives; availability reads false until the new callback
        // reports a network.
        capabilities = null;
        connectivityManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // Only networks with internet capability trigger the callback, so the cached
            // capabilities always come from such a network.
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            NetworkRequest networkRequest = builder.build();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Capabilities are fetched right away so availability is true before any
                    // onCapabilitiesChanged arrives, and only then is the listener notified.
                    capabilities = queryCapabilities(network);
                    if (listener != null) {
                        listener.onNetworkChanged();
                    }
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                    // A network that is about to go is treated as already gone, so requests stop
                    // at once.
                    capabilities = null;
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    capabilities = null;
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    capabilities = null;
                }

                @Override
                public void onCapabilitiesChanged(Network network,
                                                  NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    // Each update replaces the cache; with several matching networks the last one
                    // to report wins.
                    capabilities = networkCapabilities;
                }

                @Override
                public void onLinkPropertiesChanged(Network network,
                                                    LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                    capabilities = queryCapabilities(network);
                }

                private NetworkCapabilities queryCapabilities(Network network) {
                    return connectivityManager == null ? null : connectivityManager.getNetworkCapabilities(network);
                }
            };
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        }
    }

    public void registerWithListener(Context context, ConnectivityListener connectivityListener) {
        // A receiver from an earlier call is removed first, so only one stays registered.
        unregister(context);
        listener = connectivityListener;
        // Below API 28 a broadcast receiver notifies the listener; from API 28 on only the
        // listener is stored and the callback set up in register calls it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts come for losses too, so the listener is told only when the
                    // network is available again.
                    if (isNetworkAvailable() && listener != null) {
                        listener.onNetworkChanged();
                    }
                }
            };
            IntentFilter connectivityFilter = new IntentFilter();
            connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, connectivityFilter);
        }
    }

    public void unregister(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                if (receiver != null) {
                    context.unregisterReceiver(receiver);
                }
            } catch (IllegalArgumentException e) {
                SdkLogger.log("NetworkChecker receiver is already unregistered");
            } finally {
                receiver = null;
            }
        }
        // Cleared on every API level, so the API 28+ callback stops notifying as well.
        listener = null;
    }

    private NetworkInfo queryActiveNetwork() {
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    private boolean isConnected() {
        NetworkInfo networkInfo = queryActiveNetwork();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private boolean isWifiConnected() {
        NetworkInfo networkInfo = queryActiveNetwork();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void unregisterCallback() {
        // The callback is only ever created on API 28+; nulling it makes a repeat call do nothing.
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    public boolean isNetworkAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Example: just after register on a connected device, capabilities is still null, so
            // this returns false until onAvailable runs.
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            return isConnected();
        }
    }

    public boolean hasListener() {
        return listener != null;
    }

    public boolean isRegistered() {
        return connectivityManager != null;
    }

    public boolean isWifi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } else {
            return isWifiConnected();
        }
    }

    public interface ConnectivityListener {
        void onNetworkChanged();
    }
}

/*
 * Code 1 (sign-in) is dispatched before the signed-in check. Every other code gets a
 * SecurityException in the reply until a sign-in succeeds. A score submission keeps the highest
 * score per leaderboard and answers with that best score, not the submitted one. Unlocked ids keep
 * their first-unlock order.
 */
package gamesservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.games_v2.zzaa;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import gamesclient.ResultCallback;
import gamesclient.ResultHolder;
import stub.ParcelStub;

/**
 * Stand-in for the Play Games service (a sign-in service: not rebuilt, plain). One in-process
 * Binder that the client binds. The player has not consented at first, so automatic sign-ins
 * answer "not authenticated" until a sign-in from the button consents. Game calls need a signed-in
 * player. State is static: tests read it through the static accessors and call reset().
 */
public final class GamesService extends ParcelStub {
    public static final String ACTION_LEADERBOARD = "gamesservice.SHOW_LEADERBOARD";
    public static final String ACTION_ACHIEVEMENTS = "gamesservice.SHOW_ACHIEVEMENTS";
    private static final GamesService service = new GamesService();
    private static final Map<String, Long> bestScores = new HashMap<>();
    private static final Set<String> unlocked = new LinkedHashSet<>();
    private static boolean consented, signedIn, failNextSignIn;

    private GamesService() {
        super(ResultHolder.DESCRIPTOR, 0);
    }

    /** Where the client would bind the real service. */
    public static IBinder bind() {
        return service;
    }

    public static Long bestScore(String leaderboardId) {
        return bestScores.get(leaderboardId);
    }

    public static Set<String> unlocked() {
        return new LinkedHashSet<>(unlocked);
    }

    /** The next sign-in fails as if the player cancelled it (status 16, no response). */
    public static void failNextSignIn() {
        failNextSignIn = true;
    }

    public static void reset() {
        bestScores.clear();
        unlocked.clear();
        consented = signedIn = failNextSignIn = false;
    }

    @Override
    public boolean dispatch(int code, Parcel in, Parcel out) {
        if (code == 1) {
            signIn(in.readStrongBinder(), in.readInt());
            return true;
        }
        if (!signedIn) {
            out.writeException(new SecurityException("Not signed in"));
            return true;
        }
        switch (code) {
            case 7002: {
                IBinder callback = in.readStrongBinder();
                String id = in.readString();
                long score = in.readLong();
                in.readString();
                Long best = bestScores.get(id);
                if (best == null || score > best) bestScores.put(id, best = score);
                out.writeNoException();
                answer(callback, p -> p.writeLong(bestScores.get(id)));
                return true;
            }
            case 5024: {
                IBinder callback = in.readStrongBinder();
                String id = in.readString();
                in.readStrongBinder();
                in.readTypedObject(Bundle.CREATOR);
                unlocked.add(id);
                out.writeNoException();
                answer(callback, p -> p.writeString(id));
                return true;
            }
            case 18001: {
                Intent intent = new Intent(ACTION_LEADERBOARD).putExtra("leaderboardId", in.readString())
                        .putExtra("timeSpan", in.readInt()).putExtra("collection", in.readInt());
                out.writeNoException();
                out.writeTypedObject(intent, 0);
                return true;
            }
            case 9005:
                out.writeNoException();
                out.writeTypedObject(new Intent(ACTION_ACHIEVEMENTS), 0);
                return true;
            default:
                return false;
        }
    }

    /** Answers the sign-in later on the main looper, as a remote answer arrives. */
    private void signIn(IBinder callbacks, int signInType) {
        // For example, an automatic sign-in (type 1) before any button sign-in leaves consented
        // false, so the response says not authenticated. A failed sign-in sends a null response
        // and clears signedIn but keeps consent.
        Status status = new Status(failNextSignIn ? 16 : 0, null);
        if (!failNextSignIn && signInType == 0) consented = true;
        signedIn = !failNextSignIn && consented;
        zzaa response = failNextSignIn ? null : new zzaa(signedIn);
        failNextSignIn = false;
        new Handler(Looper.getMainLooper()).post(() -> send(callbacks, 2, p -> {
            p.writeTypedObject(status, 0);
            p.writeTypedObject(response, 0);
        }));
    }

    private static void answer(IBinder callback, Body value) {
        if (callback != null) send(callback, 1, p -> {
            p.writeTypedObject(new Status(0, null), 0);
            value.write(p);
        });
    }

    private static void send(IBinder callback, int code, Body body) {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken(callback.getInterfaceDescriptor());
            body.write(p);
            callback.transact(code, p, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            p.recycle();
        }
    }

    private interface Body {
        void write(Parcel p);
    }
}

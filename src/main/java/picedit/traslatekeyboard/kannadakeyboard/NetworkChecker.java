/*
 * Checks whether the device has a usable network by querying the system connectivity service
 * through one shared instance, keeping the latest result in a field.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {

    ConnectivityManager connectivityManager;
    boolean connected = false;
    static Context appContext;

    private static NetworkChecker instance = new NetworkChecker();

    /**
     * Each call replaces the static context and returns the same instance.
     */
    public static NetworkChecker getInstance(Context con) {
        appContext = con;
        return instance;
    }

    public boolean isNetworkConnected(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // Null network info means no active network, so it counts as disconnected.
            connected = networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected();
            return connected;

        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // Reached only after an exception; returns the previous check's result, or false if none
        // succeeded.
        return connected;
    }
}

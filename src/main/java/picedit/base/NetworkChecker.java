/*
 * Reports whether a mobile or Wi-Fi connection is up or coming up, so callers can check before
 * doing network work.
 */
package picedit.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

public class NetworkChecker  {
	 @SuppressLint("NewApi")
	public static boolean isNetworkAvailable(Context context) {
	        boolean status=false;
	    try {
	       // Returns true if the mobile or the Wi-Fi NetworkInfo exists and is connected or
	       // connecting. It returns false if both are missing or idle, or if the service is null.
	       // On any exception it logs the error, shows a toast asking the user to connect, and
	       // returns false.
	       ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	       if (cm != null) {
	         android.net.NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	         android.net.NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

	         if (null!=netInfo && netInfo.isConnectedOrConnecting()) {
	               status= true;
	         } else if (null!=wifiInfo && wifiInfo.isConnectedOrConnecting()) {
	               status = true;
	         } else {
	               status = false;
	         }
	        }
	    } catch(Exception e) {
	        e.printStackTrace();
	        Toast.makeText(context, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
	        status = false;
	       }
	    return status;
	  }
}

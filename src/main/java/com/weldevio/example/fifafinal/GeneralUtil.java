/*
 * Reports whether the device has an active network that is connected, by asking the system
 * ConnectivityManager; callers use it to choose between a network request and stored data.
 */
package com.weldevio.example.fifafinal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GeneralUtil {
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityMgr.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so it is checked first to avoid
        // calling isConnected on null.
        if (netInfo != null && netInfo.isConnected()) {
            // Internet Available
            return true;
        } else {
            return false;
        }
    }
}

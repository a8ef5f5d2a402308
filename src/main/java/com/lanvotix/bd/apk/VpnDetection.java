package com.lanvotix.bd.apk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class VpnDetection {
	
	/** True when the active network carries a VPN transport. */
	public static boolean IsVpnConnected(Context _context) {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
		return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
	}
}

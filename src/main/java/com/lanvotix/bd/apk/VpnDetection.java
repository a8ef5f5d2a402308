/*
 * Looks at every network the device knows, not only the active one, and answers true at the first
 * whose capabilities include the VPN transport.
 */
package com.lanvotix.bd.apk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class VpnDetection {
	
	/** True when one of the device's networks carries a VPN transport. */
	public static boolean IsVpnConnected(Context _context) {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (Network network : cm.getAllNetworks()) {
			// Capabilities are null for a network that went away meanwhile, so such a network is
			// skipped.
			NetworkCapabilities caps = cm.getNetworkCapabilities(network);
			if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
				return true;
			}
		}
		return false;
	}
}

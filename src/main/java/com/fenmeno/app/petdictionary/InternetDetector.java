/*
 * Reports whether any network the ConnectivityManager lists is in the CONNECTED state; it returns
 * false when no ConnectivityManager is available or no network is connected.
 */
package com.fenmeno.app.petdictionary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetDetector {

	private Context context;

	public InternetDetector(Context context) {
		super();
		this.context = context;
	}

	

	public boolean isConnectedToInternet() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (int i = 0; i < netInfo.length; i++) {
				if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
					return true;
			}
		}
		return false;
	}
}

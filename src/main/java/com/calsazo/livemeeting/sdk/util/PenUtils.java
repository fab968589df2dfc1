/*
 * Stores and reads a pen tag and a pen address as strings in the app's default SharedPreferences
 * under fixed keys. Each getter reads through getPreferences and falls back to a fixed default
 * when the key has never been written. Each setter writes one key and commits it before returning.
 */
package com.calsazo.livemeeting.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PenUtils {

	private static final String penTagKey = "PEN_TAG";
	private static final String penAddressKey = "PEN_ADDRESS";


	static SharedPreferences getPreferences(Context context) {
		if (context != null) {
			return PreferenceManager.getDefaultSharedPreferences(context);
		}
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getPenTag(Context context) {
		return getPreferences(context).getString(penTagKey,
				"cn.robotpen.core.services.UsbPenService");
	}

	public static void setPenTag(Context context, String tag) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(penTagKey, tag);
		// commit() writes synchronously, so a getPenTag call made afterwards sees the new tag.
		editor.commit();
	}

	public static String getBlePenAddress(Context context) {
		return getPreferences(context).getString(penAddressKey,
				"cn.robotpen.core.services.UsbPenService");
	}

	public static void setBlePenAddress(Context context, String tag) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(penAddressKey, tag);
		editor.commit();
	}
}

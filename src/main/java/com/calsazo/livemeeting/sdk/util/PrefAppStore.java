/*
 * Persists a Bluetooth device string, a version number, a connection type and download paths under
 * caller-chosen keys, all in the app's default SharedPreferences. Every setter edits one key and
 * calls commit(), so the write has finished before the call returns. Download-path keys share that
 * file with the three fixed keys.
 */
package com.calsazo.livemeeting.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefAppStore {
	private static final String bleDeviceKey = "ble_device";
	private static final String bleVersionKey = "ble_version";
	private static final String connectTypeKey = "connect_type";

	static SharedPreferences getPreferences(Context context) {
		if (context != null) {
			return PreferenceManager.getDefaultSharedPreferences(context);
		}
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getBleDevice(Context context) {
		return getPreferences(context).getString(bleDeviceKey, "");
	}

	public static void setBleDevice(Context context, String dev) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(bleDeviceKey, dev);
		editor.commit();
	}

	public static int getBleVersion(Context context) {
		// Returns 1 when no version has been stored yet.
		return getPreferences(context).getInt(bleVersionKey, 1);
	}

	public static void setBleVersion(Context context, int ver) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putInt(bleVersionKey, ver);
		editor.commit();
	}

	public static void setConnectType(Context context, int type) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putInt(connectTypeKey, type);
		editor.commit();
	}

	public static int getConnectType(Context context) {
		// Returns 0 until setConnectType has stored a value.
		return getPreferences(context).getInt(connectTypeKey, 0);
	}

	public static void setDownLoadPath(Context context, String key,String path) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(key, path);
		editor.commit();
	}

	/**
	 * The argument is the key used in setDownLoadPath, and a key never written gives an empty
	 * string.
	 */
	public static String getDownLoadPath(Context context,String path) {
		return getPreferences(context).getString(path, "");
	}
}

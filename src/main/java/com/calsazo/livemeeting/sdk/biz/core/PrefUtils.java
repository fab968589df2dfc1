/*
 * Process-wide singleton that reads and writes app credentials, the login session and per-user and
 * per-room flags in one private SharedPreferences file. init must run before any other call,
 * because every accessor goes through getPreferences, which dereferences the stored context. The
 * user model is kept as Gson JSON. Camera, audio and first-join flags use a fixed prefix followed
 * by an id, so each user or room gets its own key. Some writes use commit, which blocks until
 * written, and others use apply, which writes in the background.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norletia.open.api.model.UserMo;
import com.google.gson.Gson;

public class PrefUtils {

	private static final String SP_NAME = "abc_sp";
	private static final String APP_ID = "app_id";
	private static final String APP_SECRET = "app_secret";
	private static final String USER_TOKEN = "user_token";
	private static final String USER_MO = "user_mo";
	private static final String OPEN_ID = "open_id";
	private static final String USER_IS_LOGIN = "user_is_login";
	private static final String IS_FIRST_JOIN = "is_first_join";
	private static final String IS_OPEN_CAMERA = "is_open_camera";
	private static final String IS_OPEN_AUDIO = "is_open_audio";

	private static final String IS_FIRST_JOIN_ROOM = "is_first_join_room";
	private static final String TV_CAMERA = "tv_camera";

	/**
	 * volatile so the double-checked locking in getInstace never hands another thread a partly
	 * constructed instance.
	 */
	private static volatile PrefUtils instance;

	private boolean loginFlag;
	public static PrefUtils getInstace() {
		if (instance == null) {
			synchronized (PrefUtils.class) {
				if (instance == null) {
					instance = new PrefUtils();
				}
			}
		}
		return instance;
	}

	private PrefUtils() {}
	/**
	 * Held for the singleton's lifetime; null until init runs.
	 */
	private Context context;

	public void init(Context context) {
		this.context = context;
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
	}


	/**
	 * The two values are written in separate commits, and any exception is only printed, so the
	 * caller gets no failure signal.
	 */
	public void setAppIdWhiteSecret(String appId,String appSecret) {
		try {
			getPreferences().edit().putString(APP_ID,appId).commit();
			getPreferences().edit().putString(APP_SECRET,appSecret).commit();
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Index 0 is the app id and index 1 the secret, each an empty string when unset.
	 */
	public String[] getAppSecret() {
		return new String[]{
				getPreferences().getString(APP_ID,""),
				getPreferences().getString(APP_SECRET,"")
		};
	}


	public String getUserToken() {
		return getPreferences().getString(USER_TOKEN, "");
	}

	public void setUserToken(String usertoken) {
		getPreferences().edit().putString(USER_TOKEN, usertoken).commit();
	}

	/**
	 * Removes the session keys in one commit; the app credentials and the per-user and per-room
	 * flags stay.
	 */
	public void cleanUser() {
		getPreferences().edit().remove(USER_MO)
				.remove(USER_TOKEN)
				.remove(USER_IS_LOGIN)
				.remove(OPEN_ID)
				.commit();
	}


	/**
	 * 设置移动端用的User模型
	 * @param userMo
	 */
	public void setUserMo(UserMo userMo) {
		String json = new Gson().toJson(userMo);
		getPreferences().edit().putString(USER_MO,json).commit();
	}

	/**
	 * 获取用户模型
	 * @return
	 */
	public UserMo getUserMo() {
		String json = getPreferences().getString(USER_MO,"");
		// With no stored JSON the method returns null rather than an empty model.
		if(!TextUtils.isEmpty(json)) {
			return new Gson().fromJson(json,UserMo.class);
		}
		return null;
	}


	/**
	 * 设置用户是否登录
	 * @param isLogin
	 */
	public void setUserIsLogin(boolean isLogin) {
		getPreferences().edit().putBoolean(USER_IS_LOGIN,isLogin).commit();
	}


	public void setUserOpenCamera(String open_id,boolean is_open) {
		// For open_id "u1" the key is "is_open_camera" followed by "u1"; an unset key reads back
		// as false.
		getPreferences().edit().putBoolean(IS_OPEN_CAMERA +open_id,is_open).apply();
	}

	public void setUserOpenAudio(String open_id,boolean is_open) {
		getPreferences().edit().putBoolean(IS_OPEN_AUDIO +open_id,is_open).apply();
	}

	public boolean getUserOpenCamera(String open_id) {
		return  getPreferences().getBoolean(IS_OPEN_CAMERA +open_id,false);
	}

	public boolean getUserOpenAudio(String open_id) {
		return  getPreferences().getBoolean(IS_OPEN_AUDIO +open_id,false);
	}

	public boolean getUserIsLogin() {
		return getPreferences().getBoolean(USER_IS_LOGIN,false);
	}

	public void sendLoginOtherDevice() {
		// Listeners are told first, and then the stored session is removed.
		ABCLiveSDK.getInstance(context).sendLoginOtherDevice();
		cleanUser();
	}

	/**
	 * 保存OpenID
	 * @param openID
	 */
	public void setOpenId(String openID) {
		getPreferences().edit().putString(OPEN_ID,openID).commit();
	}

	public String getOpenId() {
		return getPreferences().getString(OPEN_ID,"");
	}


	/**
	 * 是不是第一次加入房间
	 * @return
	 */
	public boolean getIsFirstJoinRoom(String roomID) {
		// Defaults to true, so a room id never stored counts as a first join; the key is
		// IS_FIRST_JOIN plus the room id.
		return getPreferences().getBoolean(IS_FIRST_JOIN + roomID,true);
	}

	public void setIsFirstJoinRoom(String roomID,boolean isFirst) {
		getPreferences().edit().putBoolean(IS_FIRST_JOIN +roomID,isFirst).apply();
	}


	/**
	 * Tells the SDK listeners the user is not logged in, then drops the stored user.
	 */
	public void sendNotLogin() {
		ABCLiveSDK.getInstance(context).sendUnLogin();
		cleanUser();
	}
}

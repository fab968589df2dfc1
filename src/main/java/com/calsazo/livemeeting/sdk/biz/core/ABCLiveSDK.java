/*
 * Serves as the process-wide entry point: a lazily created singleton that owns the open-API client
 * and stores the application context for static toasts. Static members hold styling switches for
 * loading dialogs, the single send and receive action listeners, and registration of room action
 * classes together with their annotations. Login state goes through PrefUtils, initToken sets the
 * token on both the API client and stored preferences, and room actions are posted onto the
 * default event bus.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.norletia.core.action.ABCExtRoomActionModel;
import com.norletia.core.action.ABCRoomConfig;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.bus.ABCEventBus;
import com.norletia.core.event.bus.event.ABCSendSystemEvent;
import com.norletia.core.listener.pub.IReceiveActionListener;
import com.norletia.core.listener.pub.ISendActionListener;
import com.norletia.open.api.ABCOpenApi;
import com.norletia.open.api.model.UserMo;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.calsazo.livemeeting.sdk.annotation.ABCExtActionTag;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.HashSet;
import java.util.Set;

import org.norletia.common.util.util.ALog;

public class ABCLiveSDK {
    private static final String TAG = "ABCLiveSDK";
    public static final Gson gson = new Gson();

    /**
     * Volatile so a listener set on one thread is seen by readers on others; only one listener of
     * each kind is held.
     */
    public static volatile IReceiveActionListener actionReceiveListener;
    public static volatile ISendActionListener actionSendListener;

    private static volatile ABCLiveSDK instance;
    /**
     * Set only by the constructor, so showToast needs getInstance to have run first or it has no
     * context.
     */
    private static Context appContext;
    /**
     * -1 means not configured; getDefaultLoadingDialog falls back to the library spinner unless
     * both the drawable and the background are set.
     */
    public static int LOADING_BG_RES = -1;
    public static int LOADING_LABEL_COLOR = -1;
    public static int LOADING_DRAWABLE_RES = -1;
    public static boolean IS_SHOW_API_FAIL = true;
    public static boolean IS_TV_SHOW = false;
    /**
     * Turned on in the constructor when the device model matches the string checked there.
     */
    public static boolean isCinread = false;
    public static boolean IS_SHOW_TIN_BAR = true;
    private Class<? extends ABCBasePDFPush> pdfPluginClass;

    /**
     * A HashSet, so adding the same listener twice keeps one entry and it is notified once per
     * event.
     */
    private Set<OnABCLiveSDKListener> liveSDKListeners = new HashSet<>();
    private ABCOpenApi apiServer;

    public ABCOpenApi getApiServer() {
        return apiServer;
    }

    private String token;

    private ABCLiveSDK(Context ctx) {
        appContext = ctx;
        apiServer = new ABCOpenApi(ctx);
        PrefUtils.getInstace().init(ctx);
        ABCRoomConfig.initABCSystemAction();
        if (Build.MODEL.equals("PageX")) {
            isCinread = true;
        }
    }


    /**
     * Double-checked locking on the volatile field; the application context is kept rather than
     * the passed one, so the singleton does not hold an Activity.
     */
    public static ABCLiveSDK getInstance(Context context) {
        if ( instance == null ) {
            synchronized ( ABCLiveSDK.class ) {
                if ( instance == null ) {
                    instance = new ABCLiveSDK(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Classes without the ABCSystemActionTag annotation are only logged and not registered.
     */
    public static void regsterSystemAction(Class<? extends ABCSystemRoomActionModel> action) {
        ABCSystemActionTag abcSystemActionTag = action.getAnnotation(ABCSystemActionTag.class);
        if (abcSystemActionTag == null) {
            ALog.e(action.getSimpleName() + " not add  annotation ABCSystemActionTag");
        } else {
            ABCRoomConfig.systemActionModels.put(action, abcSystemActionTag);
        }
    }

    /**
     * Needs the annotation with a non-empty actionName; otherwise the class is only logged.
     */
    public static void regsterAction(Class<? extends ABCExtRoomActionModel> action) {
        ABCExtActionTag abcExtActionTag = action.getAnnotation(ABCExtActionTag.class);
        if (abcExtActionTag == null || TextUtils.isEmpty(abcExtActionTag.actionName())) {
            ALog.e(action.getSimpleName() + " not add  annotation ABCExtActionTag or actionName isEmpty");
        } else {
            ABCRoomConfig.extActionModels.put(action, abcExtActionTag);
        }
    }

    public static void bindOnSendActionListener(ISendActionListener actionListener) {
        actionSendListener = actionListener;
    }

    /**
     * Stores whatever it is given in place of the current send listener; only passing null leaves
     * none set.
     */
    public static void unbindOnSendActionListener(ISendActionListener iSendActionListener) {
        actionSendListener = iSendActionListener;
    }

    public static void bindOnReceiveActionListener(IReceiveActionListener actionListener) {
        actionReceiveListener = actionListener;
    }

    /**
     * Works like the method above, for the receive listener: the argument replaces the current
     * one.
     */
    public static void unbindOnSendActionListener(IReceiveActionListener actionListener) {
        actionReceiveListener = actionListener;
    }

    /**
     * Without both a custom drawable and a background, a stock indeterminate spinner is used;
     * otherwise the drawable is shown animated on the custom background, and the label uses
     * LOADING_LABEL_COLOR when that is set. Both branches add a label only for a non-empty
     * message.
     */
    public static KProgressHUD getDefaultLoadingDialog(Context context, boolean b, String message) {
        KProgressHUD kProgressHUD;
        if (LOADING_DRAWABLE_RES == -1 || LOADING_BG_RES == -1) {
            kProgressHUD = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(b)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            if (!TextUtils.isEmpty(message)) {
                kProgressHUD.setLabel(message);
            }
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(LOADING_DRAWABLE_RES);
            ((AnimationDrawable) imageView.getDrawable()).start();
            kProgressHUD = KProgressHUD.create(context)
                    .setCustomView(imageView)
                    .setCancellable(b)
                    .setBackgroundColor(context.getResources().getColor(LOADING_BG_RES))
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            if (!TextUtils.isEmpty(message)) {
                if (LOADING_LABEL_COLOR != -1) {
                    kProgressHUD.setLabel(message, LOADING_LABEL_COLOR);
                } else {
                    kProgressHUD.setLabel(message);
                }
            }
        }
        return kProgressHUD;
    }

    public void registerPDFPlugin(Class<? extends ABCBasePDFPush> pdfPushClass) {
        this.pdfPluginClass = pdfPushClass;
    }

    public Class<? extends ABCBasePDFPush> getPDFPlugin() {
        return this.pdfPluginClass;
    }

    public static void showToast(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_LONG).show();
    }

    public static void showToast(@StringRes int stringId) {
        Toast.makeText(appContext, appContext.getString(stringId), Toast.LENGTH_LONG).show();
    }


    /**
     * Sets the token on the API client first, then saves it to preferences through init.
     */
    public void initToken(String token) {
        this.token = token;
        getApiServer().setToken(this.token);
        init(token); // the same token signs the RTMP push address
    }

    public void addOnABCLiveSDKListener(OnABCLiveSDKListener listener) {
        liveSDKListeners.add(listener);
    }

    public void removeOnABCLiveSDKListener(OnABCLiveSDKListener listener) {
        if (liveSDKListeners.contains(listener)) {
            liveSDKListeners.remove(listener);
        }
    }

    /**
     * Listeners must not add or remove listeners from inside these callbacks, since the set is
     * being iterated.
     */
    public synchronized void sendLoginOtherDevice() {
        for (OnABCLiveSDKListener liveSDKListener : liveSDKListeners) {
            liveSDKListener.onLoginOtherDevice();
        }
    }

    public synchronized void sendUnLogin() {
        for (OnABCLiveSDKListener liveSDKListener : liveSDKListeners) {
            liveSDKListener.onUnLogin();
        }
    }

    public void loginOut() {
        PrefUtils.getInstace().cleanUser();
        getApiServer().setToken("");
    }

    public void init(String token) {
        PrefUtils.getInstace().setUserToken(token);
    }

    public boolean isLogin() {
        return PrefUtils.getInstace().getUserIsLogin();
    }

    public UserMo getUserMo(){
        return PrefUtils.getInstace().getUserMo();
    }

    /**
     * Both send methods only post to the default event bus; delivery depends on whoever subscribes
     * to it.
     */
    public void sendRoomExtAction(ABCExtRoomActionModel action) {
        ABCEventBus.getDefault().post(action);
    }

    public void sendRoomSystemAction(ABCSendSystemEvent event) {
        ABCEventBus.getDefault().post(event);
    }

    public interface OnABCLiveSDKListener {
        void onLoginOtherDevice();

        void onUnLogin();
    }
}

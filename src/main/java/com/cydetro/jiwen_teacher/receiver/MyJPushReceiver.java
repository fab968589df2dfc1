/*
 * Handles JPush broadcasts by parsing the extra JSON in two steps, fastjson for the outer
 * JPushExtraData and Gson for its extraMessage, into a JPushCommonInfo whose messageType picks the
 * action. Custom messages and arriving notifications mostly post string events on EventBus, and
 * opened notifications start an activity. On arrival, type 6 stores a studentId in an instance
 * field and shows a dialog over the current activity. Its button calls startClass, which asks the
 * server to start the class, retrying on error, and on success goLive opens the interactive live
 * room with that stored studentId. processCustomMessage separately builds and shows a local
 * notification from a bundle.
 */
package com.cydetro.jiwen_teacher.receiver;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.robotpen.utils.screen.LogUtils;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.OrderBean;
import com.abc.live.widget.common.ABCLiveControllerView;
import com.norletia.open.api.model.RoomMo;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cydetro.jiwen_teacher.ActivityManager;
import com.cydetro.jiwen_teacher.IndexActivity;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.SplashActivity;
import com.cydetro.jiwen_teacher.chatlive.InteractiveActivity;
import com.cydetro.jiwen_teacher.data.JPushCommonInfo;
import com.cydetro.jiwen_teacher.data.JPushExtraData;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.OrderResult;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.LogUtil;
import com.cydetro.jiwen_teacher.util.MaterialDialogUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class MyJPushReceiver extends BroadcastReceiver {
    private static String TAG = "MyJPushReceiver";
    /**
     * Used both as the notification badge number and as the notification id in
     * processCustomMessage.
     */
    private static final int NOTIFICATION_SHOW_SHOW_AT_MOST = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // registration broadcasts need no handling
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // The message text is only logged; all dispatch below depends on the extra JSON.
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            LogUtil.e("透传==onReceive: content===" + message + "===extra===" + extra);
            // Any exception while parsing or dispatching, including one from a null extra or
            // extraMessage, is caught and printed, and the broadcast is otherwise ignored.
            try {
                JPushExtraData jPushExtraData = JSON.parseObject(extra, JPushExtraData.class);
                JPushCommonInfo jPushCommonInfo = new Gson().fromJson(jPushExtraData.getExtraMessage(), JPushCommonInfo.class);
                int messageType = jPushCommonInfo.getMessageType();
                // Only types 3, 5, 10 and 14 act here; type 10 posts the parsed info object itself
                // before its string event, so subscribers to JPushCommonInfo receive the details.
                switch (messageType) {
                    case 3:
                        EventBus.getDefault().post("refresh.home.order.list");
                        break;
                    case 5:
                        EventBus.getDefault().post("STUDENT_RECIVE_ORDER");
                        break;
                    case 10:
                        EventBus.getDefault().post(jPushCommonInfo);
                        EventBus.getDefault().post("WAIT_STUDENT_CANCEL_ORDER");
                        break;
                    case 14:
                        EventBus.getDefault().post("CLASS_HAVE_FINISH_BY_STUDENT");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JPushExtraData jPushExtraData = JSON.parseObject(extra, JPushExtraData.class);
                JPushCommonInfo jPushCommonInfo = new Gson().fromJson(jPushExtraData.getExtraMessage(), JPushCommonInfo.class);
                LogUtil.e("通知到达==onReceive: message===" + jPushCommonInfo + "===extra===" + extra);

                int messageType = jPushCommonInfo.getMessageType();
                // Arrival handles more types than custom messages: 6 and 7 read the messageMap, 8
                // and 9 do nothing, and 11 shares 10's string event without the info object being
                // posted.
                switch (messageType) {
                    case 3:
                        EventBus.getDefault().post("refresh.home.order.list");
                        break;
                    case 5:
                        EventBus.getDefault().post("STUDENT_RECIVE_ORDER");
                        break;
                    case 6:
                        Map<String, Object> messgaeInfoMap6 = jPushCommonInfo.getMessageMap();
                        // The cast expects the number to have been read as a Double, as Gson does
                        // for untyped map values; studentId goes through Number, and if it is
                        // absent the unboxing throws before the roomId check, so no dialog
                        // appears.
                        Double roomId6 = (Double) messgaeInfoMap6.get("roomId");
                        studentId = ((Number) messgaeInfoMap6.get("studentId")).longValue();
                        if (roomId6 != null) {
                            // Example: a roomId of 1234.0 becomes "1234" through intValue, and
                            // that string is later sent as orderId and used as the live room id.
                            showStartClassDialog(roomId6.intValue() + "");
                            EventBus.getDefault().post("RED_SHOW");
                        }
                        break;
                    case 7:
                        // The IM token from the payload is saved under NIM_TOKEN before the
                        // refresh events are posted.
                        SPUtil.stringIn("NIM_TOKEN", (String) jPushCommonInfo.getMessageMap().get("IMToken"));
                        EventBus.getDefault().post("refresh");
                        EventBus.getDefault().post("refresh.home.order.list");
                        break;
                    case 8:
                        break;
                    case 9:
                        break;
                    case 10:
                    case 11:
                        EventBus.getDefault().post("WAIT_STUDENT_CANCEL_ORDER");
                        break;
                    case 14:

                        EventBus.getDefault().post("CLASS_HAVE_FINISH_BY_STUDENT");

                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.e("收到了通知消息@@消息extra是:" + extra);
            try {
                JPushExtraData jPushExtraData = JSON.parseObject(extra, JPushExtraData.class);
                JPushCommonInfo jPushCommonInfo = new Gson().fromJson(jPushExtraData.getExtraMessage(), JPushCommonInfo.class);
                LogUtil.e("通知点击==onReceive: message===" + jPushCommonInfo + "===extra===" + extra);

                int messageType = jPushCommonInfo.getMessageType();
                // Opened notifications navigate rather than post: 3 and 7 set a static
                // IndexActivity tab flag before starting it, 5 starts SplashActivity, 6, 8, 9, 10
                // and 11 do nothing, and 14 falls through to the default of opening IndexActivity
                // with no flag.
                switch (messageType) {
                    case 3:
                        Intent intent1 = new Intent(context, IndexActivity.class);
                        IndexActivity.tab1Checked = true;
                        // A receiver's context is not an activity, so starting an activity from it
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        EventBus.getDefault().post("refresh.home.order.list");
                        break;
                    case 5:
                        Intent intent2 = new Intent(context, SplashActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                        break;
                    case 6:
                    case 10:
                    case 11:
                        break;
                    case 8:
                        break;
                    case 9:
                        break;
                    case 7:
                        Intent intent7 = new Intent(context, IndexActivity.class);
                        IndexActivity.tab3Checked = true;
                        intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent7);
                        break;

                    case 14:
                        // opens the home screen like the default case

                    default:
                        Intent indexIntent = new Intent(context, IndexActivity.class);
                        indexIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(indexIntent);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a notification from the bundle's title, message and extra; tapping it opens
     * IndexActivity with the whole bundle as extras, and tab1Checked is set when the notification
     * is built, not when it is tapped.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(context);
        String title = bundle.getString("cn.jpush.android.TITLE");
        final String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        //获取图标
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Intent notificationIntent = new Intent(context, IndexActivity.class);
        IndexActivity.tab1Checked = true;
        //将触发意图, 动作, 数据, 分类发送给Activity
        notificationIntent.putExtras(bundle);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and no flags, a matching PendingIntent that already exists is
        // returned unchanged, keeping the extras it was first created with.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        // An empty title is shown as the literal "title"; equals is called on the title itself, so
        // a null title throws here.
        builder.setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setContentText(message)
                .setContentTitle(title.equals("") ? "title" : title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(icon).setNumber(NOTIFICATION_SHOW_SHOW_AT_MOST);

        Log.e(TAG, "processCustomMessage: extras----->" + extras);

        // The extras object must contain "sound", or getString throws a JSONException that is
        // caught and leaves the default sound; both branches choose the same raw resource.
        if (!TextUtils.isEmpty(extras)) {
            JSONObject json;
            try {
                json = new JSONObject(extras);
                //1、制定声音
                if (json != null && json.length() > 0) {
                    String sound = json.getString("sound");
                    if ("1".equals(sound)) {
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() +
                                "/" + R.raw.no_reply));
                    } else {
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() +
                                "/" + R.raw.no_reply));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Notifying with the fixed id 3 replaces any earlier notification from this method instead
        // of adding another.
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //发送通知
        notificationManager.notify(NOTIFICATION_SHOW_SHOW_AT_MOST, builder.build());
    }

    /**
     * count holds consecutive startClass failures across retries; studentId is written by a type 6
     * arrival and read in goLive.
     */
    int count = 0;
    long studentId;

    private void showStartClassDialog(final String roomId) {
        // Nothing is shown when no user id is stored.
        if (Validators.isEmpty(SPUtil.getUserId())) {
            return;
        }
        // The dialog needs a window, so it attaches to the activity ActivityManager reports as
        // current; with none, the prompt and the class start are skipped.
        Activity rootActivity = ActivityManager.getAppManager().currentActivity();
        if (rootActivity != null)
            MaterialDialogUtil.getOneOptionRemindDialog(rootActivity,
                    R.mipmap.dialog_start_course, "您的课程已经开始啦！", "立即进入",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startClass(roomId);
                        }
                    }).show();

    }

    /**
     * orderId is the room id string from the type 6 payload; the request carries the stored
     * USER_ID and TOKEN, and the OrderResult supplies the question data and subject for the live
     * room.
     */
    private void startClass(final String orderId) {
        final Activity rootActivity = ActivityManager.getAppManager()
                .currentActivity();
        //开始上课
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SPUtil.stringOut("USER_ID"));
        map.put("orderId", orderId);
        Observable<HttpResult<OrderResult>> observable = ApiFactory.getEducationApiSingleton()
                .teacherStartClass(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable,
                new ProgressSubscriber<OrderResult>(rootActivity) {
                    @Override
                    protected void _onNext(OrderResult orderResult) {
                        // A null result ends the flow with no retry and no live room.
                        if (orderResult != null) {
                            ABCLiveControllerView.isHiddenController = false;
                            goLive(orderId, new OrderBean(orderResult.questionName,
                                    orderResult.questionImages,
                                    orderResult.orderType), orderResult.subjectId);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // retry up to five times before giving up
                        count++;
                        // Example: errors one to four each retry; the fifth raises count to 5,
                        // stops and resets it to 0, so one tap sends at most five requests; count
                        // is reset only on that fifth failure, not on success.
                        if (count < 5) {
                            startClass(orderId);
                        } else {
                            count = 0;
                        }
                    }
                }, true);
    }

    /**
     * 授课
     */
    public void goLive(String room_id, OrderBean orderBean, int subjectId) {
        // Sets up the live UI for a non-manager with role type 2, camera off, mic on, no guide and
        // a start time of now, then opens InteractiveActivity from the current activity.
        ABCLiveUIHelp mABCLiveUIHelp = ABCLiveUIHelp.init().setUserID(SPUtil
                .getBSUId()).setUserName(SPUtil.getUserName()).setIsManager
                (false).setDefaultOpenCamera(false)
                .setDefaultOpenMic(true);
        RoomMo roomMo = new RoomMo();
        roomMo.room_id = room_id;
        // The subject's name from Constant.subjectMap plus a suffix is used when subjectId is
        // positive; an id missing from the map gives "null" plus the suffix, and zero or below
        // falls back to the room id.
        if (subjectId > 0) {
            roomMo.name = Constant.subjectMap.get(subjectId) + "解答";
        } else {
            roomMo.name = room_id;
        }
        roomMo.live_type = 2;
        mABCLiveUIHelp = mABCLiveUIHelp.setIsShowGuide(false);
        mABCLiveUIHelp.setIsManager(false);
        roomMo.isRecord = 1;
        mABCLiveUIHelp.setUserIconDefault(R.drawable.abc_default_icon);
        mABCLiveUIHelp.setUserAvatarUrl(SPUtil.getUserHeadImg());
        mABCLiveUIHelp.setStartTime(System.currentTimeMillis());
        mABCLiveUIHelp.setRoleType(2);
        // studentId is whatever the last type 6 arrival stored on this receiver instance, or 0 if
        // none did.
        mABCLiveUIHelp.startInteractiveLiveActivity(ActivityManager.getAppManager()
                .currentActivity(), roomMo, InteractiveActivity.class, orderBean, studentId);
    }

}

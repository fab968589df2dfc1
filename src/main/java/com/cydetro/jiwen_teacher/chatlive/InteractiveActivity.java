/*
 * Runs the teacher's side of a live interactive class on top of ABCInteractiveActivity and reacts
 * to the base class's meeting callbacks. onCreate registers with the default EventBus and
 * onDestroy unregisters, so a posted CLASS_HAVE_FINISH_BY_STUDENT string goes straight to
 * EvaluateActivity. When the meeting finishes, endClass reports the end to the server. Only after
 * that request succeeds does it open EvaluateActivity with the room id and studentId; a failed
 * request is retried. An interrupted meeting instead posts refresh strings for the course list
 * screens, and a failed open clears saved login data and returns to the login screen.
 */
package com.cydetro.jiwen_teacher.chatlive;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.abc.live.ui.live.ABCInteractiveActivity;
import com.norletia.open.api.model.ABCUserMo;
import com.norletia.open.api.model.RoomMo;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.cydetro.jiwen_teacher.ActivityManager;
import com.cydetro.jiwen_teacher.LoginNewActivity;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.my.EvaluateActivity;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class InteractiveActivity extends ABCInteractiveActivity implements CancelAdapt {
    public static final String CLASS_HAVE_FINISH_BY_STUDENT = "CLASS_HAVE_FINISH_BY_STUDENT";
    /**
     * Copied from mRoomMo.room_id in onCreate. It is sent to the server as orderId and passed on
     * to EvaluateActivity as the "RoomId" extra.
     */
    private String roomId;
    private boolean isRecording = true;

    @Subscribe
    public void onEvent(String event) {
        // Every String posted on the default bus reaches this method. Only an exact match opens
        // evaluation, and this path skips the server request that endClass makes.
        if (event.equals(CLASS_HAVE_FINISH_BY_STUDENT)) {
            Intent intent = new Intent(InteractiveActivity.this, EvaluateActivity.class);
            intent.putExtra("RoomId", roomId);
            intent.putExtra("STUDENTID", studentId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRemoteDoCloseLive() {
        Log.d("zc", "onRemoteDoCloseLive: ");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // mRoomMo is read only after super.onCreate, so the base class must have filled it by
        // then.
        roomId = mRoomMo.room_id;
        // orderType and showCoursePointDialog belong to the base class; the dialog appears only
        // when orderType is 1.
        if (orderType == 1) {
            showCoursePointDialog();
        }
    }

    @Override
    protected void onMeetingInterrupt() {
        // The first string equals CourseWaitFragment.REFRESH_WAIT_COURSE, so that list reloads.
        // The second is posted the same way for any subscriber that compares against it.
        EventBus.getDefault().post("refresh.wait.course");
        EventBus.getDefault().post("refresh.wait.sure");
        finish();
    }

    /**
     * Counts failed finish requests across the chain of retries started by endClass. It returns to
     * 0 only after it passes 5.
     */
    int count = 0;

    /**
     * Sends the saved USER_ID as teacherId and the room id as orderId, with the saved TOKEN. Each
     * failure retries at once. Example: failures 1 to 5 each send a new request; failure 6 sets
     * count to 6, shows the error, resets count and stops, so six requests are made in total.
     */
    private void endClass(final String roomId) {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SPUtil.stringOut("USER_ID"));
        map.put("orderId", roomId);
        Observable<HttpResult<Void>> loginObservable = ApiFactory
                .getEducationApiSingleton().teacherFinishClass(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(loginObservable, new ProgressSubscriber(this) {
            @Override
            protected void _onNext(Object data) {
                // The base class's finishClass runs before leaving for evaluation, and only once
                // the server has accepted the finish.
                finishClass();
                Intent intent = new Intent(InteractiveActivity.this, EvaluateActivity.class);
                intent.putExtra("RoomId", roomId);
                intent.putExtra("STUDENTID", studentId);
                startActivity(intent);
                finish();
            }

            @Override
            protected void _onError(String message) {
                count++;
                if (count > 5) {
                    //超过5次后不再重试
                    count = 0;
                    Toast.makeText(InteractiveActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    // The retry reads the field roomId, which is the same value onMeetingFinish
                    // passed in.
                    endClass(InteractiveActivity.this.roomId);
                }
            }
        }, true);
    }

    /**
     * 上传图片，并通过白板将图片地址发送给其他用户
     */
    @Override
    public void upLoadImgAndSendMsg(final String filePath, final int width, final int height, final int pageNo, final String wbId) {
        // Uploads the local file. On success it hands the returned URL, together with the original
        // path, size, page number and whiteboard id, to the whiteboard fragment when one exists.
        ImageUtil.upLoadSingleImg(filePath, new ImageUtil.ImgUpLoadListener() {
            @Override
            public void OnSuccess(String imgUrl) {
                if (mWhiteboardFragment != null) {
                    mWhiteboardFragment.sendPhotoImageForUrl(imgUrl, filePath, width, height, pageNo, wbId);
                }
            }

            @Override
            public void OnError(String error) {

            }

            @Override
            public void OnListUpSuccess(List<String> urls) {
            }
        });
    }

    @Override
    public void setFinishLoading() {

    }

    @Override
    public void onUsersInfo(int total, List<ABCUserMo> infoList) {
    }

    @Override
    public void onKickedOutUser(String userId, String userName, int errorCode) {
    }

    @Override
    public void onShareViewClick(RoomMo mRoomInfo) {

    }

    @Override
    public void onCMDMsg(ABCUserMo userInfo, String data) {
        // Shows the sender's name and the raw command payload as a toast.
        ABCLiveSDK.showToast("name" + userInfo.uname + " data" + data);
    }

    @Override
    public void onCMDToUserMsg(ABCUserMo fromUser, ABCUserMo toUser, String data) {
        ABCLiveSDK.showToast("name" + fromUser.uname + " data" + data);
    }

    @Override
    public void onErrorOpen() {
        // After the base handling, this is treated as a failed token check. It clears all saved
        // preferences, closes every activity tracked by ActivityManager, opens LoginNewActivity
        // and sets the push alias to an empty string.
        super.onErrorOpen();
        Toast.makeText(this, "token验证失败，请重新登录", Toast.LENGTH_SHORT).show();
        SPUtil.clearAll();
        ActivityManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(this, LoginNewActivity.class);
        startActivity(intent);
        JPushInterface.setAlias(this, (int) (Math.random()), "");
        finish();
    }


    @Override
    protected void onMeetingFinish() {
        // A normal meeting end goes through the server request; onMeetingInterrupt skips it.
        endClass(roomId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register call in onCreate, so the bus stops delivering strings to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

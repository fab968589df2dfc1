/*
 * Provides a lighter interactive class screen on the same base activity. It handles image uploads,
 * command messages and token failure the same way as InteractiveActivity, but ends the class only
 * locally. Meeting finish and interrupt both call destroyData and then finish. No server request
 * is made, no evaluation screen opens and EventBus is not used. onCreate also fills exitDialogData
 * with three string resources, and a token failure sends the user to LoginActivity.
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
import com.cydetro.jiwen_teacher.LoginActivity;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.wevey.selector.dialog.MDSelectionDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class TestInteractiveActivity extends ABCInteractiveActivity implements CancelAdapt {
    private String roomId;
    private boolean isRecording = true;

    @Override
    public void onRemoteDoCloseLive() {
        Log.d("zc", "onRemoteDoCloseLive: ");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entries are added in this order: temporary leave, leave class, cancel. The list is
        // created by its field initializer, so it already exists when onCreate runs.
        exitDialogData.add(getString(R.string.abc_temp_leave));
        exitDialogData.add(getString(R.string.abc_leave_class));
        exitDialogData.add(getString(R.string.abc_common_cancel));
        // Read only by onMeetingFinish, which passes it to endClass.
        roomId = mRoomMo.room_id;
    }

    @Override
    protected void onMeetingInterrupt() {
        // destroyData comes from the base class and runs before finish on both the interrupt and
        // finish paths.
        destroyData();
        finish();
    }

    private void endClass(final String roomId) {
        // Same local teardown as onMeetingInterrupt; the roomId parameter plays no part here.
        destroyData();
        finish();
    }

    /**
     * 上传图片，并通过白板将图片地址发送给其他用户
     */
    @Override
    public void upLoadImgAndSendMsg(final String filePath, final int width, final int height, final int pageNo, final String wbId) {
        // Same upload flow as InteractiveActivity: only a successful upload sends the URL, and
        // only when the whiteboard fragment is not null.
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
        ABCLiveSDK.showToast("name" + userInfo.uname + " data" + data);
    }

    @Override
    public void onCMDToUserMsg(ABCUserMo fromUser, ABCUserMo toUser, String data) {
        ABCLiveSDK.showToast("name" + fromUser.uname + " data" + data);
    }

    @Override
    public void onErrorOpen() {
        super.onErrorOpen();
        // Clears saved preferences, closes all tracked activities, opens LoginActivity and sets
        // the push alias to an empty string.
        Toast.makeText(this, "token验证失败，请重新登录", Toast.LENGTH_SHORT).show();
        SPUtil.clearAll();
        ActivityManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        JPushInterface.setAlias(this, (int) (Math.random()), "");
        finish();
    }


    @Override
    protected void onMeetingFinish() {
        endClass(roomId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private MDSelectionDialog exitDialog;
    /**
     * Raw list holding the three exit option strings added in onCreate.
     */
    ArrayList exitDialogData = new ArrayList();


}

package com.cydetro.jiwen_teacher.my;

import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.widget.common.ABCLiveControllerView;
import com.norletia.open.api.model.RoomMo;
import com.cydetro.jiwen_teacher.ActivityManager;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.WelcomeActivity;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.chatlive.TestInteractiveActivity;
import com.cydetro.jiwen_teacher.http.common.UpdateAppHttpUtil;
import com.cydetro.jiwen_teacher.util.CommonUtils;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings screen that routes each row to its screen, runs a live test, checks for updates and
 * logs out.
 */
public class SetActivity extends BaseActivity {

    @BindView(R.id.rl_changePhone)
    RelativeLayout rl_changePhone;
    @BindView(R.id.rl_changePwd)
    RelativeLayout rl_changePwd;
    @BindView(R.id.txt_version)
    TextView txt_version;
    @BindView(R.id.bt_quit)
    TextView bt_quit;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set;
    }

    @Override
    public String titleName() {
        return "设置";
    }

    @Override
    protected void initData() {
        // Shows the installed version name with a "v" prefix.
        txt_version.setText("v" + CommonUtils.getLocalVersionName(mContext));
    }

    @OnClick({R.id.rl_changePhone, R.id.rl_changePwd, R.id.bt_quit, R.id.rl_about, R.id.rl_nowVersion, R.id.rl_feedback, R.id.rl_test, R.id.rl_adr, R.id.rl_introduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.rl_test:  //直播测试

                // This is a static flag, so it must be set before the live screen starts. The other
                // screens that open a class clear it.
                ABCLiveControllerView.isHiddenController = true;

                goLive();
                break;

            case R.id.rl_changePwd: //密码安全
                intentActivity(CountSafeActivity.class);
                break;
            case R.id.rl_about: //关于我们
                intentActivity(AboutUsActivity.class);
                break;
            case R.id.rl_introduce: //介绍页
                // Static field set before the activity is started, so the value is already in
                // place when the screen opens.
                WebShowActivity.WEB_SHOW_TYPE = 5;
                intentActivity(WebShowActivity.class);
                break;

            case R.id.rl_adr: //学习机绑定
                intentActivity(PenAdrActivity.class);
                break;

            case R.id.rl_nowVersion: //版本检测

                showUpdate();

                break;

            case R.id.rl_feedback:  //意见反馈
                intentActivity(FeedbackActivity.class);
                break;

            case R.id.bt_quit: //退出登录

                // Stored preferences are cleared first. Every open activity is then finished, and
                // the app returns to WelcomeActivity.
                SPUtil.clearAll();

                ActivityManager.getAppManager().finishAllActivity();
                intentActivity(WelcomeActivity.class);
                // Finishes this screen as well, after starting WelcomeActivity.
                finish();
                break;
        }
    }

    public void goLive() {

        // The same BSU id serves as the user id and as the test room id.
        String bsuId = SPUtil.getBSUId();

        ABCLiveUIHelp abcLiveUIHelp = ABCLiveUIHelp
                .init()
                .setUserID(SPUtil.getBSUId())
                .setUserName(SPUtil.getUserName())
                .setIsManager(false)
                .setDefaultOpenCamera(false)
                .setDefaultOpenMic(true);


        RoomMo mRoomMo = new RoomMo();
        mRoomMo.room_id = bsuId;
        mRoomMo.name = "测试房间";
        mRoomMo.live_type = 2;

        // setIsShowGuide returns the helper used for the remaining settings.
        ABCLiveUIHelp liveHelp = abcLiveUIHelp.setIsShowGuide(false);//是否显示引导页
        liveHelp.setIsManager(false);//登陆者不是管理者
        mRoomMo.isRecord = 2;//是否录制
        liveHelp.setUserIconDefault(R.drawable.abc_default_icon);
        liveHelp.setUserAvatarUrl(SPUtil.getUserHeadImg());
        // The start time is taken from the current clock in milliseconds.
        liveHelp.setStartTime(System.currentTimeMillis());//上课时间 毫秒
        liveHelp.setRoleType(2);
        liveHelp.startInteractiveLiveActivity(this, mRoomMo, TestInteractiveActivity.class);

    }


    /**
     * 版本升级
     */
    private void showUpdate() {

        // Downloaded update files go under the external storage root.
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        Map<String, String> map = new HashMap<>();
        // Fixed parameter posted with every update check.
        map.put("application_type", "4");

        // The update check is sent as a POST with the parameters above.
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setHttpManager(new UpdateAppHttpUtil())
                .setUpdateUrl("abcd")
                .setPost(true)
                .setParams(map)
                .setTopPic(R.mipmap.top_5)
                .setTargetPath(targetPath)
                .dismissNotificationProgress()
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
                    }
                })
                .build()
                .checkNewApp(new UpdateCallback() {

                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // optString returns an empty string and optBoolean returns false for
                            // missing keys. Absent fields therefore never throw here.
                            updateAppBean
                                    //是否更新
                                    .setUpdate(jsonObject.optString("update"))
                                    //新版本号
                                    .setNewVersion(jsonObject.optString("new_version"))
                                    //下载地址
                                    .setApkFileUrl(jsonObject.optString("apk_file_url"))
                                    //更新内容
                                    .setUpdateLog(jsonObject.optString("update_log"))
                                    //大小
                                    .setTargetSize(jsonObject.optString("target_size"))
                                    .setConstraint(jsonObject.optBoolean("constraint"))
                                    .setNewMd5(jsonObject.optString("new_md5"));

                        } catch (JSONException e) {
                            // If the JSON cannot be parsed, the empty bean is returned.
                            e.printStackTrace();
                        }

                        return updateAppBean;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // A newer version opens the update dialog.
                        updateAppManager.showDialogFragment();
                    }

                    /**
                     * 网路请求之前
                     */
                    @Override
                    public void onBefore() {
                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void noNewApp(String error) {
                        // The message passed back when there is no update is shown to the user as
                        // it is.
                        Toast.makeText(SetActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });

    }

}

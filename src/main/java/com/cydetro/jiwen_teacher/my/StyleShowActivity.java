/*
 * Lets a teacher edit a self-introduction (personal experience and teaching features) with one
 * optional video or audio clip, then submit it to the server. On start, getSelfIntroduction
 * fetches the saved texts, media URL and review status, fills the two text boxes and picks which
 * media panel is visible. Picking media goes from showOutDialog to a file picker; onActivityResult
 * checks the chosen file and passes it to uploadFile, which stores the returned URL in videoUrl
 * and SPUtil. Pressing up_video then sends both texts and videoUrl through upVideo and closes the
 * screen on success. Static helpers also read system properties to tag the device's system build.
 */
package com.cydetro.jiwen_teacher.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.util.GetPathFromUri4kitkat;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.SelfIntroductionResult;
import com.cydetro.jiwen_teacher.http.result.VideoResult;
import com.cydetro.jiwen_teacher.ui.widgets.LoadDialog;
import com.cydetro.jiwen_teacher.ui.widgets.NoEmojiEditText;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.models.sort.SortingTypes;
import droidninja.filepicker.utils.Orientation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import rx.Observable;

public class StyleShowActivity extends BaseActivity {

    /**
     * Request code for the video picker, matched in onActivityResult; the audio picker's result
     * arrives under 234 instead.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;

    /**
     * Property keys probed by getSystem: any key of a group being present selects that group's
     * SYS_ tag.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    /**
     * Tags returned by getSystem; SYS_FLYME is chosen from ro.build.display.id rather than from
     * build.prop.
     */
    public static final String SYS_MIUI = "sys_miui";
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";


    /**
     * Built on the first showOutDialog call and reused afterwards.
     */
    AlertView alertView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_style_show;
    }

    @Override
    public String titleName() {
        return "我的介绍";
    }

    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.up_video)
    TextView up_video;
    @BindView(R.id.videoStatusTv)
    TextView videoStatusTv;
    @BindView(R.id.img_take)
    ImageView img_take;

    @BindView(R.id.rl_video_show)
    RelativeLayout rl_video_show;
    @BindView(R.id.edit_introduce)
    NoEmojiEditText edit_introduce;
    @BindView(R.id.edit_edu_te)
    NoEmojiEditText edit_edu_te;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.txt_up_video)
    TextView txt_up_video;


    /**
     * Screen state: getSelfIntroduction fills these, the up_video click re-reads the two texts,
     * and uploadFile replaces videoUrl; upVideo sends whatever they hold at that moment.
     */
    String itroduceStr;
    String specialTeacher;
    String videoUrl;
    /**
     * One selection list shared by both pickers: passed to them as the preselection and refilled
     * from each picker result.
     */
    private ArrayList<String> filePaths = new ArrayList<>();

    @Override
    protected void initData() {
        getSelfIntroduction();
    }

    /**
     * Switches from the empty "add media" panel to the display panel. An empty URL shows the
     * camera image and a "no media yet, please upload" prompt; otherwise the player is set up, and
     * only URLs without an audio extension get a frame-grabbed cover, since audio has no frame.
     */
    private void initVideo(String videoUrl) {

        rl_video.setVisibility(View.GONE);
        rl_video_show.setVisibility(View.VISIBLE);
        if (Validators.isEmpty(videoUrl)) {
            videoplayer.setVisibility(View.GONE);
            img_take.setVisibility(View.VISIBLE);
            videoStatusTv.setVisibility(View.VISIBLE);
            videoStatusTv.setText("暂无影音，请上传");
        } else {
            videoplayer.setVisibility(View.VISIBLE);
            img_take.setVisibility(View.GONE);
            // Screen mode 0 and an empty title for the player.
            videoplayer.setUp(videoUrl, 0, "");
            if (videoUrl.endsWith(".mp3") || videoUrl.endsWith(".aac") || videoUrl.endsWith(".amr") || videoUrl.endsWith(".wav") || videoUrl.endsWith(".m4a")) {
                videoplayer.thumbImageView.setImageResource(R.mipmap.img_video_defult);
            } else {
                // Default thumbnail first, so something shows until the background frame grab in
                // setVideoCover finishes.
                videoplayer.thumbImageView.setImageResource(R.mipmap.img_video_defult);
                setVideoCover(videoUrl);
            }
        }


    }

    @OnClick({R.id.up_video, R.id.rl_video, R.id.txt_reUp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.up_video:
                // Texts are read and trimmed at click time, so edits made after loading are sent;
                // spaces-only input becomes the empty string before the check.
                itroduceStr = edit_introduce.getText().toString().trim();
                specialTeacher = edit_edu_te.getText().toString().trim();
                if (Validators.isEmpty(itroduceStr)) {
                    showToast("请填写个人经历");
                    return;
                }
                if (Validators.isEmpty(specialTeacher)) {
                    showToast("请填写教学特点");
                    return;
                }
                // No media is required: if none was loaded or uploaded, videoUrl is null and
                // getStr turns it into "".
                upVideo(videoUrl);
                break;
            case R.id.rl_video:
                showOutDialog();
                break;
            case R.id.txt_reUp:
                showOutDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press (for example to leave its own full-screen view),
        // the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all playback whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }


    /**
     * Shows the "upload material" action sheet: position 0 opens the video picker, position 1 the
     * audio picker. A sheet already on screen is dismissed first, then the same instance is shown
     * again.
     */
    protected void showOutDialog() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }

        if (alertView == null) {
            alertView = new AlertView("上传资料", null, "取消", null,
                    new String[]{"上传视频", "上传音频"},
                    StyleShowActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                        case 0:
                            // Single video pick, no images; the result returns to onActivityResult
                            // under CUSTOM_REQUEST_CODE with the path in filePaths' extra.
                            FilePickerBuilder.getInstance()
                                    .setMaxCount(1).setSelectedFiles(filePaths)
                                    .setActivityTitle("选择视频").setActivityTheme(R.style.LibAppTheme)
                                    .enableVideoPicker(true).showFolderView(false)
                                    .enableSelectAll(false)
                                    .enableImagePicker(false)
                                    .pickPhoto(StyleShowActivity.this, CUSTOM_REQUEST_CODE);
                            break;
                        case 1:
                            onPickVoice();
                            break;
                    }
                }
            });
            alertView.setCancelable(true).show();
        } else {
            if (alertView != null) {
                alertView.show();
            }
        }
    }

    /**
     * Opens a document picker limited to five audio extensions. filePaths is cleared first so an
     * earlier video pick is not preselected; pickFile takes no request code, and the result is
     * handled under 234.
     */
    public void onPickVoice() {
        filePaths.clear();
        String[] audioExtensions = {".mp3", ".aac", ".amr", ".wav", ".m4a"};
        FilePickerBuilder.getInstance()
                .setMaxCount(1).setSelectedFiles(filePaths).setActivityTheme(R.style.LibAppTheme)
                .setActivityTitle("选择音频").addFileSupport("请选择您要上传的音频文件", audioExtensions)
                .enableDocSupport(false)
                .enableSelectAll(true)
                .sortDocumentsBy(SortingTypes.name)
                .withOrientation(Orientation.UNSPECIFIED)
                .pickFile(this);
    }

    /**
     * Uploads one local file via ImageUtil's single-file upload behind a modal "uploading" dialog.
     * On success the URL goes into videoUrl and the "VIDEO_URL" preference and the player is
     * rebuilt; the teacher record itself changes only when upVideo runs.
     */
    private void uploadFile(File file) {
        LoadDialog.show(this, "正在上传");
        ImageUtil.upLoadSingleImg(file.getAbsolutePath(), new ImageUtil.ImgUpLoadListener() {
            @Override
            public void OnSuccess(String url) {
                LoadDialog.dismiss(StyleShowActivity.this);
                videoUrl = url;
                SPUtil.stringIn("VIDEO_URL", videoUrl);
                if (!Validators.isEmpty(videoUrl)) {
                    initVideo(videoUrl);
                    // initVideo only sets status text for an empty URL, so a fresh upload is
                    // marked "awaiting review" here.
                    videoStatusTv.setVisibility(View.VISIBLE);
                    videoStatusTv.setText("等待审核");
                }
            }

            @Override
            public void OnListUpSuccess(List<String> list) {

            }

            @Override
            public void OnError(String errorInfo) {
                // The dialog is closed on both outcomes, so a failed upload leaves the screen
                // usable and only shows the error text.
                LoadDialog.dismiss(StyleShowActivity.this);
                showToast(errorInfo);
            }
        });
    }


    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CUSTOM_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    filePaths.clear();
                    // The video picker returns its paths under "SELECTED_PHOTOS"; the list is
                    // cleared first so only this pick remains.
                    filePaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (filePaths.size() > 0) {
                        String imageUrl = filePaths.get(0);
                        if (Validators.isEmpty(imageUrl)) {
                            showToast("选取失败，请重新选择。");
                            return;
                        }
                        //判断选择的视频大小
                        File file = new File(imageUrl);
                        // Limit is 1024*1024*100 = 104,857,600 bytes: a 150 MB file is refused
                        // with a toast, a 20 MB file goes on to uploadFile.
                        if (file.length() > 1024 * 1024 * 100) {
                            showToast("请选择小于100M的视频");
                        } else {
                            uploadFile(file);
                        }
                    } else {
                        showToast("选取失败，请重新选择。");
                    }
                }
                break;
            // document picker request code
            case 234:
                if (resultCode == RESULT_OK && data != null) {
                    filePaths.clear();
                    // The audio picker returns its paths under "SELECTED_DOCS".
                    filePaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    if (filePaths.size() > 0) {
                        String imageUrl = filePaths.get(0);
                        // The path is wrapped as a file Uri and resolved back to a filesystem path
                        // by GetPathFromUri4kitkat before the existence check.
                        Uri uri = Uri.fromFile(new File(imageUrl));
                        if (uri != null) {
                            String path = GetPathFromUri4kitkat.getPath(this, uri);
                            File file = new File(path);
                            if (file != null && file.exists()) {
                                String videoUrl = file.getAbsolutePath();
                                // Extension test is case-sensitive: "a.m4a" passes, "a.M4A" gets
                                // the "audio files only" toast.
                                if (videoUrl.endsWith(".mp3") || videoUrl.endsWith(".aac") || videoUrl.endsWith(".amr") || videoUrl.endsWith(".wav") || videoUrl.endsWith(".m4a")) {
                                    uploadFile(file);
                                } else {
                                    ABCLiveSDK.showToast("只能上传音频文件");
                                }
                            } else {
                                ABCLiveSDK.showToast("文件不能为空");
                            }
                        }
                    }

                }
                break;
        }
    }

    /**
     * Written by the background thread in setVideoCover and read inside the runOnUiThread callback
     * it posts.
     */
    Bitmap bitmap;

    /**
     * Grabs a frame from the media URL on a new thread, since retrieving it can involve network
     * and decoding. Any RuntimeException falls back to the default thumbnail, which is set on the
     * UI thread along with a successful frame.
     */
    private void setVideoCover(final String videoUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    //根据视频的url来获取视频。
                    media.setDataSource(videoUrl, new HashMap<String, String>());
                    //获得第一帧的图片
                    bitmap = media.getFrameAtTime();
                } catch (RuntimeException e) {
                    bitmap = null;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            videoplayer.thumbImageView.setImageBitmap(bitmap);
                        } else {
                            videoplayer.thumbImageView.setImageResource(R.mipmap.img_video_defult);
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Null or empty input becomes "", so request parameters never carry null; any other string is
     * returned unchanged.
     */
    public static String getStr(String str) {
        if (Validators.isEmpty(str)) return "";
        else return str;
    }

    /**
     * 完善资料
     */
    private void upVideo(String videoUrl) {
        // Sends all four fields together, so an empty text or media value overwrites the stored
        // one with "".
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", SPUtil.getUserId());
        params.put("userProfile", getStr(itroduceStr));
        params.put("teacherVideo", getStr(videoUrl));
        params.put("specialTeacher", getStr(specialTeacher));
        Observable<HttpResult<VideoResult>> information = ApiFactory.getEducationApiSingleton().uploadSelfIntroduction(SPUtil.getToken(), params);
        // The subscription ends with the DESTROY lifecycle event, so callbacks do not reach an
        // activity that is gone.
        HttpUtil.getInstance().toSubscribe(information, new ProgressSubscriber<VideoResult>(this) {
            @Override
            protected void _onNext(VideoResult videoResult) {
                if (videoResult != null) {
                    // Caches the video URL from the server reply, not the local videoUrl field.
                    SPUtil.stringIn("VIDEO_URL", videoResult.videoUrl);
                }
                showToast("上传成功,请等待审核");
                // Closing the screen here means the success toast is the only feedback after
                // submission.
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    private void getSelfIntroduction() {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", SPUtil.getUserId());
        Observable<HttpResult<SelfIntroductionResult>> information = ApiFactory.getEducationApiSingleton().getSelfIntroduction(SPUtil.getToken(), params);
        HttpUtil.getInstance().toSubscribe(information, new ProgressSubscriber<SelfIntroductionResult>(this) {
            @Override
            protected void _onNext(SelfIntroductionResult video) {
                // Texts are stored in the fields as well as the boxes, so submitting without edits
                // still sends the loaded values.
                videoUrl = video.getTeacherVideo();
                itroduceStr = video.getUserProfile();
                if (!Validators.isEmpty(itroduceStr)) {
                    edit_introduce.setText(itroduceStr);
                }
                specialTeacher = video.getSpecialTeacher();
                edit_edu_te.setText(specialTeacher);
                if (!Validators.isEmpty(videoUrl)) {
                    rl_video.setVisibility(View.GONE);
                    rl_video_show.setVisibility(View.VISIBLE);
                    initVideo(videoUrl);
                    // Status 0 shows "awaiting review", 1 "review passed", 2 "review failed" plus
                    // the server message when one is present; other codes leave videoStatusTv as
                    // initVideo left it.
                    switch (video.getVideoExamineStatus()) {
                        case 0:
                            videoStatusTv.setVisibility(View.VISIBLE);
                            videoStatusTv.setText("等待审核");
                            break;
                        case 1:
                            videoStatusTv.setVisibility(View.VISIBLE);
                            videoStatusTv.setText("审核已通过");
                            break;
                        case 2:
                            videoStatusTv.setVisibility(View.VISIBLE);
                            if (Validators.isEmpty(video.getErrorMessage())) {
                                videoStatusTv.setText("审核未通过");
                            } else {
                                videoStatusTv.setText("审核未通过：" + video.getErrorMessage());
                            }
                            break;

                    }
                } else {
                    // No saved media: show the upload panel and hide the player panel.
                    rl_video.setVisibility(View.VISIBLE);
                    rl_video_show.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * Loads build.prop from the system root and tests the MIUI keys, then the EMUI keys, then
     * whether ro.build.display.id contains "flyme", ignoring case; the first match wins. Returns
     * null when nothing matches or the file cannot be read.
     */
    public static String getSystem() {
        String SYS = null;
        try {
            Properties properties = new Properties();
            properties.load(new FileInputStream(new File(Environment
                    .getRootDirectory(), "build.prop")));
            /**
             * MIUI
             */
            if (properties.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || properties.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || properties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
                SYS = SYS_MIUI;
            }/**
             * EMUI
             */
            else if (properties.getProperty(KEY_EMUI_API_LEVEL, null) != null
                    || properties.getProperty(KEY_EMUI_VERSION, null) != null
                    || properties.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null) {
                SYS = SYS_EMUI;
            }/**
             * Flyme
             */
            else if (getMeizuFlymeOSFlag().toLowerCase()
                    .contains("flyme")) {
                SYS = SYS_FLYME;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return SYS;
    }

    public static String getMeizuFlymeOSFlag() {
        // Falls back to "" so the caller's toLowerCase never sees null.
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * Calls the hidden static android.os.SystemProperties.get(String, String) by reflection; any
     * failure, such as the class or method not being found, yields defaultValue.
     */
    private static String getSystemProperty(String propName,
                                            String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            value = (String) method.invoke(clz, propName, defaultValue);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }
}

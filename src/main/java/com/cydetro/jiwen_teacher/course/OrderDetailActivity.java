/*
 * Shows a completed order: its video, question text, question images and team members. `initData`
 * reads the order and student ids from the intent, shows a loading dialog and calls
 * `getOrderDetail`. The response then decides which sections are visible. The header's right text
 * opens `OrderAppealActivity` as an order appeal, but it starts hidden and only shows for some
 * order statuses. The video plays from a local file when `FileUtils` finds one at the path derived
 * from the URL. Otherwise it streams, and the download layout saves it to that same path with
 * `FileDownloader`. `courseLoadUrl` carries the URL from the response to the download click.
 */
package com.cydetro.jiwen_teacher.course;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.OrderDetailResult;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.cydetro.jiwen_teacher.ui.widgets.LoadDialog;
import com.cydetro.jiwen_teacher.ui.widgets.LoadWhiteDialog;
import com.cydetro.jiwen_teacher.util.FileUtils;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class OrderDetailActivity extends BaseActivity {

    private static final String PARAM_ORDER_ID = "param.order.id";
    private static final String PARAM_STUDENT_ID = "param.student.id";
    private String orderId, studentId;
    /**
     * This is set only in `getOrderDetail` when the response has a video URL, in the same branch
     * that makes `downLoadLayout` visible.
     */
    private String courseLoadUrl = "";
    @BindView(R.id.videoDesTv)
    TextView videoDesTv;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.imgRecyclerView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.teamRecyclerView)
    RecyclerView teamRecyclerView;
    @BindView(R.id.memberLayout)
    LinearLayout memberLayout;
    @BindView(R.id.downLoadLayout)
    LinearLayout downLoadLayout;

    @Override
    public String titleName() {
        return getString(R.string.course_detail);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        studentId = getIntent().getStringExtra(PARAM_STUDENT_ID);
        // `FileDownloader` must be set up before `downLoadFileSingle` calls `getImpl()`.
        FileDownloader.setup(mContext);
        mHeadRightText.setTextColor(ContextCompat.getColor(this, R.color.common_app_color));
        mHeadRightText.setText("申诉");
        mHeadRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The click listener is attached once here; later code only changes the view's visibility.
        // The order and student ids are read when the tap happens.
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderAppealActivity.startOrderAppealActivity(OrderDetailActivity.this, OrderAppealActivity.APPEAL_ORDER, orderId, studentId);
            }
        });
        // The appeal entry stays hidden until the response's order status decides whether to show
        // it.
        mHeadRightText.setVisibility(View.GONE);

        downLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downLoadVideo(courseLoadUrl);
            }
        });
        // The white loading dialog opened here is dismissed by both the success and the error
        // callback of `getOrderDetail`.
        LoadWhiteDialog.show(this);
        getOrderDetail();
    }

    @Override
    public void onBackPressed() {
        // `JZVideoPlayer.backPress` returns true when the player used the press itself, for
        // example to leave full screen. In that case the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback when the user leaves this screen.
        JZVideoPlayer.releaseAllVideos();
    }

    //获取订单详情
    private void getOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("studentId", studentId);
        Observable<HttpResult<OrderDetailResult>> observable = ApiFactory.getEducationApiSingleton().
                getCompletedOrderDetailInfo(SPUtil.getToken(), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<OrderDetailResult>(this) {
            @Override
            protected void _onNext(OrderDetailResult obj) {
                OrderDetailResult.OrderDetailInfo info = obj.getOrderDetailInfo();
                // A response with no detail object only toasts `data_is_wrong`. Every section then
                // keeps the visibility it had before.
                if (info != null) {
                    if (Validators.isEmpty(info.getVideoUrl())) {
                        videoDesTv.setVisibility(View.VISIBLE);
                        videoplayer.setVisibility(View.GONE);
                        downLoadLayout.setVisibility(View.GONE);
                    } else {
                        videoDesTv.setVisibility(View.GONE);
                        videoplayer.setVisibility(View.VISIBLE);
                        downLoadLayout.setVisibility(View.VISIBLE);
                        // A local copy is preferred. `getVideoFileName` turns the URL into a file
                        // path, and if that file exists the player opens it instead of the URL.
                        // `courseLoadUrl` still keeps the remote URL, so the download check
                        // derives the same path.
                        if (FileUtils.fileExist(FileUtils.getVideoFileName(info.getVideoUrl()))) {
                            videoplayer.setUp(FileUtils.getVideoFileName(info.getVideoUrl()), 0, "");
                        } else {
                            videoplayer.setUp(info.getVideoUrl(), 0, "");
                        }
                        videoplayer.thumbImageView.setImageResource(R.mipmap.img_video_defult);
                        courseLoadUrl = info.getVideoUrl();
                    }
                    // The appeal entry shows only for statuses 7, 8 and 10; any other status hides
                    // it again.
                    switch (info.getOrderStatus()) {
                        case 7:
                        case 8:
                        case 10:
                            mHeadRightText.setVisibility(View.VISIBLE);
                            break;
                        default:
                            mHeadRightText.setVisibility(View.GONE);
                            break;
                    }
                    if (!Validators.isEmpty(info.getQuestionIntroduction())) {
                        contentTv.setVisibility(View.VISIBLE);
                        contentTv.setText(info.getQuestionIntroduction());
                    } else {
                        contentTv.setVisibility(View.GONE);
                    }
                    // `questionImages` is one comma-separated string. For example, "a.jpg,b.jpg"
                    // yields two thumbnails in a horizontal list.
                    if (!Validators.isEmpty(info.getQuestionImages())) {
                        imgRecyclerView.setVisibility(View.VISIBLE);
                        //图片
                        final List<String> imgList = new ArrayList<>();
                        if (!Validators.isEmpty(info.getQuestionImages())) {
                            // `String.split` drops trailing empty pieces, so "a,b," gives two
                            // items, while "a,,b" gives three with an empty middle one.
                            String[] split = info.getQuestionImages().split(",");
                            for (int i = 0; i < split.length; i++) {
                                imgList.add(split[i]);
                            }
                        }
                        LinearLayoutManager manager = new LinearLayoutManager(OrderDetailActivity.this);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        imgRecyclerView.setLayoutManager(manager);
                        imgRecyclerView.setAdapter(new CommonAdapter<String>(OrderDetailActivity.this, R.layout.item_add_problem_img, imgList) {
                            @Override
                            protected void convert(ViewHolder holder, String url, final int position) {
                                ImageUtil.loadCorner4Image(OrderDetailActivity.this, url, (ImageView) holder.getView(R.id.imgIv));
                                holder.getView(R.id.imgIv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // `position` indexes `imgList`, so the previewer opens at
                                        // the tapped image and can page through the rest.
                                        ImageUtil.picturePreviewWithUrl(OrderDetailActivity.this, position, imgList);
                                    }
                                });
                            }
                        });
                    } else {
                        imgRecyclerView.setVisibility(View.GONE);
                    }

                    // When the member list is non-empty, the whole member section is shown. Each
                    // row loads the member's head image as a circle and shows the member's name.
                    if (!Validators.isEmpty(info.getMemberList())) {
                        memberLayout.setVisibility(View.VISIBLE);
                        LinearLayoutManager manager = new LinearLayoutManager(OrderDetailActivity.this);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        teamRecyclerView.setLayoutManager(manager);
                        teamRecyclerView.setAdapter(new CommonAdapter<OrderListResult.Member>(OrderDetailActivity.this, R.layout.item_course_teammate, info.getMemberList()) {
                            @Override
                            protected void convert(ViewHolder holder, OrderListResult.Member member, int position) {
                                ImageUtil.loadCircleImage(OrderDetailActivity.this, member.getStudentHeadImage(),
                                        (ImageView) holder.getView(R.id.memberHeadIv));
                                ((TextView) holder.getView(R.id.memberNameTv)).setText(member.getStudentName());
                            }
                        });
                    } else {
                        memberLayout.setVisibility(View.GONE);
                    }
                } else {
                    showToast(getString(R.string.data_is_wrong));
                }
                // The dialog is dismissed only after all views are updated, and also in the
                // null-detail branch.
                LoadWhiteDialog.dismiss(OrderDetailActivity.this);
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                LoadWhiteDialog.dismiss(OrderDetailActivity.this);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    //跳转
    public static void startOrderDetailActivity(Context context, String orderId, String studentId) {
        // The key strings are the same as `OrderAppealActivity`'s own, and the same ids are later
        // forwarded to it unchanged.
        Intent intent = new Intent();
        intent.putExtra(PARAM_ORDER_ID, orderId);
        intent.putExtra(PARAM_STUDENT_ID, studentId);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param url 下载地址
     *            下载视频
     */
    private void downLoadVideo(String url) {
        // The derived path serves both as the existence check and as the download target. A video
        // fetched once is therefore found and played locally the next time the order opens.
        String filePath = FileUtils.getVideoFileName(url);
        if (FileUtils.fileExist(filePath)) {
            showToast("视频已存在本地");
        } else {
            downLoadFileSingle(url, filePath);
        }
    }

    /*
    单任务单个下载
    */

    private void downLoadFileSingle(final String url, String path) {
        // Progress events are ignored. `connected` shows the loading dialog, `completed` and
        // `error` dismiss it, and `pending` only logs the byte counts.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                        Log.e("aaa", "pending: ==soFarBytes===" + soFarBytes + "===totalBytes====" + totalBytes);
                    }

                    @Override
                    protected void connected(BaseDownloadTask baseDownloadTask, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        // The dialog appears only once a connection is made, not when the task is
                        // started.
                        LoadDialog.show(OrderDetailActivity.this);
                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask baseDownloadTask) {
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        LoadDialog.dismiss(OrderDetailActivity.this);
                        showToast("下载成功");
                        // The player is pointed at the local file, using the same path given to
                        // `setPath` above.
                        videoplayer.setUp(FileUtils.getVideoFileName(url), 0, "");
                    }

                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LoadDialog.dismiss(OrderDetailActivity.this);
                        showToast("下载失败，请重新下载");
                    }

                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {
                    }

                }).start();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_detail;
    }
}

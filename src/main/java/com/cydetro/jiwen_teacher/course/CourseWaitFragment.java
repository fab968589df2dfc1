/*
 * Lists the teacher's accepted courses waiting to start, each with a countdown to its answer time.
 * The first autoRefresh, pull-to-refresh and a posted "refresh.wait.course" string all call
 * getOrderList. That method replaces dataList and starts the countdown thread the first time the
 * list is not empty. Every second the thread rewrites each order's change time text under the
 * dataList lock and posts NOTIFY_TIME to a main-thread Handler, which makes the adapter redraw.
 * onDestroy unregisters from the bus and sets endThread so the loop ends.
 */
package com.cydetro.jiwen_teacher.course;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.adapter.CourseWaitAdapter;
import com.cydetro.jiwen_teacher.base.BaseFragment;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.cydetro.jiwen_teacher.util.LogUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * 我的课程-待上课fragment
 */
public class CourseWaitFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;
    private CourseWaitAdapter courseWaitAdapter;

    /**
     * Shared by the adapter, getOrderList on the main thread and the TimeRunnable thread; the last
     * two both lock on this list.
     */
    private List<OrderListResult.Order> dataList = new ArrayList<>();

    /**
     * 定时更新时间
     */
    private static final int NOTIFY_TIME = 1;
    /**
     * Built in initData on the main thread, so handleMessage runs there and may safely touch the
     * adapter.
     */
    private Handler handler;
    private TimeRunnable timeRunnable;
    /**
     * A single thread per fragment instance. It is created in initData but started only in
     * getOrderList.
     */
    private Thread timeThread;
    /**
     * Equal to the first string InteractiveActivity posts when a meeting is interrupted.
     */
    public static final String REFRESH_WAIT_COURSE = "refresh.wait.course";

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course_list;
    }

    @Override
    protected void initData() {
        // Registration through the base class lets onEvent receive strings; onDestroy undoes it.
        registEventBus();
        noDataIv.setImageResource(R.mipmap.img_no_course_wait);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case NOTIFY_TIME: {
                        // Each NOTIFY_TIME message redraws the list with the change times the
                        // thread has just written.
                        courseWaitAdapter.notifyData();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                super.handleMessage(msg);
            }
        };
        timeRunnable = new TimeRunnable();
        timeThread = new Thread(timeRunnable);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(layoutManager);
        courseWaitAdapter = new CourseWaitAdapter(getActivity(), dataList);
        recycleView.setAdapter(courseWaitAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The whole list arrives in one request, so a load-more gesture is answered at
                // once with no more data.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // autoRefresh fires the onRefresh listener above, which makes the first getOrderList call.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string posted on the bus is ignored here.
        if (event.equals(REFRESH_WAIT_COURSE)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
        if (timeRunnable != null) {
            // endThread is volatile, so the thread sees the change. It stops after finishing at
            // most the sleep and pass it is already in.
            timeRunnable.endThread = true;
        }
    }

    private void getOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<OrderListResult>> getMsgObservable = ApiFactory
                .getEducationApiSingleton().getAcceptedCourseList(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(getMsgObservable, new ProgressSubscriber<OrderListResult>(getActivity()) {
            @Override
            protected void _onNext(OrderListResult orderListResult) {
                // Holding the same lock the thread uses means a refill cannot happen partway
                // through a countdown pass.
                synchronized (dataList) {
                    dataList.clear();
                    dataList.addAll(orderListResult.getOrderList());
                }
                recycleView.getAdapter().notifyDataSetChanged();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (Validators.isEmpty(dataList)) {
                    noDataIv.setVisibility(View.VISIBLE);
                } else {
                    // The countdown only starts once there is data, and the isAlive check keeps a
                    // second refresh from starting it again.
                    if (!timeThread.isAlive()) {
                        timeThread.start();
                    }
                    noDataIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                // The refresh spinner is stopped on error too, so the pull gesture does not stay
                // pending.
                LogUtil.e("getOrderList==============");
                showToast(message);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * Ticks once a second and rewrites each order's remaining time, until onDestroy sets endThread.
     */
    class TimeRunnable implements Runnable {
        volatile boolean endThread;

        @Override
        public void run() {

            while (!endThread) {
                // 每秒刷新一次倒计时
                try {
                    // The sleep comes before the pass, so the first countdown text appears about
                    // one second after the thread starts.
                    Thread.sleep(1000);
                    // dataList is read under its lock, so a refill on the main thread waits for
                    // this pass.
                    synchronized (dataList) {
                        for (OrderListResult.Order teacherOrder : dataList) {
                            long answerTime = teacherOrder.getAnswerTime();
                            // Example: an answer time 3,725,000 ms ahead gives 3725 s, which
                            // becomes 01, 02 and 05 and the text 01小时02分钟05秒. A time already past
                            // is clamped to 0 and shows 00小时00分钟00秒.
                            int second = (int) ((answerTime - new Date().getTime()) / 1000);
                            if (second < 0) {
                                second = 0;
                            }
                            // The "00" pattern only pads to at least two digits, so 100 or more
                            // hours still prints in full.
                            String hour = new DecimalFormat("00").format(second / 3600);
                            String minute = new DecimalFormat("00").format(second % 3600 / 60);
                            String sec = new DecimalFormat("00").format(second % 60);
                            teacherOrder.setChangeTime(new String(hour + "小时" + minute + "分钟" + sec + "秒"));
                            Message message = new Message();
                            message.what = NOTIFY_TIME;
                            // One message is sent per order on each tick, so n orders cause n
                            // adapter redraws per second.
                            handler.sendMessage(message);
                        }
                    }


                } catch (Exception e) {
                }
            }
        }
    }
}

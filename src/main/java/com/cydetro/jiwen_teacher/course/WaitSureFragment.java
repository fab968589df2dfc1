/*
 * Shows the teacher's pending orders in a pull-to-refresh list and keeps each order's elapsed
 * waiting time ticking. initData wires the main-thread handler, the adapter and the refresh
 * listeners, then calls autoRefresh, which runs getOrderList. On success the shared dataList is
 * replaced under its own lock, and the ticker thread starts once the list is non-empty. Every
 * second the ticker rewrites each order's display text and posts NOTIFY_TIME messages, and the
 * handler answers each one by asking the adapter to redraw. A REFRESH_WAIT_SURE string on the
 * event bus reloads the list, and onDestroy raises the flag that ends the ticker loop.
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
import com.cydetro.jiwen_teacher.adapter.WaitSureAdapter;
import com.cydetro.jiwen_teacher.base.BaseFragment;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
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

public class WaitSureFragment extends BaseFragment {

    public static final String REFRESH_WAIT_SURE = "refresh.wait.sure";
    private WaitSureAdapter waitSureAdapter;
    private List<OrderListResult.Order> dataList = new ArrayList<>();
    private Handler handler;
    private static final int NOTIFY_TIME = 2;
    private TimeRunnable timeRunnable;
    private Thread  timeThread;

    @BindView(R.id.refreshLayout)SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleView)RecyclerView recycleView;
    @BindView(R.id.noDataIv)ImageView noDataIv;


    @Override
    protected void initData() {
        registEventBus();
        noDataIv.setImageResource(R.mipmap.img_not_wait_sure);
        // Built inside initData so it binds to the Looper of the thread running initData; the
        // ticker thread sends messages here so adapter updates run on that thread, not the
        // background one.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case NOTIFY_TIME:
                        // The ticker sends one message per order per tick, so with three orders
                        // this runs three times each second.
                        waitSureAdapter.notifyData();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        timeRunnable = new TimeRunnable();
        timeThread = new Thread(timeRunnable);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(layoutManager);
        waitSureAdapter = new WaitSureAdapter(getActivity(),dataList);
        recycleView.setAdapter(waitSureAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The whole list arrives in one request, so load-more always ends at once with the
                // no-more-data state.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // Fires the refresh listener, so the first load goes through getOrderList and shows the
        // refresh header.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onEvent(String eventName){
        // Any other string posted on the bus is ignored here.
        if (eventName.equals(REFRESH_WAIT_SURE)){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
        if (timeRunnable != null) {
            // The ticker reads this flag only between sleeps, so it stops within about one second.
            // The thread is not interrupted.
            timeRunnable.endThread = true;
        }
    }

    private void getOrderList(){
        Map<String,String> params = new HashMap<>();
        params.put("teacherId",SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<OrderListResult>> observable = ApiFactory.getEducationApiSingleton().getTeacherApplyOrderList(SPUtil.stringOut("TOKEN"),params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<OrderListResult>(getActivity()) {
            @Override
            protected void _onNext(OrderListResult result) {
                // Locked on the same list the ticker iterates, so the ticker never walks the list
                // while it is being cleared and refilled.
                synchronized (dataList) {
                    dataList.clear();
                    dataList.addAll(result.getOrderList());
                }
                recycleView.getAdapter().notifyDataSetChanged();
                if (refreshLayout!=null)refreshLayout.finishRefresh();
                if(Validators.isEmpty(dataList)){
                    noDataIv.setVisibility(View.VISIBLE);
                }else {
                    // The isAlive check stops a later refresh from starting the ticker a second
                    // time while it is running. An empty first result leaves the thread unstarted.
                    if (!timeThread.isAlive()){
                        timeThread.start();
                    }
                    noDataIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                if (refreshLayout!=null)refreshLayout.finishRefresh();
            }
        }, ActivityLifeCycleEvent.DESTROY,lifecycleSubject,false);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course_list;
    }

    /** Updates each order's elapsed waiting time once per second. */
    class TimeRunnable implements Runnable {
        /**
         * Volatile so that the write from onDestroy on the main thread is seen by the loop on the
         * ticker thread.
         */
        volatile boolean endThread;
        @Override
        public void run() {
            while (!endThread){
                try {
                    // Sleeps before each update, so the first times appear about one second after
                    // the thread starts.
                    Thread.sleep(1000);
                    synchronized (dataList) {
                        for (OrderListResult.Order order : dataList) {
                            Date currentTime = new Date();
                            long applyTime = order.getApplyTime();
                            // applyTime is subtracted from epoch milliseconds, so the result is
                            // whole seconds waited. For example, a 125000 ms gap gives 125.
                            int sencond = (int)((currentTime.getTime() - applyTime) / 1000);
                            String name;


                            // Waits under 60 minutes show minutes and seconds: 125 s gives
                            // "02分钟05秒". From 3600 s on, hours are added: 3725 s gives 62 minutes,
                            // so this branch gives "01小时02分钟05秒". The "00" pattern pads each part
                            // to at least two digits.
                            if (Integer.parseInt(new DecimalFormat("00").format(sencond / 60))<60){
                                String minute = new DecimalFormat("00").format(sencond / 60);
                                String second = new DecimalFormat("00").format(sencond % 60);
                                name = new String(minute+"分钟"+second+"秒");
                            }else {
                                String hour = new DecimalFormat("00").format(sencond / 3600);
                                String minute = new DecimalFormat("00").format(sencond%3600 / 60);
                                String second = new DecimalFormat("00").format(sencond % 60);
                                name = new String(hour+"小时"+minute+"分钟"+second+"秒");
                            }
                            order.setChangeTime(name);

                            // Each order posts its own message, and the handler redraws the whole
                            // adapter for each one.
                            Message msg = new Message();
                            msg.what = NOTIFY_TIME;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                }

            }

        }
    }
}

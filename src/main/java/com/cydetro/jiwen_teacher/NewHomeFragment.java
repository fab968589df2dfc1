/*
 * Shows a teacher one pending order at a time, lets them skip it or apply for it, and then waits
 * for a student's confirmation. getOrderList posts teacherId and the current myOrderId, then fills
 * the order card or shows the empty or error state. It runs on pull-to-refresh, on resume or
 * unhide with no order loaded, when the countdown ring reaches zero, on skip, on dialog dismissal
 * and on most failure paths. Applying (getOrder) opens a wait popup, and a push event or a status
 * query (getOrderDetail) then opens AcceptOrderActivity or reloads. The fields orderDetailInfo,
 * myOrderId, isShown and isMakeSure carry state between these callbacks and the EventBus handlers.
 */
package com.cydetro.jiwen_teacher;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydetro.jiwen_teacher.adapter.MyPagerAdapter;
import com.cydetro.jiwen_teacher.base.BaseFragment;
import com.cydetro.jiwen_teacher.data.JPushCommonInfo;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.app2.HomeOrderResult;
import com.cydetro.jiwen_teacher.http.result.app2.OrderDetailInfo;
import com.cydetro.jiwen_teacher.order.AcceptOrderActivity;
import com.cydetro.jiwen_teacher.ui.widgets.CancelOrderDialog;
import com.cydetro.jiwen_teacher.ui.widgets.CircleTextProgressbar;
import com.cydetro.jiwen_teacher.ui.widgets.WaitOrderPopwindow;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.DateUtils;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.LogUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * Registers for EventBus in initData and unregisters in onDestroy, so the two onEvent overloads
 * receive String events and push messages only while the fragment exists.
 */
public class NewHomeFragment extends BaseFragment {


    @BindView(R.id.img_head)
    ImageView img_head;

    @BindView(R.id.txt_test)
    TextView txt_test;

    @BindView(R.id.nameTv)
    TextView nameTv;

    @BindView(R.id.gradeTv)
    TextView gradeTv;

    @BindView(R.id.timeTv)
    TextView timeTv;

    @BindView(R.id.imgRecyclerView)
    ViewPager imgRecyclerView;

    @BindView(R.id.contentTv)
    TextView contentTv;

    @BindView(R.id.txt_change)
    TextView txt_change;

    @BindView(R.id.txt_order)
    TextView txt_order;

    @BindView(R.id.img_no_data)
    ImageView img_no_data;

    @BindView(R.id.order_content)
    RelativeLayout order_content;

    @BindView(R.id.tvCircleTextProgressbar)
    CircleTextProgressbar tvCircleTextProgressbar;

    @BindView(R.id.txt_ti)
    TextView txt_ti;

    @BindView(R.id.txt_tiyan)
    TextView txt_tiyan;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Image URLs of the shown question, split from the comma-separated questionImages; cleared and
     * refilled on each successful load and handed to MyPagerAdapter.
     */
    List<String> mData = new ArrayList<>();


    /**
     * Created by showWaitPop after a successful apply and null before the first one, so every
     * dismiss is guarded by a null check and isShowing.
     */
    WaitOrderPopwindow pop;
    CancelOrderDialog cancelOrderDialog;

    /**
     * Copied from the last successful list result and passed to the wait popup as its countdown
     * length.
     */
    private int receiptExpireTime;
    /**
     * onEvent(String) handles STUDENT_RECIVE_ORDER and REFRESH_HOME_ORDER_LIST; any other string
     * falls through the switch and is ignored.
     */
    public static final String REFRESH_HOME_ORDER_LIST = "refresh.home.order.list";
    public static final String STUDENT_RECIVE_ORDER = "STUDENT_RECIVE_ORDER";
    public static final String RED_GONE = "RED_GONE";
    /**
     * The order on screen, or null when none is loaded. Null makes resume, unhide and refresh
     * events fetch again, and it is cleared once an acceptance opens AcceptOrderActivity.
     */
    OrderDetailInfo orderDetailInfo;

    /**
     * True from onResume or unhide until onPause. It decides whether a cancellation shows a dialog
     * or reloads silently, and whether a refresh event fetches.
     */
    private boolean isShown = false;
    /**
     * Set when a push confirms acceptance, so the popup's dismiss callback skips getOrderDetail;
     * reset on each successful list load.
     */
    private boolean isMakeSure = false;

    /**
     * Id of the shown order, sent back with each list request; 0 means no order, and applying is
     * then refused.
     */
    private long myOrderId = 0L;

    @Override
    @SuppressLint("NewApi")
    protected void initData(){
        registEventBus();
        setProgress(61);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getOrderList(myOrderId);
            }
        });
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            isShown = true;
            if (orderDetailInfo == null){
                getOrderList(myOrderId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isShown = true;
        if (orderDetailInfo == null)
        getOrderList(myOrderId);
    }

    /**
     * Builds a new adapter over mData on each call. Its arrow callbacks pass the current index and
     * the pager moves one page, e.g. index 2 goes to page 1 or page 3.
     */
    private void setViewPagerAdapter(){
        myPagerAdapter = new MyPagerAdapter(getActivity(), mData, new MyPagerAdapter.OnLeftRightClickListener() {
            @Override
            public void OnLeftClick(int index) {
                imgRecyclerView.setCurrentItem(index-1);
            }

            @Override
            public void OnRightClick(int index) {
                imgRecyclerView.setCurrentItem(index+1);

            }
        });
        imgRecyclerView.setAdapter(myPagerAdapter);
    }

    /**
     * Stops the countdown while the dialog is up; dismissing it reloads the list, and that reload
     * restarts the ring.
     */
    private void showCancelDialog(){
        tvCircleTextProgressbar.stop();
        cancelOrderDialog = new CancelOrderDialog(getActivity());
        cancelOrderDialog.show();
        cancelOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getOrderList(myOrderId);
            }
        });
    }

    MyPagerAdapter myPagerAdapter;


    @Subscribe
    public void onEvent(String event){
        switch (event){
            case STUDENT_RECIVE_ORDER:
                LogUtil.e("STUDENT_RECIVE_ORDER===="+"学生接单");
                // Acts only while the wait popup is open for a loaded order. isMakeSure is set
                // before dismiss so that OnDissPop does not also query the order status.
                if (orderDetailInfo != null && pop != null && pop.isShowing()){
                    isMakeSure = true;
                    pop.dismiss();
                    Intent intent = new Intent(getActivity(), AcceptOrderActivity.class);
                    startActivity(intent);
                    orderDetailInfo = null;
                }

                break;
            case REFRESH_HOME_ORDER_LIST:
                LogUtil.e("REFRESH_HOME_ORDER_LIST===="+"首页刷新");
                if (isShown && orderDetailInfo == null){
                    getOrderList(myOrderId);
                }
                break;

        }

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_home_new;
    }

    /**
     * Handles push messages of type 10 for the order on screen. The map's orderId is cast to
     * Double and unboxed, and myOrderId is parsed to a double, so 1234 matches 1234.0.
     */
    @Subscribe
    public void onEvent(JPushCommonInfo jPushCommonInfo) {
        LogUtil.e("STUDENT_CANCEL_ORDER===取消订单");
        if (jPushCommonInfo != null  && jPushCommonInfo.getMessageType() == 10
                && ((Double)jPushCommonInfo.getMessageMap().get("orderId")) == Double.parseDouble(""+myOrderId) ){
            // The two ifs nest: the popup must be showing and an order loaded. When the fragment
            // is visible the cancel dialog appears and its dismissal reloads; otherwise the list
            // reloads at once.
            if (pop !=null && pop.isShowing())
            if (orderDetailInfo != null){
                pop.dismiss();
                if (isShown){
                    showCancelDialog();
                }else {
                    getOrderList(myOrderId);
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
    }

    @OnClick({R.id.txt_change, R.id.txt_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_change:
                orderDetailInfo = null;
                getOrderList(myOrderId);
                break;
            case R.id.txt_order:
                if (myOrderId == 0L || orderDetailInfo == null){
                    showToast("当前没有可接的订单！");
                }else {
                    getOrder(myOrderId);
                }
                break;
        }
    }


    /**
     * Stops the ring and anchors the popup at the bottom of the activity's R.id.view. At second 0
     * the popup dismisses itself, and any dismissal not caused by an acceptance push runs
     * getOrderDetail to check the status.
     */
    private void showWaitPop(){
        tvCircleTextProgressbar.stop();
        pop = new WaitOrderPopwindow(getActivity(), receiptExpireTime);
        pop.showAtLocation(getActivity().findViewById(R.id.view),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        pop.setOnCountSecondListener(new WaitOrderPopwindow.OnCountSecondListener() {
            @Override
            public void OnCountSecond(int time) {
                if (time == 0){
                    if (pop.isShowing())
                    pop.dismiss();
                }
            }

            @Override
            public void OnDissPop() {
                if (!isMakeSure){
                    getOrderDetail();
                }
            }
        });
    }

    /**
     * Uses the stored token to query the order the student chose. Only orderStatus 1 with
     * answerTime at most 300000 ms (5*60*1000) before now opens AcceptOrderActivity. A null
     * result, orderId 0, another status, an older answerTime or an error all reload the list. For
     * example, an answerTime 200000 ms ago passes and one 400000 ms ago reloads.
     */
    private void getOrderDetail(){
        Observable<HttpResult<OrderDetailInfo>> studentCheckedOrder = ApiFactory.getEducationApiSingleton().getStudentCheckedOrder(SPUtil.stringOut("TOKEN"));
        HttpUtil.getInstance().toSubscribe(studentCheckedOrder, new ProgressSubscriber<OrderDetailInfo>(getActivity()){

            @Override
            protected void _onNext(OrderDetailInfo orderDetailInfoResult) {
                orderDetailInfo = orderDetailInfoResult;
                if (orderDetailInfo != null){
                    if (orderDetailInfo.getOrderId() == 0){
                        getOrderList(myOrderId);
                    }else {
                        // a student accepted within the last five minutes
                        if (orderDetailInfo.getOrderStatus() == 1
                                && (System.currentTimeMillis() - orderDetailInfo.getAnswerTime() <= 5 * 60 * 1000)){
                            if (pop!= null && pop.isShowing()) pop.dismiss();
                            Intent intent = new Intent(getActivity(), AcceptOrderActivity.class);
                            startActivity(intent);
                            orderDetailInfo = null;
                        }else {
                            getOrderList(myOrderId);
                        }
                    }
                }else {
                    getOrderList(myOrderId);
                }
            }

            @Override
            protected void _onError(String message) {
                getOrderList(myOrderId);
            }

        },false);
    }


    /**
     * Fetches the next order; the request is tied to the lifecycle subject and ends at DESTROY. On
     * success it resets isMakeSure, ends any refresh, and shows either the empty state or the
     * filled card. On error the order is cleared and the error state shown.
     */
    private void getOrderList(long orderId){
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SPUtil.stringOut("USER_ID"));
        // The id is sent as a decimal string, e.g. 0L becomes "0" on the first load.
        map.put("orderId", orderId+"");
        Observable<HttpResult<HomeOrderResult>> newOrderList = ApiFactory.getEducationApiSingleton().getNewOrderList(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(newOrderList, new ProgressSubscriber<HomeOrderResult>(getActivity()) {
            @Override
            protected void _onNext(HomeOrderResult homeOrderResult) {
                isMakeSure = false;
                refreshLayout.finishRefresh();
                orderDetailInfo = homeOrderResult.getOrderDetailInfo();
                if (orderDetailInfo == null){
                    noDataShow();
                }else {
                    myOrderId = orderDetailInfo.getOrderId();
                    // A non-null order with id 0 is treated the same as no order.
                    if (myOrderId == 0L){
                        noDataShow();
                    }else {
                        haveDataShow();
                        //添加订单数据
                        ImageUtil.loadCircleImage(getActivity(), orderDetailInfo.getAskStudentHeadImage(), img_head);
                        receiptExpireTime = homeOrderResult.getReceiptExpireTime();
                        // haveDataShow has already hidden txt_tiyan, so this branch sets the final
                        // state of both tag views; only orderType 1 shows them.
                        if (orderDetailInfo.getOrderType() == 1){
                            txt_test.setVisibility(View.VISIBLE);
                            txt_tiyan.setVisibility(View.VISIBLE);
                        }else {
                            txt_test.setVisibility(View.GONE);
                            txt_tiyan.setVisibility(View.GONE);
                        }
                        nameTv.setText(orderDetailInfo.getAskStudentName());
                        gradeTv.setText(Constant.gradeMap.get(orderDetailInfo.getGradeLevel()));
                        // answerTime is in milliseconds, the same unit getOrderDetail compares
                        // with System.currentTimeMillis().
                        timeTv.setText(DateUtils.ms2Date(orderDetailInfo.getAnswerTime()));

                        // Resetting the list and adapter before parsing keeps the previous order's
                        // images out of the new one.
                        mData.clear();
                        myPagerAdapter = null;
                        if (!Validators.isEmpty(orderDetailInfo.getQuestionImages())){
                            imgRecyclerView.setVisibility(View.VISIBLE);
                            // "a.jpg,b.jpg" gives two pages, while a value of only commas splits
                            // to an empty array, so the size check below can fail and no adapter
                            // is set.
                            String[] arr = orderDetailInfo.getQuestionImages().split(",");
                            for (int i = 0;i < arr.length;i ++){
                                mData.add(arr[i]);
                            }
                            if (mData.size() > 0){
                                setViewPagerAdapter();
                            }
                        }else {
                            imgRecyclerView.setVisibility(View.GONE);
                        }

                        if (!Validators.isEmpty(orderDetailInfo.getQuestionIntroduction())){
                            contentTv.setVisibility(View.VISIBLE);
                            contentTv.setText(orderDetailInfo.getQuestionIntroduction());
                        }else {
                            contentTv.setVisibility(View.GONE);
                        }
                    }
                }
                // Runs after every successful load, including the empty state where the ring is
                // invisible, so reaching 0 keeps polling for a new order.
                tvCircleTextProgressbar.reStart();

            }

            @Override
            protected void _onError(String message) {
                // Views may already be unbound to null when an error arrives, so this one and
                // those in onErrorShow are checked before use.
                if (refreshLayout != null)
                refreshLayout.finishRefresh();
                showToast(message);
                orderDetailInfo = null;
                onErrorShow();
            }

        },ActivityLifeCycleEvent.DESTROY,lifecycleSubject,false);
    }


    /**
     * img_no_data is null-checked but the other views are not, so this relies on the bindings
     * still being in place.
     */
    private void noDataShow(){
        if (img_no_data != null){
            img_no_data.setVisibility(View.VISIBLE);
        }
        order_content.setVisibility(View.GONE);
        txt_change.setVisibility(View.GONE);
        txt_order.setVisibility(View.GONE);
        txt_ti.setVisibility(View.GONE);
        tvCircleTextProgressbar.setVisibility(View.INVISIBLE);
        txt_tiyan.setVisibility(View.GONE);
    }

    private void haveDataShow(){
        if (img_no_data != null){
            img_no_data.setVisibility(View.GONE);
        }
        order_content.setVisibility(View.VISIBLE);
        txt_ti.setVisibility(View.VISIBLE);
        txt_change.setVisibility(View.VISIBLE);
        txt_order.setVisibility(View.VISIBLE);
        tvCircleTextProgressbar.setVisibility(View.VISIBLE);
        txt_tiyan.setVisibility(View.GONE);
    }

    /**
     * Same layout as the empty state, but each view is null-checked. The hidden ring is restarted,
     * so its countdown triggers another attempt.
     */
    private void onErrorShow(){

        if (txt_ti != null)
        txt_ti.setVisibility(View.GONE);

        if (txt_change != null)
        txt_change.setVisibility(View.GONE);

        if (txt_order != null)
        txt_order.setVisibility(View.GONE);
        if (img_no_data != null){
            img_no_data.setVisibility(View.VISIBLE);
        }
        if (order_content != null)
        order_content.setVisibility(View.GONE);

        if (txt_tiyan != null)
        txt_tiyan.setVisibility(View.GONE);

        if (tvCircleTextProgressbar != null){
            if (tvCircleTextProgressbar != null)
            tvCircleTextProgressbar.setVisibility(View.INVISIBLE);
            tvCircleTextProgressbar.reStart();
        }
    }

    /**
     * time is in seconds, so 61 becomes 61000 ms. The listener is registered with what = 2; each
     * tick writes the remaining value into the ring's text, and reaching 0 reloads the list.
     */
    private void setProgress(int time){
        tvCircleTextProgressbar.setProgressLineWidth(8);
        tvCircleTextProgressbar.setTimeMillis(time*1000);
        tvCircleTextProgressbar.setProgressColor(getActivity().getResources().getColor(R.color.common_app_color));
        tvCircleTextProgressbar.setOutLineColor(getActivity().getResources().getColor(R.color.color_DDDDDD));
        tvCircleTextProgressbar.setCountdownProgressListener(2, new CircleTextProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                if (tvCircleTextProgressbar != null)
                tvCircleTextProgressbar.setText(""+progress);
                if (progress == 0){
                    getOrderList(myOrderId);
                }
            }
        });
    }



    /**
     * Applies for the given order. On success the ring is stopped and hidden and the wait popup
     * opens. On failure the message is shown, and the list reloads unless the message is one of
     * the two certification messages, in which case the current order stays on screen.
     */
    private void getOrder(long orderId){
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SPUtil.stringOut("USER_ID"));
        map.put("orderId", orderId+"");
        Observable<HttpResult<Void>> voidObservable = ApiFactory.getEducationApiSingleton().saveNewApplyInfo(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(voidObservable, new ProgressSubscriber<Void>(getActivity()) {
            @Override
            protected void _onNext(Void aVoid) {
                showToast(getString(R.string.apply_order_success1));
                tvCircleTextProgressbar.stop();
                tvCircleTextProgressbar.setVisibility(View.INVISIBLE);
                txt_ti.setVisibility(View.GONE);
                showWaitPop();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                if (message.equals("您未认证,请先认证") || message.equals("您认证信息未通过审核,请重新提交")){
                } else {
                    getOrderList(myOrderId);
                }
            }

        },ActivityLifeCycleEvent.DESTROY,lifecycleSubject,true);
    }



    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here fires OnDissPop, which runs getOrderDetail unless isMakeSure is set.
        if (pop != null && pop.isShowing()) pop.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the visibility flag, so later cancellations reload without a dialog and refresh
        // events are skipped until the next resume.
        isShown = false;
    }



}

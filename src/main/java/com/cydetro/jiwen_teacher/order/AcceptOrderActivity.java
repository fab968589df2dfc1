/*
 * Shows one accepted question order to the teacher and gives them five minutes to start the class.
 * initData calls setData, which finds no order yet and calls getOrderDetail; that fills
 * orderDetailInfo from the server and calls setData again to start the DownTimer and fill the
 * views. Tapping txt_order calls startClass, which retries failed requests and on success opens
 * the live room through goLive. A matching push message shows CancelOrderDialog, and closing that
 * dialog ends the activity. The timer's onFinish sends the teacher back to IndexActivity.
 */
package com.cydetro.jiwen_teacher.order;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.OrderBean;
import com.abc.live.widget.common.ABCLiveControllerView;
import com.norletia.open.api.model.RoomMo;
import com.cydetro.jiwen_teacher.IndexActivity;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.adapter.MyPagerAdapter;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.chatlive.InteractiveActivity;
import com.cydetro.jiwen_teacher.data.JPushCommonInfo;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.OrderResult;
import com.cydetro.jiwen_teacher.http.result.app2.OrderDetailInfo;
import com.cydetro.jiwen_teacher.ui.widgets.CancelOrderDialog;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.DateUtils;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.LogUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.cydetro.jiwen_teacher.util.downtime.DownTimer;
import com.cydetro.jiwen_teacher.util.downtime.DownTimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class AcceptOrderActivity extends BaseActivity implements DownTimerListener {

    /**
     * EventBus string event; onEvent(String) accepts it but takes no action.
     */
    public static final String WAIT_STUDENT_CANCEL_ORDER="WAIT_STUDENT_CANCEL_ORDER";

    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.txt_test)
    ImageView txt_test;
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
    @BindView(R.id.txt_order)
    TextView txt_order;
    @BindView(R.id.min_1)
    TextView min_1;
    @BindView(R.id.min_2)
    TextView min_2;
    @BindView(R.id.sec_1)
    TextView sec_1;
    @BindView(R.id.sec_2)
    TextView sec_2;

    MyPagerAdapter myPagerAdapter;

    /**
     * Timestamp in milliseconds from the order; the five-minute window is measured from it, and 0
     * means the window starts now.
     */
    long answerTime;

    DownTimer downTimer;

    long myOrderId;

    OrderDetailInfo orderDetailInfo;

    /**
     * Question image URLs, taken by splitting getQuestionImages() on commas.
     */
    List<String> mData = new ArrayList<>();

    /**
     * Counts failed teacherStartClass requests so startClass stops after five attempts; it is
     * reset to 0 on each tap.
     */
    int aginCount = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_accept_order;
    }

    @Override
    public String titleName() {
        return "接单";
    }

    @Override
    protected void initData() {
        registEventBus();
        setData();

        // The toolbar back button does not finish directly; isCanClose first asks the server
        // whether an order is still active.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isCanClose();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same server check as the toolbar button.
        mBtnLeft.performClick();
    }

    @Subscribe
    public void onEvent(String event) {
        switch (event) {
            case WAIT_STUDENT_CANCEL_ORDER:
                // names no order: the JPushCommonInfo posted with it (below) checks the order id
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(JPushCommonInfo info) {
        LogUtil.e("STUDENT_CANCEL_ORDER===取消订单");
        // Only message type 10 is handled, and only when its orderId equals this screen's order.
        if (info != null && info.getMessageType() == 10) {
            // The orderId value in the message map must be a Double for this unboxing cast;
            // myOrderId is compared as a double.
            if ((double) info.getMessageMap().get("orderId") == Double.parseDouble(myOrderId + ""))
                showCancelDialog();
        }
    }

    CancelOrderDialog cancelOrderDialog;

    private void showCancelDialog() {
        cancelOrderDialog = new CancelOrderDialog(AcceptOrderActivity.this);
        cancelOrderDialog.show();
        // Any dismissal finishes the activity, including the one onStop triggers, so the screen
        // does not stay open after the student cancels.
        cancelOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                AcceptOrderActivity.this.finish();
            }
        });
    }

    private void setData(){
        // On the first call orderDetailInfo is still null, so the data is fetched; getOrderDetail
        // calls back here once it has set the field.
        if (null == orderDetailInfo) {
            getOrderDetail();
        }else {
            myOrderId = orderDetailInfo.getOrderId();
            // An order id of 0 means the server returned no usable order, so no timer is started
            // and the views stay empty.
            if (myOrderId == 0) {
                showToast("数据有误，请稍后重试");
            }else {
                txt_order.setVisibility(View.VISIBLE);
                downTimer = new DownTimer();
                downTimer.setListener(this);
                answerTime = orderDetailInfo.getAnswerTime();
                // Remaining time is five minutes minus the time already elapsed. For example,
                // answerTime 120000 ms ago gives distance 120000, so the countdown runs for 180000
                // ms. Past 300000 ms the window is over and the teacher is sent to IndexActivity.
                if (answerTime == 0) {
                    downTimer.startMinDown(5 * 60 * 1000);
                }else {
                    long distance = System.currentTimeMillis() - answerTime;
                    LogUtil.e("answerTime====" + answerTime + "===distance===" + distance);
                    if (distance > 5 * 60 * 1000) {
                        intentActivity(IndexActivity.class);
                        finish();
                    }else {
                        downTimer.startMinDown(5 * 60 * 1000 - distance);
                    }
                }

                ImageUtil.loadCircleImage(this, orderDetailInfo.getAskStudentHeadImage(), img_head);
                // Order type 1 shows the extra txt_test marker; every other type hides it.
                if (orderDetailInfo.getOrderType() == 1)
                    txt_test.setVisibility(View.VISIBLE);
                else
                    txt_test.setVisibility(View.GONE);
                nameTv.setText(orderDetailInfo.getAskStudentName());
                gradeTv.setText(Constant.gradeMap.get(orderDetailInfo.getGradeLevel()));
                timeTv.setText(DateUtils.ms2Date(orderDetailInfo.getAnswerTime()));
                // Clearing first keeps a second setData call from appending the same images twice.
                mData.clear();
                if (Validators.isEmpty(orderDetailInfo.getQuestionImages()))
                    imgRecyclerView.setVisibility(View.GONE);
                else{
                    imgRecyclerView.setVisibility(View.VISIBLE);
                    String[] array = orderDetailInfo.getQuestionImages().split(",");
                    for (int i = 0; i < array.length; i++) {
                        mData.add(array[i]);
                    }
                    // The adapter is only set when splitting produced at least one entry.
                    if (mData.size() > 0) {
                        setViewPagerAdapter();
                    }
                }
                contentTv.setText(orderDetailInfo.getQuestionIntroduction());
            }
        }
    }

    private void setViewPagerAdapter() {
        // The left and right arrows page the ViewPager one step from the page the adapter reports.
        myPagerAdapter = new MyPagerAdapter(AcceptOrderActivity.this, mData, new MyPagerAdapter.OnLeftRightClickListener() {

            @Override
            public void OnLeftClick(int position) {
                imgRecyclerView.setCurrentItem(position - 1);
            }

            @Override
            public void OnRightClick(int position) {
                imgRecyclerView.setCurrentItem(position + 1);
            }
        });
        imgRecyclerView.setAdapter(myPagerAdapter);
    }

    @OnClick({R.id.txt_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_order:
                // Does nothing until getOrderDetail has produced a nonzero order id.
                if(myOrderId == 0)
                    return;
                aginCount = 0;
                startClass(myOrderId + "",orderDetailInfo);
                break;
            default:
                break;
        }
    }

    private void isCanClose() {
        // Uses the same request as getOrderDetail. A null result or order id 0 means no order is
        // active, so closing is allowed; otherwise, or on error, the screen stays open.
        Observable<HttpResult<OrderDetailInfo>> rx = ApiFactory.getEducationApiSingleton().getStudentCheckedOrder(SPUtil.stringOut("TOKEN"));
        HttpUtil.getInstance().toSubscribe(rx, new ProgressSubscriber<OrderDetailInfo>(this) {

            @Override
            protected void _onNext(OrderDetailInfo info) {
                if (info == null || info.getOrderId() == 0)
                    finish();
                else
                    showToast("当前订单不可取消哦");
            }

            @Override
            protected void _onError(String message) {
                showToast("当前订单不可取消哦");
            }
        }, ActivityLifeCycleEvent.DESTROY,lifecycleSubject, false);
    }

    private void getOrderDetail(){
        Observable<HttpResult<OrderDetailInfo>> rx = ApiFactory.getEducationApiSingleton().getStudentCheckedOrder(SPUtil.stringOut("TOKEN"));
        HttpUtil.getInstance().toSubscribe(rx, new ProgressSubscriber<OrderDetailInfo>(this) {


            @Override
            protected void _onNext(OrderDetailInfo orderDetailInfo) {
                // Stores the result on the activity field; the parameter has the same name and
                // would hide it otherwise.
                AcceptOrderActivity.this.orderDetailInfo = orderDetailInfo;
                if (AcceptOrderActivity.this.orderDetailInfo == null) {
                    txt_order.setVisibility(View.GONE);
                    showToast("数据有误，请稍后重试");
                }else {
                    myOrderId = AcceptOrderActivity.this.orderDetailInfo.getOrderId();
                    // Copies the student fields into the ask* fields that setData reads for the
                    // name, head image and grade.
                    AcceptOrderActivity.this.orderDetailInfo.setAskStudentName(AcceptOrderActivity.this.orderDetailInfo.getStudentName());
                    AcceptOrderActivity.this.orderDetailInfo.setAskStudentHeadImage(AcceptOrderActivity.this.orderDetailInfo.getStudentHeadImage());
                    AcceptOrderActivity.this.orderDetailInfo.setGradeLevel(AcceptOrderActivity.this.orderDetailInfo.getStudentGrade());
                    answerTime = AcceptOrderActivity.this.orderDetailInfo.getAnswerTime();
                    if(myOrderId == 0)
                        showToast("数据有误，请稍后重试");
                    else {
                        setData();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                txt_order.setVisibility(View.GONE);
            }
        }, ActivityLifeCycleEvent.DESTROY,lifecycleSubject, false);
    }

    /**
     * Asks the server to start the class for this teacher and order. On success it stops the
     * countdown, opens the live room and closes this screen.
     */
    private void startClass(String orderId,OrderDetailInfo orderDetailInfo){
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SPUtil.stringOut("USER_ID"));
        map.put("orderId", orderId);
        Observable<HttpResult<OrderResult>> rx = ApiFactory.getEducationApiSingleton().teacherStartClass(SPUtil.stringOut("TOKEN"),map);
        HttpUtil.getInstance().toSubscribe(rx, new ProgressSubscriber<OrderResult>(this) {


            @Override
            protected void _onNext(OrderResult orderResult) {
                if (downTimer != null)
                    downTimer.stopDown();
                // The order id doubles as the live room id.
                goLive(orderId, orderDetailInfo, orderResult.subjectId);
                finish();
            }

            @Override
            protected void _onError(String message) {
                // An empty error message ends the attempt silently, with no retry and no toast.
                if (Validators.isEmpty(message))
                    return;
                // The server's "order timed out" message is shown at once and is never retried.
                if (message.equals("该订单已超时"))
                    showToast(message);
                else {
                    // Any other error is retried. The first four failures each send a new request,
                    // and the fifth resets the counter and shows the message, so five requests at
                    // most.
                    aginCount++;
                    if(aginCount < 5)
                        startClass(orderId,orderDetailInfo);
                    else {
                        aginCount = 0;
                        showToast(message);
                    }
                }
            }
        }, true);
    }



    //加入直播房间
    public void goLive(String room_id, OrderDetailInfo orderDetailInfo, int subjectId) {
        ABCLiveUIHelp uiHelp = ABCLiveUIHelp.init()
                .setUserID(SPUtil.getBSUId())
                .setUserName(SPUtil.getUserName())
                .setIsManager(false)
                .setDefaultOpenCamera(false)
                .setDefaultOpenMic(true);

        RoomMo roomMo = new RoomMo();
        roomMo.room_id = room_id;
        // A positive subjectId gives a room name built from the subject name plus a suffix;
        // otherwise the room id is used as the name.
        if (subjectId > 0)
            roomMo.name = Constant.subjectMap.get(subjectId) + "解答";
        else
            roomMo.name = room_id;
        roomMo.live_type = 2;
        uiHelp.setIsShowGuide(false).setIsManager(false);
        roomMo.isRecord = 1;
        uiHelp.setUserIconDefault(R.drawable.abc_default_icon);
        uiHelp.setUserAvatarUrl(SPUtil.getUserHeadImg());
        uiHelp.setStartTime(System.currentTimeMillis());
        uiHelp.setRoleType(2);
        ABCLiveControllerView.isHiddenController = false;
        // Passes the question text, images and order type, along with the student id, to
        // InteractiveActivity.
        uiHelp.startInteractiveLiveActivity(this, roomMo,
                InteractiveActivity.class, new OrderBean(orderDetailInfo.getQuestionIntroduction(), orderDetailInfo.getQuestionImages(), orderDetailInfo.getOrderType()), orderDetailInfo.getStudentId());
    }


    /**************************************时间**************************************/
    @Override
    public void onTick(long time) {

    }

    @Override
    public void onFinish() {
        // The five-minute window ran out without the class being started.
        showToast("您长时间未响应，请重新接单");
        finishThis();
    }

    private void finishThis(){
        // Sets static flags read by IndexActivity and OrderFragment to choose which tab and page
        // to show on return.
        IndexActivity.tab2checked = true;
        OrderFragment.fragment1Checked = true;
        intentActivity(IndexActivity.class);
        finish();
    }

    @Override
    public void onMinTick(String time) {
        // Expects "mm:ss", for example "04:37": characters 0 and 1 are minutes, character 2 is the
        // colon and is skipped, characters 3 and 4 are seconds.
        if (!Validators.isEmpty(time) && time.length() == 5) {
            min_1.setText(String.valueOf(time.charAt(0)));
            min_2.setText(String.valueOf(time.charAt(1)));
            sec_1.setText(String.valueOf(time.charAt(3)));
            sec_2.setText(String.valueOf(time.charAt(4)));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here fires the dialog's dismiss listener, which finishes the activity.
        if (cancelOrderDialog != null && cancelOrderDialog.isShowing())
            cancelOrderDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onFinish cannot open IndexActivity after this screen is gone.
        if (downTimer != null)
            downTimer.stopDown();
        unRegistEventBus();
    }
}

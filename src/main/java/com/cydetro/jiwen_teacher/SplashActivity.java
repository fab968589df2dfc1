/*
 * Shows a 2.5-second fade-in splash, then sends a signed-in teacher to the screen that fits their
 * current order. For a teacher with a stored token and a positive teacher type, onCreate starts
 * the order lookup and an app-open report. The end of the fade and the order response each post
 * one message to the shared handler, and routing waits until both have arrived. With no token the
 * fade ends in GuideActivity, and with a non-positive teacher type it ends in LoginNewActivity,
 * without using the handler. The order field is written by the response callback and read by the
 * handler and by goLive.
 */
package com.cydetro.jiwen_teacher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.OrderBean;
import com.abc.live.widget.common.ABCLiveControllerView;
import com.norletia.open.api.model.RoomMo;
import com.jaeger.library.StatusBarUtil;
import com.cydetro.jiwen_teacher.chatlive.InteractiveActivity;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.app2.OrderDetailInfo;
import com.cydetro.jiwen_teacher.my.EvaluateActivity;
import com.cydetro.jiwen_teacher.order.AcceptOrderActivity;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.LogUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import rx.Observable;

public class SplashActivity extends AppCompatActivity {
    private RelativeLayout rl_splash;
    AlphaAnimation alpha;
    /**
     * Counts the handler messages since the last reset. Routing needs two: one from the order
     * request and one from the fade end, in either order. The message's what value is never read.
     */
    int count=0;
    long answerTime;
    /**
     * Stays null until getOrderDetail succeeds. It stays null when the request fails, and the
     * handler then routes to IndexActivity.
     */
    OrderDetailInfo orderDetailInfo;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            count++;
            // Routing waits for the second message, so neither the fade alone nor the order
            // response alone decides the next screen. The count is reset before routing.
            if (count==2)
            {
                count=0;
                if (Validators.isEmpty(SPUtil.getToken())) {
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    finish();
                } else {
                    if (orderDetailInfo==null)
                    {
                        startActivity(new Intent(SplashActivity.this, IndexActivity.class));
                    }
                    else {
                        // An in-progress order (non-zero ingOrderId) comes first. The teacher goes
                        // to EvaluateActivity with that id as RoomId and IN_STYLE 1, whatever
                        // orderId holds.
                        if (orderDetailInfo.getIngOrderId()==0)
                        {
                            // With no in-progress order, an orderId of 0 means nothing is pending,
                            // so the teacher goes to IndexActivity.
                            if (orderDetailInfo.getOrderId()==0)
                            {
                                startActivity(new Intent(SplashActivity.this, IndexActivity.class));
                            }
                            else
                                {
                                //判断订单状态
                                if (orderDetailInfo.getOrderStatus()==1)
                                {
                                    // For status 1 the student's name, head image and grade are
                                    // copied into the ask-student and grade fields of the same
                                    // object before the accept check.
                                    answerTime=orderDetailInfo.getAnswerTime();
                                    orderDetailInfo.setAskStudentName(orderDetailInfo.getStudentName());
                                    orderDetailInfo.setAskStudentHeadImage(orderDetailInfo.getStudentHeadImage());
                                    orderDetailInfo.setGradeLevel(orderDetailInfo.getStudentGrade());
                                    long a=System.currentTimeMillis();
                                    long distance = a - answerTime;
                                    LogUtil.e("answerTime====" + answerTime + "===distance===" + distance);
                                    // The accept screen is offered only within 300000 ms (five
                                    // minutes) of answerTime, compared against currentTimeMillis.
                                    // For example, an answerTime 240000 ms ago gives a distance of
                                    // 240000 and opens AcceptOrderActivity. One 360000 ms ago goes
                                    // to IndexActivity.
                                    if (distance > 1000 * 60 * 5) { //倒计时超时
                                        startActivity(new Intent(SplashActivity.this, IndexActivity.class));
                                    } else { //正常接单
                                        Intent intent = new Intent(SplashActivity.this, AcceptOrderActivity.class);
                                        startActivity(intent);
                                    }
                                }
                                else  if (orderDetailInfo.getOrderStatus()==5)
                                {
                                    // Status 5 re-enters the live classroom, using the order id as
                                    // the room id. Every other status goes to IndexActivity.
                                    goLive(orderDetailInfo.getOrderId()+"",orderDetailInfo);
                                } else {
                                    startActivity(new Intent(SplashActivity.this, IndexActivity.class));
                                }
                            }
                        }
                        else
                        {
                            Intent intent = new Intent(SplashActivity.this, EvaluateActivity.class);
                            intent.putExtra("RoomId",orderDetailInfo.getIngOrderId()+"");
                            intent.putExtra("IN_STYLE",1);
                            startActivity(intent);
                            finish();
                        }
                    }
                    // Runs after every branch of the token path, so the splash closes once the
                    // next screen has been started.
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // The order lookup runs under the same condition that makes onAnimationEnd post to the
        // handler. That is the only case in which the handler receives both of its messages.
        if(!Validators.isEmpty(SPUtil.getToken()) && SPUtil.getTeacherType()>0) {
            getOrderDetail();
            userOpenApp();
        }
        StatusBarUtil.setTranslucent(this, 40);
        // Registered with ActivityManager here and removed again in onDestroy.
        ActivityManager.getAppManager().addActivity(this);
        rl_splash= (RelativeLayout) findViewById(R.id.rl_splash);
        startAnimation();

    }
    //渐显动画
    private void startAnimation() {
        alpha = new AlphaAnimation(0.0F, 1.0F);
        // The fade sets the minimum time before any routing happens.
        alpha.setDuration(2500); //设置动画持续时间
        /** 当动画结束后，rl_splash保持动画结束时的状态 */
        alpha.setFillAfter(true);
        rl_splash.setAnimation(alpha);
        alpha.startNow();
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without a token the app goes straight to GuideActivity. With a token but a
                // teacher type of 0 or less it goes to LoginNewActivity. Only otherwise is the
                // handler involved, and it still waits for the order response.
                if(Validators.isEmpty(SPUtil.getToken())) {
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    finish();
                } else {
                    if (SPUtil.getTeacherType()>0)
                        handler.sendEmptyMessage(2);
                    else
                    {
                        startActivity(new Intent(SplashActivity.this, LoginNewActivity.class));
                        SplashActivity.this.finish();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    //进入课堂
    public void goLive(String roomID, OrderDetailInfo orderMo) {
        // Sets up the live helper as a non-manager with the camera off and the mic on. It names a
        // room, then starts InteractiveActivity with the order's question text, images and type.
        ABCLiveUIHelp abcLiveUIHelp = ABCLiveUIHelp.init().setUserID(SPUtil.getBSUId()).
                setUserName(SPUtil.getUserName()).
                setIsManager(false).setDefaultOpenCamera(false).
                setDefaultOpenMic(true);

        RoomMo roommo = new RoomMo();
        // A positive subject id names the room after the subject in Constant.subjectMap, followed
        // by 解答. Otherwise the room id string is used as the name.
        if (orderMo.getSubjectId() > 0) {
            roommo.name = Constant.subjectMap.get(orderMo.getSubjectId()) + "解答";
        } else {
            roommo.name = roomID;
        }
        roommo.room_id = roomID;
        roommo.live_type =2;

        abcLiveUIHelp.setIsShowGuide(false).setIsManager(false);
        roommo.isRecord = 1;

        abcLiveUIHelp.setUserIconDefault(R.drawable.abc_default_icon);
        abcLiveUIHelp.setUserAvatarUrl(SPUtil.getUserHeadImg());
        // The start time is read from the orderDetailInfo field, not from orderMo. The handler
        // passes that same object. A positive real answer time continues the session clock from
        // that moment; otherwise the clock starts now.
        if (orderDetailInfo.getRealAnswerTime()>0)
            abcLiveUIHelp.setStartTime(orderDetailInfo.getRealAnswerTime());
        else
            abcLiveUIHelp.setStartTime(System.currentTimeMillis());
        abcLiveUIHelp.setRoleType(2);
        ABCLiveControllerView.isHiddenController = false;
        abcLiveUIHelp.startInteractiveLiveActivity(this, roommo, InteractiveActivity.class,new OrderBean(orderMo.getQuestionIntroduction(),orderMo.getQuestionImages(),orderMo.getOrderType()));
    }
    //用户打开app
    private void userOpenApp() {
        // Reports that the app was opened. Both callbacks are empty, so the result and any error
        // are ignored and routing does not wait for this call.
        Observable<HttpResult<Void>> userOpenApp = ApiFactory.getEducationApiSingleton().userOpenApp(SPUtil.stringOut("TOKEN"));
        //不显示对话框
        HttpUtil.getInstance().toSubscribe(userOpenApp, new ProgressSubscriber<Void>(SplashActivity.this) {

            @Override
            protected void _onNext(Void vo) {

            }

            @Override
            protected void _onError(String message) {

            }
        },false);
    }
    //获取订单详情
    private void getOrderDetail() {
        // Fetches the teacher's current order using the stored token.
        Observable<HttpResult<OrderDetailInfo>> ob = ApiFactory.getEducationApiSingleton().getStudentCheckedOrder(SPUtil.stringOut("TOKEN"));
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<OrderDetailInfo>(SplashActivity.this) {
            @Override
            protected void _onNext(OrderDetailInfo infos) {
                orderDetailInfo=infos;
                // Posts one of the two messages the handler counts.
                handler.sendEmptyMessage(1);
            }

            @Override
            protected void _onError(String message) {
                LogUtil.e("splash======"+message);
                // The error path also posts a message, so a failed request still completes the
                // count and routing continues with orderDetailInfo null.
                handler.sendEmptyMessage(1);

            }
        }, false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the fade and clears it from the layout, then removes the activity from
        // ActivityManager.
        alpha.cancel();
        rl_splash.clearAnimation();
        ActivityManager.getAppManager().finishActivity(this);
    }
}

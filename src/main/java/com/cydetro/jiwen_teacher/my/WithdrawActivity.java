/*
 * Lets a teacher withdraw the available balance to a bound Alipay account, and bind that account
 * through the Alipay SDK's authorization flow. initData calls getAliPayBindStatus, which fills
 * moneyTotal and aliPayBindState and shows either the bound or the unbound panel. Tapping
 * txt_tired or txt_change has the server sign an auth request, then runs authV2 on a worker
 * thread. That thread posts the result map to mHandler, which on the UI thread sends the auth code
 * to updateAliPayBindInfo. Submit checks the bind state and compares the amount with moneyTotal
 * before calling userWithdraw, whose success reloads the status.
 */
package com.cydetro.jiwen_teacher.my;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.AuthTask;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.AliAuthSignResult;
import com.cydetro.jiwen_teacher.http.result.AliPayBindInfo;
import com.cydetro.jiwen_teacher.http.result.AliPayBindStatus;
import com.cydetro.jiwen_teacher.http.result.AuthResult;
import com.cydetro.jiwen_teacher.ui.widgets.LoadWhiteDialog;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

    /**
     * Message code that mHandler matches to recognise the authorization result sent by the worker
     * thread in toAliAuth.
     */
    private static final int SDK_AUTH_FLAG = 2;
    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.txt_no)
    TextView txt_no;
    @BindView(R.id.txt_tired)
    TextView txt_tired;
    @BindView(R.id.edit_money)
    EditText edit_money;
    @BindView(R.id.txt_all)
    TextView txt_all;

    @BindView(R.id.rl_no_bind)
    RelativeLayout rl_no_bind;
    @BindView(R.id.rl_bind)
    RelativeLayout rl_bind;
    @BindView(R.id.img_alipay)
    ImageView img_alipay;
    @BindView(R.id.txt_aliName)
    TextView txt_aliName;
    @BindView(R.id.txt_change)
    TextView txt_change;
    @BindView(R.id.txt_img_title)
    TextView txt_img_title;

    /**
     * Available balance as text from the server. It starts at "0" so submit and fill-all work
     * before the status request returns. It can become null if the server omits it, and both
     * readers handle that.
     */
    String moneyTotal= "0";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                    // msg.obj is the map returned by authV2; AuthResult reads the status, result
                    // code and auth code from it.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    // 判断resultStatus 为“9000”且result_code  为“200”， 则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        // 用授权码绑定支付宝账号
                        String authCode = authResult.getAuthCode();
                        // A successful status with an empty auth code still counts as a failure,
                        // because binding needs the code.
                        if (!Validators.isEmpty(authCode)) {
                            updateAliPayBindInfo(authCode);
                        } else {
                            showToast("授权失败");
                        }


                    } else {
                        showToast("授权失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public String titleName() {
        return "提现";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_withdraw;
    }

    /**
     * The white loading dialog shown here is closed by getAliPayBindStatus(false), on both success
     * and error. The right header text "规则" opens the rules dialog.
     */
    @Override
    protected void initData() {
        LoadWhiteDialog.show(this);
        // Turns the base activity's header text into the rules link; its clicks arrive in
        // onViewClicked as text_right.
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText("规则");
        mHeadRightText.setTextColor(getResources().getColor(R.color.text_gray_9));
        getAliPayBindStatus(false);
    }

    /**
     * Receives the five clicks wired by WithdrawActivity_ViewBinding; txt_tired and txt_change
     * both start the same Alipay authorization.
     */
    @OnClick({R.id.submit,R.id.txt_tired, R.id.txt_all, R.id.txt_change,R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                String moneyStr = edit_money.getText().toString().trim();
                if (!Validators.isEmpty(moneyStr)) {
                    // Both values default to 0, so a parse failure does not throw. Bad input then
                    // fails the format check below, and a bad balance is compared as zero.
                    double money = 0;
                    double moneyTo = 0;
                    try {
                        money = Double.parseDouble(moneyStr);
                        // A null balance is read as 0, so any positive amount is then refused as
                        // too large.
                        moneyTo = Double.parseDouble(moneyTotal != null ? moneyTotal : "0");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Binding is checked before the amount, so an unbound teacher only sees this
                    // message.
                    if(aliPayBindState==0){
                        showToast("请先绑定支付宝账号");
                        return;
                    }
                    if (Validators.isEmpty(moneyStr)) {
                        showToast("请输入您要提现的金额");
                    } else if (!isNumber(moneyStr)) {
                        showToast("请输入正确的金额格式");
                    }  else if (money > moneyTo) {
                        showToast("输入金额大于可取金额，请重新输入");
                    }  else {
                        // Sends the trimmed text rather than the parsed double, so the server
                        // receives the amount as typed.
                        userWithdraw(moneyStr);
                    }
                } else {
                    showToast("请输入您要提现的金额");
                }

                break;
            case R.id.txt_tired:
                getAliAuthSignStr();
                break;
            case R.id.txt_all:
                // Copies the balance text unchanged, so a submit that follows compares equal and
                // passes the limit check.
                if(moneyTotal!=null){
                    edit_money.setText(moneyTotal);
                }else{
                    edit_money.setText("0");
                }
                break;
            case R.id.txt_change:
                getAliAuthSignStr();
                break;
            case R.id.text_right:
                // Shows a static rules dialog; its show, cancel and dismiss listeners do nothing.
                new MaterialDialog.Builder(WithdrawActivity.this)
                        .title("即问提现规则")
                        .content("1.您“即问”账户金额分为两部分，一是授课所得，二是邀请所得。\n" +
                                "2.您账户中可取金额为平台结算您七日前的金额。\n" +
                                "3.目前提现渠道仅限支付宝，其他渠道正在开通中，给您带来的不便敬请谅解。\n" +
                                "4.“即问”在法律允许范围内对本规则拥有解释权。")

                        .positiveText("确定")



                        .showListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        })
                        .show();
                break;

        }
    }

    /**
     * 查询支付宝绑定详情
     */
    int aliPayBindState=0;
    /**
     * Loads the balance and binding status for the stored teacher id. isDialog is forwarded to
     * toSubscribe and also decides whether the callbacks close the white loading dialog. It is
     * false only from initData, which opened that dialog, and true after a withdrawal.
     */
    private void getAliPayBindStatus(boolean isDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", SPUtil.getUserId());
        Observable<HttpResult<AliPayBindStatus>> getAliPayBinbdStatus = ApiFactory.getEducationApiSingleton().getAliPayBindStatus(SPUtil.getToken(), params);
        HttpUtil.getInstance().<AliPayBindStatus>toSubscribe(getAliPayBinbdStatus, new ProgressSubscriber<AliPayBindStatus>(this) {
            @Override
            protected void _onNext(AliPayBindStatus result) {
                if(result!=null){
                    // Stored before the views are updated, so submit and fill-all use the latest
                    // balance. A null result leaves the earlier values in place.
                    moneyTotal = result.getValidAmount();
                    txt_money.setText(result.getValidAmount());
                    // 0 means unbound and shows the bind prompt; any other value shows the bound
                    // panel.
                    aliPayBindState = result.getBindingStatus();
                    if(result.getBindingStatus()==0){
                        rl_no_bind.setVisibility(View.VISIBLE);
                        rl_bind.setVisibility(View.GONE);
                    }else{
                        rl_no_bind.setVisibility(View.GONE);
                        rl_bind.setVisibility(View.VISIBLE);

                        // The image and the name are each hidden when empty, so the bound panel
                        // can show either, both or neither.
                        if(!Validators.isEmpty(result.getAlipayImage())){
                            img_alipay.setVisibility(View.VISIBLE);
                            ImageUtil.loadCircleImage(mContext,result.getAlipayImage(),img_alipay);
                        }else{
                            img_alipay.setVisibility(View.GONE);
                        }
                        if(!Validators.isEmpty(result.getAlipayName())){
                            txt_aliName.setVisibility(View.VISIBLE);
                            txt_aliName.setText(result.getAlipayName());
                        }else{
                            txt_aliName.setVisibility(View.GONE);
                        }
                    }


                }
                // The dialog is closed here and in _onError, so the initial loading dialog does
                // not stay up after a failed request.
                if (!isDialog) {
                    LoadWhiteDialog.dismiss(WithdrawActivity.this);
                }
            }


            @Override
            protected void _onError(String message) {
                showToast(message);
                if (!isDialog) {
                    LoadWhiteDialog.dismiss(WithdrawActivity.this);
                }

            }

        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, isDialog);
    }

    /**
     * 提现
     */
    private void userWithdraw(String money){
        // withdrawType is fixed at "1"; involveMoney is the raw input string, already checked in
        // onViewClicked.
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", SPUtil.getUserId());
        params.put("involveMoney",money);
        params.put("withdrawType","1");
        Observable<HttpResult<Void>> userWithdraw = ApiFactory.getEducationApiSingleton().userWithdraw(SPUtil.getToken(), params);
        HttpUtil.getInstance().<Void>toSubscribe(userWithdraw, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void result) {
                showToast("提现成功");
                // Posts "refresh" on the default EventBus for other subscribers. It then reloads
                // the balance with isDialog true, so no white dialog is dismissed.
                EventBus.getDefault().post("refresh");
                getAliPayBindStatus(true);
                // Clearing the field means a repeated tap on submit shows the empty-amount message
                // instead of sending a second withdrawal.
                edit_money.setText("");
            }


            @Override
            protected void _onError(String message) {
                showToast(message);
            }

        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }
    /**
     * 绑定支付宝
     */
    private void updateAliPayBindInfo(String code){
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", SPUtil.getUserId());
        params.put("aliPayAccessCode",code);
        Observable<HttpResult<AliPayBindInfo>> updateAliPayBindInfo = ApiFactory.getEducationApiSingleton().updateAliPayBindInfo(SPUtil.getToken(), params);
        HttpUtil.getInstance().<AliPayBindInfo>toSubscribe(updateAliPayBindInfo, new ProgressSubscriber<AliPayBindInfo>(this) {
            @Override
            protected void _onNext(AliPayBindInfo result) {
           if(result!=null){
                    // Marks the account as bound locally without fetching the status again, so
                    // submit is accepted at once. The balance is not reloaded here.
                    aliPayBindState = 1;
                    rl_no_bind.setVisibility(View.GONE);
                    rl_bind.setVisibility(View.VISIBLE);
                       if(!Validators.isEmpty(result.getAlipayImage())){
                           img_alipay.setVisibility(View.VISIBLE);
                           ImageUtil.loadCircleImage(mContext,result.getAlipayImage(),img_alipay);
                       }else{
                           img_alipay.setVisibility(View.GONE);
                       }
                       if(!Validators.isEmpty(result.getAlipayName())){
                           txt_aliName.setVisibility(View.VISIBLE);
                           // On this path the name gets a "昵称:" prefix; the status path shows it
                           // bare.
                           txt_aliName.setText("昵称:"+result.getAlipayName());
                       }else{
                           txt_aliName.setVisibility(View.GONE);
                       }

                   showToast("绑定成功");

                }else{
                    // A null body from a call that otherwise succeeded is reported as a bind
                    // failure.
                    showToast("绑定失败");
                }

            }


            @Override
            protected void _onError(String message) {
                showToast(message);
            }

        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }


    /***
     * 是否为数字
     */

    public static boolean isNumber(String value) {
        // Example: "12" passes isInteger, while "12.5" and "12." pass isDouble. "1e3" parses as a
        // double but has no dot, so both checks return false.
        return isInteger(value) || isDouble(value);
    }

    public static boolean isInteger(String value) {
        try {
            // Only whether the parse succeeds matters; the parsed value is discarded.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            // Requiring a dot leaves whole numbers to isInteger and rejects exponent forms that
            // have no dot.
            if (value.contains("."))
                return true;
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 获取授权签名并发起支付宝授权
     */
    private void getAliAuthSignStr(){
        // Unsigned authorization request built on the client, with target_id taken from
        // SPUtil.getBSUId(). The server signs it, and the returned signed string is what authV2
        // receives.
        String params="apiname=com.alipay.account.auth&" +
                "app_id=YOUR_ALIPAY_APP_ID&" +
                "app_name=mc&" +
                "auth_type=AUTHACCOUNT&" +
                "biz_type=openservice&" +
                "method=alipay.open.auth.sdk.code.get&" +
                "pid=YOUR_ALIPAY_PID&" +
                "product_id=APP_FAST_LOGIN&" +
                "scope=kuaijie&" +
                "sign_type=RSA2&" +
                "target_id="+SPUtil.getBSUId();
        Map<String, String> param = new HashMap<>();
        param.put("content", params);
        Observable<HttpResult<AliAuthSignResult>> updateSignInfo = ApiFactory.getEducationApiSingleton().getAliPaySign(SPUtil.getToken(), param);
        HttpUtil.getInstance().<AliAuthSignResult>toSubscribe(updateSignInfo, new ProgressSubscriber<AliAuthSignResult>(this) {
            @Override
            protected void _onNext(AliAuthSignResult result) {
                // The signed content is passed to the SDK unchanged; there is no null check on the
                // result.
                String infoStr = result.getSignContent();
                toAliAuth(infoStr);
            }


            @Override
            protected void _onError(String message) {
                showToast(message);
            }

        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * authV2 blocks while the Alipay flow runs, so it is called on a new thread. The result goes
     * back through mHandler so that views are only touched on the UI thread.
     */
    private void toAliAuth(String infoStr){
        final String auth = infoStr;
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(WithdrawActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(auth, true);

                // what carries the flag that handleMessage switches on, and obj carries the result
                // map that AuthResult parses.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }






}

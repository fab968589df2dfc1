/*
 * Runs the teacher sign-up screen: an 11-digit phone number that passes the mobile check enables
 * the code button, and tapping that button starts a 60-second countdown and sends the SMS-code
 * request. Submitting checks the fields, the chosen identity and protocol agreement, then sends
 * the register request; on success it stores the returned id and credentials and opens
 * CertificationInfoActivity. Fields shared between steps are identity (set by the picker), isAgree
 * (set when the protocol screen returns) and phone, code and pwd (captured at submit and reused in
 * the register callback). The countdown timer is created in the click handler before sendCode
 * runs, so the send-code error callback can stop it.
 */
package com.cydetro.jiwen_teacher;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.SmsResult;
import com.cydetro.jiwen_teacher.http.result.TeacherRegsterBean;
import com.cydetro.jiwen_teacher.my.WebShowActivity;
import com.cydetro.jiwen_teacher.util.AMUtils;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.cydetro.jiwen_teacher.util.downtime.DownTimer;
import com.cydetro.jiwen_teacher.util.downtime.DownTimerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Also acts as the countdown listener, so onTick and onFinish drive the get-code button's label,
 * clickability and colour.
 */
public class TeacherRegisterdActivity extends BaseActivity implements View.OnClickListener, DownTimerListener {

    private EditText mPhone;
    private EditText mCode;
    private EditText mPassword1;
    private Button mGetCode;
    private Button mOK;
    DownTimer downTimer;
    /**
     * Snapshotted from the inputs on submit and read again by register and its success callback.
     */
    private String code;
    private String phone;
    private String pwd;
    @BindView(R.id.iv_new_hide)
    ImageView mIvNew;
    /**
     * Starts true to match the masked password field; each tap on the eye icon flips it.
     */
    boolean isHide = true;
    @BindView(R.id.rl_identity)
    RelativeLayout rl_identity;
    /**
     * -1 means no identity chosen yet; the picker sets it to 1 or 2, and that number is what gets
     * sent and stored.
     */
    private int identity = -1;
    @BindView(R.id.txt_sex)
    TextView txt_sex;
    private EditText edt_invitation;
    @BindView(R.id.txt_agree)
    TextView txt_agree;
    @BindView(R.id.txt_protocol)
    TextView txt_protocol;

    /**
     * Becomes true only in onActivityResult, and nothing resets it afterwards.
     */
    private boolean isAgree=false;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_teacher_register;
    }

    @Override
    protected void initData() {
        initView();
    }

    /**
     * mIvNew, txt_protocol and rl_identity are used here without findViewById, so their bound
     * views must already exist when initData runs.
     */
    private void initView() {
        mPhone = (EditText) findViewById(R.id.forget_phone);
        mCode = (EditText) findViewById(R.id.forget_code);
        mPassword1 = (EditText) findViewById(R.id.forget_password);
        edt_invitation=(EditText) findViewById(R.id.edt_invitation);
        mGetCode = (Button) findViewById(R.id.forget_getcode);
        mOK = (Button) findViewById(R.id.forget_button);
        mGetCode.setOnClickListener(this);
        mOK.setOnClickListener(this);
        mIvNew.setOnClickListener(this);
        txt_protocol.setOnClickListener(this);
        rl_identity.setOnClickListener(this);

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation only happens at exactly 11 characters; at 10 or 12 the button goes
                // gray and unclickable.
                if (s.length() == 11) {
                    if (AMUtils.isMobile(s.toString().trim())) {
                        phone = mPhone.getText().toString().trim();
                        mGetCode.setClickable(true);
                        mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));
                        AMUtils.onInactive(mContext, mPhone);
                    } else {
                        Toast.makeText(mContext, R.string.Illegal_phone_number, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mGetCode.setClickable(false);
                    mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a 4th character enables submit; deleting characters later does not
                // disable it again.
                if (s.length() == 4) {
                    AMUtils.onInactive(mContext, mCode);
                    mOK.setClickable(true);
                    mOK.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_getcode:
                // Only emptiness is checked here, and the countdown starts before the request is
                // sent, so the button is locked even if the request fails until _onError resets
                // it.
                if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
                    showToast(getString(R.string.phone_number_is_null));
                    break;
                }
                // 启动倒计时
                downTimer = new DownTimer();
                downTimer.setListener(this);
                // 60 * 1000 = 60000 ms, shown on the first ticks as values such as "59s".
                downTimer.startDown(60 * 1000);
                // 发送请求获取验证码
                sendCode();
                break;
            case R.id.forget_button:
                // Checks run in this order, and the first failure shows its toast and stops the
                // submit.
                if (TextUtils.isEmpty(mPhone.getText().toString())) {
                    showToast(getString(R.string.phone_number_is_null));
                    return;
                }
                if (TextUtils.isEmpty(mCode.getText().toString())) {
                    showToast(getString(R.string.code_is_null));
                    return;
                }
                if (TextUtils.isEmpty(mPassword1.getText().toString())) {
                    showToast(getString(R.string.password_is_null));
                    return;
                }
                // Length is measured on the raw text, so spaces count: 5 characters is rejected, 6
                // to 16 are accepted, 17 is rejected, although pwd is trimmed afterwards.
                if (mPassword1.length() < 6 || mPassword1.length() > 16) {
                    showToast(getString(R.string.passwords_invalid));
                    return;
                }
                if (identity == -1) {
                    showToast(getString(R.string.choose_identity));
                    return;
                }
                if(!isAgree)
                {
                    showToast("请先同意《即问服务协议》");
                    return;
                }
                // The values are re-read here, so a phone captured earlier by the watcher is
                // overwritten with the current text.
                phone = mPhone.getText().toString().trim();
                code = mCode.getText().toString().trim();
                pwd = mPassword1.getText().toString().trim();
                //注册
                register();
                break;
            case R.id.iv_new_hide:
                // The text is captured first so the cursor can be moved back to its end after the
                // transformation method changes.
                String text = mPassword1.getText().toString().trim();
                // 默认是隐藏的
                isHide = !isHide;
                if (isHide) {
                    mIvNew.setImageResource(R.mipmap.forgetpwd_hide);
                    mPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    mIvNew.setImageResource(R.mipmap.forgetpwd_show);
                    mPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // 设置光标
                if (!Validators.isEmpty(text))
                    mPassword1.setSelection(text.length());
                break;
            case R.id.rl_identity:
                // List position decides the identity value: entry 0 becomes 1 and entry 1 becomes
                // 2 in the picker callback.
                List<String> list = new ArrayList<>(Arrays.asList("在职名师", "名校学霸"));
                showWheelPicker(list, null);
                break;
            case R.id.txt_protocol:
                // These static fields are set before launch and are read by WebShowActivity; the
                // reply arrives in onActivityResult.
                WebShowActivity.IS_SERVICE_RIGHT=1;
                WebShowActivity.WEB_SHOW_TYPE = 3;
                Intent intent = new Intent(TeacherRegisterdActivity.this, WebShowActivity.class);
                startActivityForResult(intent,101);

                break;
        }

    }
    //初始化身份选择器
    private void showWheelPicker(final List<String> list, String default_text) {
        // The list is copied and scanned for default_text. With null, which is how this screen
        // calls it, index stays 0 and no preselection is applied.
        final List<String> dataList = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            dataList.add(list.get(i));
            if (default_text != null && default_text.equals(list.get(i))) {
                index = i;
            }
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 向后台传递的整数 值
                identity = options1 + 1;
                //设置为UI上面显示的结果
                txt_sex.setText(list.get(options1));
            }
        }).setSubmitColor(ContextCompat.getColor(this, R.color.common_app_color))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_gray_6))
                .build();
        pickerView.setPicker(dataList);
        if (default_text != null) {
            pickerView.setSelectOptions(index);
        }
        pickerView.show();
    }

    /**
     * Sends a request map with the method and phone entries. On success nothing changes and the
     * countdown keeps running; on error the toast is shown and the button is restored at once.
     */
    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "1006");
        map.put("phone", mPhone.getText().toString().trim());

        Observable<HttpResult<SmsResult>> ob =  ApiFactory.getEducationApiSingleton().sendMsg(map);

        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<SmsResult>(TeacherRegisterdActivity.this) {
                    @Override
                    protected void _onNext(SmsResult sms) {
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                        // downTimer is non-null here because the click handler assigns it just
                        // before calling sendCode.
                        downTimer.stopDown();
                        mGetCode.setText(R.string.get_code);
                        mGetCode.setClickable(true);
                        mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,false);
    }

    /**
     * Builds the register request from the values snapshotted at submit plus the current
     * invitation text and identity.
     */
    private void register() {
        String invitation=edt_invitation.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        map.put("vCode", code);
        // An empty invitation field is sent as an empty string.
        map.put("inviteCode", invitation==null?"":invitation);
        // Sent as text, e.g. identity 1 becomes "1".
        map.put("teacherType", identity+"");
        Observable<HttpResult<TeacherRegsterBean>> ob =  ApiFactory.getEducationApiSingleton().teacherRegister(map);

        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<TeacherRegsterBean>(TeacherRegisterdActivity.this) {
                    @Override
                    protected void _onNext(TeacherRegsterBean bean) {
                        // A null body or a missing teacher id is treated as a failure: nothing is
                        // stored and no navigation happens.
                        if(bean ==null || Validators.isEmpty(bean.getTeacherId()))
                        {
                            showToast("数据有误请稍后重试");
                            return;
                        }
                       // Id, phone, password and identity are saved before the certification
                       // screen opens, so that screen starts with them already stored.
                       SPUtil.stringIn("USER_ID",bean.getTeacherId());
                        SPUtil.stringIn("PHONE",phone);
                        SPUtil.passwordIn(pwd);
                        SPUtil.intIn("TEACHER_IDENTITY",identity);

                        Intent intent = new Intent(TeacherRegisterdActivity.this, CertificationInfoActivity.class);
                        // Identity is also passed in the intent, so the next screen can read it
                        // without going through the stored value.
                        intent.putExtra("TEACHER_IDENTITY",identity);
                        startActivity(intent);

                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,true);
    }

    @Override
    public void onTick(long l) {
        // Whole seconds left are shown, e.g. l = 42000 displays "42s". The button is forced gray
        // and unclickable on every tick.
        mGetCode.setText(String.valueOf(l / 1000) + "s");
        mGetCode.setClickable(false);
        mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_gray));

    }

    @Override
    public void onFinish() {
        // When the countdown ends, the label is restored and the button can be tapped again.
        mGetCode.setText(R.string.get_code);
        mGetCode.setClickable(true);
        mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));
    }

    @Override
    public String titleName() {
        return "注册";
    }
    @Override
    public void onMinTick(String s) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode 1001 counts as agreement, and the request code is not checked; any other
        // result leaves isAgree as it was.
        if (resultCode==1001)
        {
            isAgree=true;
            txt_agree.setText("用户已同意");
        }
    }
}

/*
 * Registers a teacher account: the screen collects a name, an optional invite code, a password and
 * a teacher type chosen from a two-entry wheel picker, then validates them on submit. register
 * sends them, with the stored user id and token, through updateLoginData. On success it saves the
 * name, type and password via SPUtil, opens IndexActivity and finishes; on failure it toasts the
 * returned message. The identity field links the picker to submission, since it stays -1 until a
 * choice is made and blocks the request. Leaving the screen by the back key takes two presses
 * within two seconds.
 */
package com.cydetro.jiwen_teacher;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.SoftKeyboardUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class RegisterNewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.forget_name)
    EditText forget_name;
    @BindView(R.id.edt_invitat)
    EditText edt_invitat;
    @BindView(R.id.forget_password)
    EditText forget_password;
    @BindView(R.id.txt_indent)
    TextView txt_indent;
    @BindView(R.id.rl_identity)
    RelativeLayout rl_identity;

    /**
     * Filled from the trimmed inputs on each submit click, and read later by register and its
     * success callback.
     */
    private String nameString;
    private String invitString;
    private String pwdString;
    /**
     * Teacher type, -1 until the picker reports a choice, then option index plus one, so 1 or 2
     * for the two-entry list; submit rejects any value of zero or below.
     */
    private int identity = -1;

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Hides the inherited left header button.
        mBtnLeft.setVisibility(View.GONE);
        initView();
    }

    private void initView() {

        btn_login.setOnClickListener(this);
        rl_identity.setOnClickListener(this);

    }

    @Override
    public String titleName() {
        return "注册";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register_new;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Re-read on every click, so edits made after a failed attempt are what gets sent.
                nameString = forget_name.getText().toString().trim();
                invitString = edt_invitat.getText().toString().trim();
                pwdString = forget_password.getText().toString().trim();

                // Checks run name, password, then type, and the first failure toasts and stops;
                // the invite code is never checked, so it may be empty.
                if (Validators.isEmpty(nameString)) {
                    showToast(getString(R.string.take_name));
                    return;
                }
                if (Validators.isEmpty(pwdString)) {
                    showToast(getString(R.string.pwd_is_null));
                    return;
                }
                if(identity<=0){
                    showToast("请选择教师身份");
                    return;
                }
                register();
                break;
            case R.id.rl_identity:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // A new list is built each time and no selected item is passed, so the picker
                // opens on the first entry rather than the previous choice.
                showWheelPicker(new ArrayList<String>(Arrays.asList("在职名师", "名校学霸")), null);
                break;
        }
    }

    /**
     * Copies the options into numList and finds the index of selectedItem (the last match wins),
     * falling back to 0 when it is null or absent.
     */
    private void showWheelPicker(final List<String> pickerList, String selectedItem) {
        final List<String> numList = new ArrayList<>();
        int seleIndex = 0;

        for (int i = 0; i < pickerList.size(); i++) {
            numList.add(pickerList.get(i));
            if (selectedItem != null && selectedItem.equals(pickerList.get(i))) {
                seleIndex = i;
            }
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // Only the first column matters: picking the second entry gives option1 = 1, so
                // identity = 2, and the label shows that entry's text.
                identity = option1 + 1;
                txt_indent.setText(pickerList.get(option1));
            }
        }).setSubmitColor(ContextCompat.getColor(this, R.color.common_app_color))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_gray_6))
                .build();
        pickerView.setPicker(numList);
        if (selectedItem != null) {
            pickerView.setSelectOptions(seleIndex);
        }
        pickerView.show();
    }

    private void register() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("teacherId", SPUtil.getUserId());
        parameters.put("password", pwdString);
        parameters.put("teacherName", nameString);
        // A blank field trims to an empty string, which is sent as is.
        parameters.put("inviteCode", invitString == null ? "" : invitString);
        // Sent as a decimal string, for example "2".
        parameters.put("teacherType", identity + "");
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().updateLoginData(SPUtil.getToken(), parameters);
        // The request is bound to the DESTROY lifecycle event through lifecycleSubject, and
        // ProgressSubscriber routes the outcome to _onNext or _onError.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void aVoid) {
                // Local values are stored only after the server accepts them, so a failed request
                // leaves stored data unchanged.
                SPUtil.stringIn("USER_NAME",nameString);
                SPUtil.intIn("TEACHER_IDENTITY",identity);
                SPUtil.passwordIn(pwdString);
                // Finishing after starting IndexActivity keeps this screen off the back stack.
                intentActivity(IndexActivity.class);
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * True for two seconds after a first back press, during which a second press finishes the
     * activity.
     */
    private boolean backPressed;
    private Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        if (backPressed) {
            finish();
        } else {
            showToast("再按一次退出");
            backPressed = true;
            // Resets the flag after 2000 ms: a second press at 1.5 s exits, while one at 2.5 s
            // only shows the toast again and restarts the window.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Lets the user set a new password after confirming an SMS code sent to the phone number kept by
 * SPUtil. Tapping the code button starts a 60-second DownTimer, and its onTick and onFinish
 * callbacks disable and re-enable that button; a failed send ends the countdown early. The submit
 * button checks the fields in a fixed order and shows only the first problem as a toast. Once
 * every check passes it calls resetPassword, and the screen closes on success. The two eye icons
 * each toggle their own flag and switch one password field between masked and plain text.
 */
package com.cydetro.jiwen_teacher;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.SmsResult;
import com.cydetro.jiwen_teacher.util.AMUtils;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.cydetro.jiwen_teacher.util.downtime.DownTimer;
import com.cydetro.jiwen_teacher.util.downtime.DownTimerListener;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, DownTimerListener {

	private EditText mCode;
	private EditText mPassword1;
	private EditText mPassword2;
	private Button mGetCode;
	private TextView mPhone, mOK;
	private String phone;
	/**
	 * Both flags start true, so the first tap on each icon switches its field to plain text.
	 */
	boolean isHide = true;
	boolean isConfirmHide = true;
	private final static int CHANGE_PASSWORD_BACK = 1002;
	/**
	 * A new DownTimer replaces this one on each code request, and sendCode's error handler stops
	 * whichever instance is current.
	 */
	private DownTimer downTimer;
	/**
	 * mIvNew and mIvConfirm are filled by ChangePasswordActivity_ViewBinding, while the other
	 * views are found by hand in initView. initView calls setOnClickListener on both, so binding
	 * must already have happened.
	 */
	@BindView(R.id.iv_new_hide)
	ImageView mIvNew;
	@BindView(R.id.iv_confirm_hide)
	ImageView mIvConfirm;

	@Override
	protected void initData() {
		initView();
	}

	private void initView() {
		mPhone = (TextView) findViewById(R.id.forget_phone);
		mCode = (EditText) findViewById(R.id.forget_code);
		mPassword1 = (EditText) findViewById(R.id.forget_password);
		mPassword2 = (EditText) findViewById(R.id.forget_password1);
		mGetCode = (Button) findViewById(R.id.forget_getcode);
		mOK = (TextView) findViewById(R.id.forget_button);
		mGetCode.setOnClickListener(this);
		mOK.setOnClickListener(this);
		mIvNew.setOnClickListener(this);
		mIvConfirm.setOnClickListener(this);
		// The stored phone is both shown and used by sendCode, while forgrtPwd reads it back from
		// mPhone's text, so both requests rely on this one value.
		phone = SPUtil.getUserPhone();
		mPhone.setText(phone);
		mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));

		mCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires only when the text becomes exactly 4 characters long, for example on
				// typing the fourth character. A fifth character, or deleting back to 3, does not
				// undo the enabled state.
				if (s.length() == 4) {
					AMUtils.onInactive(mContext, mCode);
					mOK.setClickable(true);
					mOK.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_new_hide:
				String s = mPassword1.getText().toString().trim();
				// The flag flips before it is applied: from the initial true, the first tap shows
				// plain text with the forgetpwd_show icon and the second tap masks it again.
				isHide = !isHide;
				if (isHide) {
					mIvNew.setImageResource(R.mipmap.forgetpwd_hide);
					mPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					mIvNew.setImageResource(R.mipmap.forgetpwd_show);
					mPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				// Changing the transformation method can reset the cursor, so it is put back at
				// the end. s is trimmed, so with trailing spaces the cursor lands before them; its
				// length never exceeds the real text, so setSelection stays in range.
				if (!Validators.isEmpty(s)) {
					mPassword1.setSelection(s.length());
				}
				break;
			case R.id.iv_confirm_hide:
				String s1 = mPassword2.getText().toString().trim();
				isConfirmHide = !isConfirmHide;
				if (isConfirmHide) {
					mIvConfirm.setImageResource(R.mipmap.forgetpwd_hide);
					mPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					mIvConfirm.setImageResource(R.mipmap.forgetpwd_show);
					mPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				if (!Validators.isEmpty(s1)) {
					mPassword2.setSelection(s1.length());
				}
				break;
			case R.id.forget_getcode:// 获取验证码
				if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
					showToast(getString(R.string.phone_number_is_null));
					return;
				}
				// Each request gets a fresh DownTimer with this activity as its listener. 60 *
				// 1000 ms gives a 60-second wait before onFinish re-enables the button.
				downTimer = new DownTimer();
				downTimer.setListener(this);
				// The countdown starts before the request is sent; a failed send stops it.
				downTimer.startDown(60 * 1000);
				sendCode();
				break;
			case R.id.forget_button:
				// The checks run in this order and stop at the first failure, so each tap shows at
				// most one toast.
				if (TextUtils.isEmpty(mPhone.getText().toString())) {
					showToast(getString(R.string.phone_number_is_null));
					return;
				}
				// 验证码
				if (TextUtils.isEmpty(mCode.getText().toString())) {
					showToast(getString(R.string.code_is_null));
					return;
				}
				// 新密码
				if (TextUtils.isEmpty(mPassword1.getText().toString())) {
					showToast(getString(R.string.password_is_null));
					return;
				}
				// length() counts the untrimmed text, and both bounds are inclusive: 5 characters
				// is rejected, 6 and 16 pass, and 17 is rejected.
				if (mPassword1.length() < 6 || mPassword1.length() > 16) {
					showToast(getString(R.string.passwords_invalid));
					return;
				}
				// 再次确认密码
				if (TextUtils.isEmpty(mPassword2.getText().toString())) {
					showToast(getString(R.string.confirm_password));
					return;
				}
				// 两次密码不一致
				if (!mPassword2.getText().toString().equals(mPassword1.getText().toString())) {
					showToast(getString(R.string.passwords_do_not_match));
					return;
				}
				forgrtPwd();
				break;
		}
	}

	/***
	 * 发送验证码
	 */
	private void sendCode() {
		Map<String, String> map = new HashMap<>();
		// phone is the SPUtil value read in initView, not mPhone's current text.
		map.put("method", "1007");
		map.put("phone", phone);
		Observable<HttpResult<SmsResult>> observable = ApiFactory.getEducationApiSingleton().sendMsg(map);
		HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<SmsResult>(this) {
			@Override
			protected void _onNext(SmsResult smsResult) {
			}

			@Override
			protected void _onError(String message) {
				ChangePasswordActivity.this.showToast(message);
				// Stopping the timer and calling onFinish directly restores the code button at
				// once, so the user can retry without waiting out the 60 seconds. On success
				// _onNext does nothing and the countdown simply runs out.
				downTimer.stopDown();
				onFinish();
			}
		}, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
	}

	/***
	 * 忘记密码
	 */
	private void forgrtPwd() {
		Map<String, String> map = new HashMap<>();
		// The password is sent exactly as typed, spaces included, since only the length and match
		// checks above were applied.
		map.put("phone", mPhone.getText().toString());
		map.put("password", mPassword1.getText().toString());
		map.put("vCode", mCode.getText().toString());
		Observable<HttpResult<Void>> goods = ApiFactory.getEducationApiSingleton().resetPassword(map);
		HttpUtil.getInstance().toSubscribe(goods, new ProgressSubscriber<Void>(this) {
			@Override
			protected void _onNext(Void aVoid) {
				// On success the activity closes. On failure it stays open with the entered values
				// so the user can correct them and resubmit.
				ChangePasswordActivity.this.showToast("更改成功");
				ChangePasswordActivity.this.finish();
			}

			@Override
			protected void _onError(String message) {
				ChangePasswordActivity.this.showToast(message);
			}
		}, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59500 ms left shows "59s". The button is disabled again
		// on every tick.
		mGetCode.setText(String.valueOf(millisUntilFinished / 1000 + "s"));
		mGetCode.setClickable(false);
		mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_gray));
	}

	@Override
	public void onMinTick(String time) {

	}

	@Override
	public void onFinish() {
		// Restores the label, clickability and blue background that onTick replaced. This runs at
		// the end of the countdown and also from sendCode's error handler.
		mGetCode.setText(R.string.get_code);
		mGetCode.setClickable(true);
		mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));
	}

	@Override
	protected int provideContentViewId() {
		return R.layout.activity_change_pwd;
	}

	@Override
	public String titleName() {
		return "更改密码";
	}
}

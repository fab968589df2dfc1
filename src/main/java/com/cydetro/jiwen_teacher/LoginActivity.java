/*
 * Drives the teacher login screen, with two tabbed pages: password login and phone-code login.
 * Both sit in a ViewPager, and a MagicIndicator tab strip is bound to that pager. initData tints
 * the status bar, builds the pages, then requests runtime permissions and only shows a toast when
 * one is denied. onClick reads and validates the current page's fields into phoneString,
 * passwordString and verifyCode, and login() posts them to teacherLogin. On success the returned
 * profile is stored through SPUtil, a push alias is set and IndexActivity opens. Results from the
 * forgot-password and quick-register screens prefill the password page.
 */
package com.cydetro.jiwen_teacher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.jaeger.library.StatusBarUtil;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.LoginResult;
import com.cydetro.jiwen_teacher.util.MyToast;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import rx.Observable;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * initView dereferences these bound views, so they must already be bound by the time initData
     * calls it.
     */
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.de_login_sign)
    Button mConfirm;   //登录
    @BindView(R.id.de_login_register)
    TextView mRegister;   //注册
    @BindView(R.id.de_login_forgot)
    TextView forgetPassword;
    /**
     * Filled by onClick from the active page and read later by login() and its success callback.
     * Each attempt first resets all three to empty, so only the active mode's fields carry values.
     */
    private String phoneString;
    private String passwordString;
    private String verifyCode;
    /**
     * Kept index-aligned with titleList: position 0 is the password page and 1 is the phone-code
     * page. onClick and onActivityResult cast entries by these positions. The pager adapter
     * overwrites entries with the instances it actually shows.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Set by the first back press and cleared 2000 ms later through handler, so leaving the screen
     * takes a second press inside that window.
     */
    private boolean backPressed;
    private Handler handler = new Handler();
    @BindView(R.id.flagIv)
    ImageView flagIv;

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        StatusBarUtil.setColor(this, Color.parseColor("#2F6097"), 100);
        setHeadVisibility(View.GONE);
        initView();
        // requestEach emits one Permission per name, so several toasts can appear, one for each
        // denied permission. A denial where a rationale may still be shown means the user refused
        // this time. Otherwise the request can no longer be shown, so the user is told to enable
        // it in settings. Login is never blocked by a denial.
        new RxPermissions(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.BLUETOOTH)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (!permission.granted) {
                            if (permission.shouldShowRequestPermissionRationale) {
                                MyToast.show(LoginActivity.this, "用户拒绝了该权限");
                            } else {
                                MyToast.show(LoginActivity.this, "权限被拒绝，请在设置里面开启相应权限，" + "若无相应权限会影响使用");
                            }
                        }
                    }
                });
    }

    private void initView() {
        forgetPassword.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        findViewById(R.id.de_login_quick_register).setOnClickListener(this);
        // Both lists are cleared before refilling, so a repeated initView call cannot duplicate
        // tabs or pages.
        titleList.clear();
        titleList.add("账号密码登录");
        titleList.add("手机快捷登录");
        fragmentList.clear();
        PasswordFragment passwordFragment = new PasswordFragment();
        // Swaps the eye icon in flagIv as the password field gains or loses focus: closed eyes
        // while focused, open eyes otherwise. It is final so the pager adapter below can attach it
        // again to a recreated PasswordFragment.
        final PasswordFragment.OnPasswordFocusChangedListener passwordFocusListener = new PasswordFragment.OnPasswordFocusChangedListener() {
            @Override
            public void passwordEtFocus(boolean focus) {
                if (focus) {
                    flagIv.setImageResource(R.mipmap.iv_login_close_eyes);
                } else {
                    flagIv.setImageResource(R.mipmap.iv_login_show_eyes);
                }
            }
        };
        passwordFragment.setListener(passwordFocusListener);
        fragmentList.add(passwordFragment);
        fragmentList.add(new PhoneCodeLoginFragment());


        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(LoginActivity.this, R.color.text_gray_9));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(LoginActivity.this, R.color.common_app_color));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setText(titleList.get(index));
                // Tapping a title moves the pager to that index; ViewPagerHelper.bind below makes
                // the indicator follow swipes in the other direction.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                linePagerIndicator.setColors(ContextCompat.getColor(LoginActivity.this, R.color.common_app_color));
                linePagerIndicator.setLineHeight(6);
                return linePagerIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);


        // FragmentStatePagerAdapter can return fragments restored by the FragmentManager after
        // recreation without calling getItem. instantiateItem therefore re-attaches the focus
        // listener and stores the live instance back into fragmentList. Without this, onClick and
        // onActivityResult could read from or write to fragments that are not on screen.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from titleList, so titleList and fragmentList must stay the same
                // length or getItem will go out of range.
                return titleList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (fragment instanceof PasswordFragment) {
                    ((PasswordFragment) fragment).setListener(passwordFocusListener);
                }
                fragmentList.set(position, fragment);
                return fragment;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
        ViewPagerHelper.bind(indicator, viewPager);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.de_login_forgot:
                // Request code 2 marks the forgot-password result handled in onActivityResult.
                startActivityForResult(new Intent(this, ForgetPasswordActivity.class), 2);
                break;
            case R.id.de_login_sign:
                //登录
                phoneString = "";
                passwordString = "";
                verifyCode = "";
                // Index 0 is treated as the password page and any other index as the phone-code
                // page, matching the order in fragmentList.
                if (viewPager.getCurrentItem() == 0) {
                    PasswordFragment passwordFragment = (PasswordFragment) fragmentList.get(viewPager.getCurrentItem());
                    phoneString = passwordFragment.getPhoneNumber();
                    passwordString = passwordFragment.getPassword();
                    if (TextUtils.isEmpty(phoneString)) {
                        showToast(getString(R.string.phone_number_is_null));
                        return;
                    }
                    if (TextUtils.isEmpty(passwordString)) {
                        showToast(getString(R.string.password_is_null));
                        return;
                    }
                    // A space anywhere in the password rejects it; the value is checked as
                    // returned by the fragment, with no trimming here.
                    if (passwordString.contains(" ")) {
                        showToast(getString(R.string.password_cannot_contain_spaces));
                        return;
                    }
                    // Passing false makes login() send the password; true in the other branch
                    // makes it send the verification code instead.
                    login(false);
                } else {
                    PhoneCodeLoginFragment phoneCodeLoginFragment = (PhoneCodeLoginFragment) fragmentList.get(viewPager.getCurrentItem());
                    phoneString = phoneCodeLoginFragment.getPhoneNumber();
                    verifyCode = phoneCodeLoginFragment.getCode();
                    if (TextUtils.isEmpty(phoneString)) {
                        showToast(getString(R.string.phone_number_is_null));
                        return;
                    }
                    if (TextUtils.isEmpty(verifyCode)) {
                        showToast(getString(R.string.code_is_null));
                        return;
                    }
                    login(true);
                }
                break;
            case R.id.de_login_register:
                intentActivity(TeacherRegisterdActivity.class);
                break;
            case R.id.de_login_quick_register:
                // the short form returns phone, password and nickname (request code 1 below)
                startActivityForResult(new Intent(this, RegisterActivity.class), 1);
                break;
        }
    }

    /**
     * Builds the request from the fields onClick filled: phone always, then either verifyCode or
     * password, never both, plus resetStatus fixed at "1".
     */
    private void login(boolean isLoginByCode) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phoneString);
        if (isLoginByCode) {
            paramsMap.put("verifyCode", verifyCode);
        }else{
            paramsMap.put("password", passwordString);//密码登录
        }
        paramsMap.put("resetStatus", "1");
        Observable<HttpResult<LoginResult>> methodObservable =
                ApiFactory.getEducationApiSingleton().teacherLogin(paramsMap);

        // The request is tied to ActivityLifeCycleEvent.DESTROY through lifecycleSubject.
        // ProgressSubscriber, built with this activity, delivers the outcome to _onNext or
        // _onError.
        HttpUtil.getInstance().toSubscribe(methodObservable,
                new ProgressSubscriber<LoginResult>(LoginActivity.this) {
                    @Override
                    protected void _onNext(LoginResult loginResult) {
                        if (loginResult != null) {
                            // Only userStatus 9 aborts, showing the cancelled-account message. For
                            // example, status 9 toasts and returns, while status 3 or status 1
                            // continues to store the session.
                            if (loginResult.getUserStatus() != 3) {
                                if (loginResult.getUserStatus() == 9) {
                                    showToast("您的账户被注销，请重新注册");
                                    return;
                                }
                            }
                            int random = (int) Math.random();
                            // The alias is "t" followed by the teacher id, so teacherId 42
                            // registers the alias "t42".
                            JPushInterface.setAlias(mContext, random, "t" + loginResult.getTeacherId());
                            // Stores the session and profile under fixed keys. TEACH_YEARS is
                            // stored as text by concatenating with "". After a code login the
                            // password saved below is the empty string that onClick assigned.
                            SPUtil.stringIn("TOKEN", loginResult.getToken());
                            SPUtil.stringIn("USER_ID", loginResult.getTeacherId());
                            SPUtil.stringIn("USER_NAME", loginResult.getTeacherRealName());
                            SPUtil.stringIn("PHONE", loginResult.getTeacherPhone());
                            SPUtil.passwordIn(passwordString);
                            SPUtil.stringIn("USER_HEAD_URL", loginResult.getTeacherHeadImage());
                            SPUtil.stringIn("NIM_TOKEN", loginResult.getNIMToken());
                            SPUtil.stringIn("invite_code", loginResult.getInviteCode());
                            SPUtil.stringIn("TEACH_YEARS", loginResult.getTeachAge() + "");
                            SPUtil.intIn("TEACHER_IDENTITY", loginResult.getTeacherType());
                            SPUtil.intIn("TEACH_PART", loginResult.getGradePart());
                            SPUtil.intIn("SUBJECT_ID", loginResult.getSubjectId());
                            SPUtil.stringIn("SCHOOL_NAME",loginResult.getSchoolName());
                            SPUtil.stringIn("GRADUATE_SCHOOL_NAME",loginResult.getGraduatedSchool());
                            SPUtil.booleanIn("show.welfare.dialog", true);
                            // The SDK token is taken from SPUtil.getBSToken(), not from
                            // loginResult, and is set only after all the writes above.
                            ABCLiveSDK.getInstance(LoginActivity.this).initToken(SPUtil.getBSToken());
                            intentActivity(IndexActivity.class);
                            // Finishing removes the login screen, so pressing back from
                            // IndexActivity does not return here.
                            finish();


                        } else {
                            // A null result from a request that otherwise succeeded shows a
                            // generic data error and keeps the user on this screen.
                            showToast(getString(R.string.data_is_wrong));
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored in both branches. Code 2 prefills phone and password whenever data
        // is present, even if the extras are empty. Code 1 prefills them only when phone, password
        // and nickname are all non-empty, though nickname is not used afterwards.
        if (requestCode == 2) {
            if (data != null) {
                String phone = data.getStringExtra("phone");
                String password = data.getStringExtra("password");
                PasswordFragment passwordFragment = (PasswordFragment) fragmentList.get(0);
                passwordFragment.setPhomeNumer(phone);
                passwordFragment.setPassword(password);
            }

        } else if (data != null&&requestCode==1) {
            String phone =  data.getStringExtra("phone");
            String password = data.getStringExtra("password");
            String nickname = data.getStringExtra("nickname");
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)
                    && !TextUtils.isEmpty(nickname)) {
                PasswordFragment passwordFragment = (PasswordFragment) fragmentList.get(0);
                passwordFragment.setPhomeNumer(phone);
                passwordFragment.setPassword(password);
            }
        }
        // super is still called so that fragments and the base class receive the result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }


    @Override
    public void onBackPressed() {
            if (backPressed) {
                finish();
            } else {
                showToast("再按一次退出");
                backPressed = true;
                // The delayed task clears the flag, so a press after 2000 ms starts over with the
                // toast.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressed = false;
                    }
                },2000);
            }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String titleName() {
        // Returns no title; initData also hides the header bar.
        return null;
    }

}

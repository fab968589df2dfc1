/*
 * Shows the stored phone number and opens the password change screen. Everything it shows comes
 * from SPUtil, and it sends no request of its own.
 */
package com.cydetro.jiwen_teacher.my;

import android.view.View;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.ChangePasswordActivity;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.util.SPUtil;

/**
 * Account and password security, opened from Settings: shows the account's phone number and leads
 * to ChangePasswordActivity.
 */
public class CountSafeActivity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_count_safe;
    }

    @Override
    public String titleName() {
        return "密码安全";
    }

    /**
     * The phone text is read once here, so a number changed elsewhere shows only when the page is
     * opened again.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_phone)).setText(SPUtil.getUserPhone());
        findViewById(R.id.rl_changePwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentActivity(ChangePasswordActivity.class);
            }
        });
    }
}

/*
 * Help screen with two rows whose clicks both arrive at onViewClicked: one opens WebShowActivity
 * after setting its static show type, the other opens FeedbackActivity.
 */
package com.cydetro.jiwen_teacher.my;

import android.view.View;

import butterknife.OnClick;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;

public class HelpCenterActivity extends BaseActivity {
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initData() {

    }

    @Override
    public String titleName() {
        return "帮助反馈";
    }

    @OnClick({R.id.rl_cao, R.id.rl_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_cao:
                // Written before the launch so the value is already set when WebShowActivity
                // starts; being static, it stays until another caller changes it.
                WebShowActivity.WEB_SHOW_TYPE =2;
                intentActivity(WebShowActivity.class);
                break;
            case R.id.rl_feedback:
                intentActivity(FeedbackActivity.class);
                break;
        }
    }
}

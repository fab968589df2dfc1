/*
 * provideContentViewId and titleName give BaseActivity the layout and title, and initData writes
 * the version into txt_version.
 */
package com.cydetro.jiwen_teacher.my;

import android.widget.TextView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.util.CommonUtils;

/**
 * About page opened from Settings: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    public String titleName() {
        return "关于我们";
    }

    /**
     * Prefixes V to the version name from CommonUtils; the cast needs txt_version in the layout to
     * be a TextView.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_version)).setText("V" + CommonUtils.getLocalVersionName(this));
    }
}

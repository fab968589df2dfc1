/*
 * Shows the guide layout and sends the user on to LoginNewActivity.
 */
package com.cydetro.jiwen_teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * First screen for a user with no stored session (SplashActivity sends them here): a short
 * introduction whose button leads to log-in by SMS code.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Extends AppCompatActivity rather than BaseActivity, so it registers with ActivityManager
        // itself and unregisters in onDestroy.
        ActivityManager.getAppManager().addActivity(this);
        findViewById(R.id.btn_go_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginNewActivity.class));
                // Finishing the guide means pressing back on the login screen does not return
                // here.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getAppManager().finishActivity(this);
    }
}

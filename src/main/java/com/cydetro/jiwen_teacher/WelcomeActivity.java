/*
 * Shows the welcome layout without a title bar and with a translucent status bar, and registers
 * itself with ActivityManager for as long as it exists. Tapping btn_go_in opens LoginNewActivity
 * and closes this screen, so back does not return to it.
 */
package com.cydetro.jiwen_teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

public class WelcomeActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; after it, Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        btn_go_in = (TextView) findViewById(R.id.btn_go_in);
        StatusBarUtil.setTranslucent(this, 40);
        // Registered here and removed again in onDestroy, so ActivityManager tracks this screen
        // only while it exists.
        ActivityManager.getAppManager().addActivity(this);
        rl_splash = (ScrollView) findViewById(R.id.rl_splash);
        btn_go_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this,LoginNewActivity.class));
                finish();
            }
        });

    }

    TextView btn_go_in;
    private ScrollView rl_splash;
    AlphaAnimation alpha;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getAppManager().finishActivity(this);
    }


}

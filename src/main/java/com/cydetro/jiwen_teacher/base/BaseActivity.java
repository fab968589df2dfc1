/*
 * Gives every screen a shared frame. onCreate lays out activity_base, sets its title from
 * titleName and inflates the subclass layout into the content area. It then binds that layout with
 * ButterKnife, registers the screen with ActivityManager and only then calls initData. Each
 * lifecycle callback publishes a matching event on lifecycleSubject, which requests use to stop,
 * and onDestroy removes the ActivityManager entry.
 */
package com.cydetro.jiwen_teacher.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetro.jiwen_teacher.ActivityManager;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import rx.subjects.PublishSubject;

/**
 * Base of the app's screens: a header (back, title, right text) above the screen's own layout,
 * ButterKnife binding, and lifecycle events that end the screen's requests.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected View mBtnLeft;
    protected TextView mHeadRightText;
    /**
     * A PublishSubject delivers only to current subscribers, so a request subscribed after an
     * event never sees that earlier event.
     */
    protected final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    private View mHead;

    protected abstract int provideContentViewId();

    protected abstract void initData();

    public abstract String titleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_base);
        mHead = findViewById(R.id.layout_head);
        mBtnLeft = findViewById(R.id.btn_left);
        mHeadRightText = (TextView) findViewById(R.id.text_right);
        ((TextView) findViewById(R.id.text_title)).setText(titleName());
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The subclass layout is attached into layout_content before ButterKnife.bind, because
        // binding looks up views that must already be in the hierarchy.
        LayoutInflater.from(this).inflate(provideContentViewId(), (ViewGroup) findViewById(R.id.layout_content), true);
        ButterKnife.bind(this);
        ActivityManager.getAppManager().addActivity(this);
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        // Called last, so subclasses find bound views and a working header when they start their
        // work.
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // PAUSE, STOP and DESTROY are published before the super call, while CREATE, START and
        // RESUME are published after it.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        ActivityManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    protected void setHeadVisibility(int visibility) {
        mHead.setVisibility(visibility);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void intentActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void registEventBus() {
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegistEventBus() {
        EventBus.getDefault().unregister(this);
    }
}

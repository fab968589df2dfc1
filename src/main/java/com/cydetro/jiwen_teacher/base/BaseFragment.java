/*
 * Does for tabs what BaseActivity does for screens. onCreateView inflates provideContentViewId,
 * binds it with ButterKnife, publishes CREATE and then calls initData. Later lifecycle callbacks
 * publish RESUME, PAUSE, STOP and DESTROY on lifecycleSubject, and requests bound to that subject
 * stop when their chosen event arrives.
 */
package com.cydetro.jiwen_teacher.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import rx.subjects.PublishSubject;

/**
 * Base of the app's tabs: inflates the layout, binds it, and publishes lifecycle events that end
 * the tab's requests.
 */
public abstract class BaseFragment extends Fragment {

    protected final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    protected abstract int provideContentViewId();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideContentViewId(), container, false);
        // Binds to the new view rather than the activity, since the tab's views live in that tree.
        ButterKnife.bind(this, view);
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        // Runs on every view creation, so a tab whose view is rebuilt repeats its initData work.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // DESTROY follows the fragment, not its view: it is sent only in onDestroy, so a request
        // can outlive a destroyed view.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        super.onDestroy();
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void intentActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void registEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegistEventBus() {
        EventBus.getDefault().unregister(this);
    }
}

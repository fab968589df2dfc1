/*
 * Bridges an RxJava subscription to a loading dialog and two abstract callbacks: onNext and
 * onError each dismiss the dialog and forward to _onNext or _onError, and onCompleted dismisses it
 * too. onError reduces any failure to one user-facing message. Nothing here shows the dialog on
 * its own; the owner must call showProgressDialog.
 */
package com.cydetro.jiwen_teacher.http.common;

import android.content.Context;

import com.cydetro.jiwen_teacher.ui.widgets.LoadDialog;
import com.cydetro.jiwen_teacher.util.LogUtil;
import com.cydetro.jiwen_teacher.util.NetUtils;

import java.net.SocketTimeoutException;

import rx.Subscriber;

public abstract class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private Context mContext;

    public ProgressSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    public void showProgressDialog() {
        LoadDialog.show(mContext);
    }

    @Override
    public void onNext(T t) {

        dismissProgressDialog();
        _onNext(t);
    }

    /**
     * Runs on next, error and completion alike, so one request can dismiss the dialog more than
     * once.
     */
    private void dismissProgressDialog() {
        LoadDialog.dismiss(mContext);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        LogUtil.e("eee", "onError:=== " + e.toString());
        e.printStackTrace();
        // Connectivity is checked before the exception type, so a timeout while offline still
        // reports the no-network message; after that come timeout, then ApiException with its own
        // message, then the generic fallback.
        if (!NetUtils.isNetworkConnected(mContext)) {
            _onError("网络不可用");
        } else if (e instanceof SocketTimeoutException) {
            _onError("请求超时，请检查网络");
        } else if (e instanceof ApiException) {
            _onError(e.getMessage());

        } else {
            _onError("服务端数据异常，请稍后重试");
        }
        dismissProgressDialog();
    }

    @Override
    public void onCancelProgress() {
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }

    protected abstract void _onError(String message);

    protected abstract void _onNext(T t);

}

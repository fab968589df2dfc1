/*
 * Wires an Observable to a ProgressSubscriber. Each overload composes a transformer from RxHelper,
 * optionally shows the subscriber's progress dialog when subscription begins, and then subscribes.
 * The first overload also passes the composed stream to RetrofitCache.load with an isCache flag.
 * The third uses RxHelper.handleResult1 and takes no lifecycle arguments.
 */
package com.cydetro.jiwen_teacher.http.common;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

public class HttpUtil {
    private HttpUtil() {}

    public static HttpUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialisation runs
     * once, so INSTANCE is created lazily and only once.
     */
    private static class SingletonHolder {
        private static final HttpUtil INSTANCE = new HttpUtil();
    }
    /**
     * doOnSubscribe is attached inside the argument to RetrofitCache.load, so the dialog hook
     * belongs to the composed source, not to the observable that load returns.
     */
    public void toSubscribe(Observable o, final ProgressSubscriber subscriber, final ActivityLifeCycleEvent activityLifeCycleEvent, PublishSubject<ActivityLifeCycleEvent> lifeCycleEventPublishSubject, final boolean isCache , final boolean isShowDia){//封装了订阅流程的方法
        // 添加 rxcache 处理代码
        RetrofitCache.load(o.compose(RxHelper.handleResult(activityLifeCycleEvent, lifeCycleEventPublishSubject))
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        // doOnSubscribe fires when subscription happens, before any item arrives,
                        // so the dialog appears as the request starts.
                        if(isShowDia)
                        subscriber.showProgressDialog();
                    }
                }), isCache)
                .subscribe(subscriber);
    }
    public void toSubscribe(Observable o, final ProgressSubscriber subscriber, final ActivityLifeCycleEvent activityLifeCycleEvent, PublishSubject<ActivityLifeCycleEvent> lifeCycleEventPublishSubject, final boolean isShowDia){//封装了订阅流程的方法
        o.compose(RxHelper.handleResult(activityLifeCycleEvent, lifeCycleEventPublishSubject))
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        if(isShowDia)
                            subscriber.showProgressDialog();
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * Unlike the other overloads, this one passes no lifecycle event or subject, and it uses
     * handleResult1 instead of handleResult.
     */
    public void toSubscribe(Observable o, final ProgressSubscriber subscriber, final boolean isShowDia) {//封装了订阅流程的方法
        o.compose(RxHelper.handleResult1())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        if (isShowDia)
                            subscriber.showProgressDialog();
                    }
                })
                .subscribe(subscriber);
    }
}

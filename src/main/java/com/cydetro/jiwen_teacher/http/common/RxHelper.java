/*
 * Turns an Observable of HttpResult envelopes into one of their data. handleResult1 subscribes on
 * the io scheduler, delivers on the main thread and replaces each failed envelope with an
 * ApiException error. handleResult does the same and adds takeUntil on a filtered lifecycle
 * stream, so the chosen event ends the request early.
 */
package com.cydetro.jiwen_teacher.http.common;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Unwraps HttpResult: the data on success, an ApiException of the code otherwise. Requests run on
 * the io thread and deliver on the main thread.
 */
public class RxHelper {

    /**
     * As handleResult1, and the request ends when the subject emits the given event.
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> handleResult(final ActivityLifeCycleEvent event, final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> tObservable) {
                Observable<ActivityLifeCycleEvent> ended = lifecycleSubject.filter(new Func1<ActivityLifeCycleEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityLifeCycleEvent e) {
                        // Only the given event passes. Others, such as PAUSE when the chosen event
                        // is DESTROY, are filtered out and do not stop the request.
                        return e.equals(event);
                    }
                });
                // When the event arrives, takeUntil completes the stream, so a request cut off
                // this way delivers neither data nor an error.
                return tObservable.compose(RxHelper.<T>handleResult1()).takeUntil(ended);
            }
        };
    }

    public static <T> Observable.Transformer<HttpResult<T>, T> handleResult1() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> tObservable) {
                return tObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                            @Override
                            public Observable<T> call(HttpResult<T> result) {
                                if (result.isSuccess()) {
                                    // RxJava 1 lets just emit null, so a success without data
                                    // reaches the subscriber as null.
                                    return Observable.just(result.getData());
                                }
                                // Built on the main thread: the code may open screens.
                                return Observable.error(new ApiException(result.getCode()));
                            }
                        });
            }
        };
    }
}

/*
 * Runs a one-shot, eleven-tick timer with RxJava and forwards each tick and the completion to a
 * listener on the Android main thread. The listener field is read when each event fires, so it can
 * be set or replaced before or during a run. With no listener set, events are dropped. realse
 * disposes the subscription held in mDisposable, which stops further callbacks.
 */
package com.cydetro.jiwen_teacher.util;

import com.cydetro.jiwen_teacher.helper.SecondCountLinstener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SecondCount {

    public Disposable mDisposable;

    private SecondCountLinstener secondCountLinstener;

    public SecondCountLinstener getSecondCountLinstener() {
        return secondCountLinstener;
    }

    public void setSecondCountLinstener(SecondCountLinstener secondCountLinstener) {
        this.secondCountLinstener = secondCountLinstener;
    }
    /**
     * 倒计时
     * The parameters are not used: the listener always receives 0..10, one value per second, starting immediately.
     */
    public void startReverseCount(int start, int end, int initial, int period) {
        // Ticks 0 through 10 arrive one second apart, the first at once, so completion comes about
        // ten seconds after the call. Calling again replaces mDisposable, so realse then stops
        // only the newest run.
        mDisposable = Flowable.intervalRange(0L, 11L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (secondCountLinstener != null) {
                            secondCountLinstener.SecondCount(aLong);
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (secondCountLinstener != null) {
                            secondCountLinstener.CountComplete();
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Does nothing if startReverseCount has never been called.
     */
    public void realse() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}

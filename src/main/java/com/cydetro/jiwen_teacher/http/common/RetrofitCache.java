/*
 * Returns the given Observable itself whatever isCache is, so subscribing still runs the original
 * request.
 */
package com.cydetro.jiwen_teacher.http.common;

import rx.Observable;

/**
 * Cache step of HttpUtil's cached request: the app keeps no response cache, so the request goes
 * to the server either way.
 */
public class RetrofitCache {

    public static <T> Observable<T> load(Observable<T> observable, boolean isCache) {
        return observable;
    }
}

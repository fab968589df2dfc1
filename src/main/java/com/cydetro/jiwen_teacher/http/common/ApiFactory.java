/*
 * Lazily creates and caches one TiKuApi and one EducationApi, each built by a fresh ApiRetrofit on
 * its first request.
 */
package com.cydetro.jiwen_teacher.http.common;

import com.cydetro.jiwen_teacher.http.api.EducationApi;
import com.cydetro.jiwen_teacher.http.api.TiKuApi;

public class ApiFactory {

    static TiKuApi tiKuApi;
    static EducationApi educationApi;

    protected static final Object monitor = new Object();

    /**
     * 获取单例的Apiservice
     */
    public static TiKuApi getTiKuApiSingleton() {
        // Both getters lock the shared monitor, so the null check and the assignment happen
        // together and concurrent first calls build one instance.
        synchronized (monitor) {
            if (tiKuApi == null) {
                tiKuApi = new ApiRetrofit().getTikuApiService();
            }
            return tiKuApi;
        }
    }

    public static EducationApi getEducationApiSingleton() {
        synchronized (monitor) {
            if (educationApi == null) {
                educationApi = new ApiRetrofit().getEducationApiService();
            }
            return educationApi;
        }
    }
}

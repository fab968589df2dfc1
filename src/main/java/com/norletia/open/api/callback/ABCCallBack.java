/*
 * Adapts Retrofit's two-method callback into onSuccess and onError. A failure carrying a
 * ResultException passes on its code and message, and any other failure gives code -10000 with a
 * null message. A response is routed by whether its body is null.
 */
package com.norletia.open.api.callback;

import com.norletia.common.api.exception.ResultException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ABCCallBack<T> implements Callback<T> {


    public void onLoading(long total, long current){}

    public abstract void onError(int errorCode, String errMsg);

    public abstract void onSuccess(T t);

    @Override
    public final void onFailure(Call<T> call, Throwable e) {
        if (e instanceof ResultException){
            ResultException resultException = (ResultException) e;
            onError(resultException.errCode,resultException.msg);
        }else {
            // generic failure code for non-API errors
            onError(-10000,null);
        }
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        T t = response.body();
        // A response with a null body is reported through onError with its HTTP status.
        if (t != null){
            onSuccess(t);
        }else {
            onError(response.code(), response.message());
        }
    }
}

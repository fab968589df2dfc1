/*
 * Supplies the update library's HttpManager. asyncPost asks the education API for the latest
 * version record and turns it into a JSON UpDateResult for the library's callback. download
 * fetches the package file with OkHttpUtils while relaying start, progress, errors and the
 * finished file. The version request is built from the TOKEN stored in SPUtil and the value 4, not
 * from the url or params it is given. Its result arrives through a ProgressSubscriber bound to the
 * application context, whose _onNext and _onError both end in callBack.
 */
package com.cydetro.jiwen_teacher.http.common;

import android.support.annotation.NonNull;

import com.cydetro.jiwen_teacher.base.App;
import com.cydetro.jiwen_teacher.http.result.UpDataBean;
import com.cydetro.jiwen_teacher.http.result.UpDateResult;
import com.cydetro.jiwen_teacher.util.CommonUtils;
import com.cydetro.jiwen_teacher.util.GsonUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

/*
 * 升级
 */

public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {

    }

    @Override
    public void asyncPost(@NonNull String newVersionUrl, @NonNull Map<String, String> params, @NonNull Callback callBack) {
        Observable<HttpResult<UpDataBean>> observable = ApiFactory.getEducationApiSingleton().upDataApp(SPUtil.stringOut("TOKEN"), 4);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<UpDataBean>(App.getInstance()) {
            @Override
            protected void _onNext(UpDataBean upDataBean) {
                // An update is offered only when the server's version code is strictly greater;
                // for example server 12 against local 11 offers one, while 11 against 11 falls
                // through to the up-to-date error.
                if (upDataBean.getCurrent_version() > CommonUtils.getLocalVersion()) {
                    // An update_status of 1 marks the update as forced; any other value builds the
                    // same result with the forced flag false.
                    if (upDataBean.getUpdate_status() == 1) {
                        //强制
                        UpDateResult result = new UpDateResult("Yes", upDataBean.getCurrent_version_name(), upDataBean.getVersion_update_address(),
                                upDataBean.getUpdate_content(), upDataBean.getFileSize(), true, "");
                        // The library receives the result as a JSON string, so the UpDateResult is
                        // serialized with the shared Gson instance.
                        String jsonString = GsonUtil.getInstance().toJson(result);
                        callBack.onResponse(jsonString);
                    } else {
                        //非强制
                        UpDateResult result = new UpDateResult("Yes", upDataBean.getCurrent_version_name(), upDataBean.getVersion_update_address(),
                                upDataBean.getUpdate_content(), upDataBean.getFileSize(), false, "");
                        String jsonString = GsonUtil.getInstance().toJson(result);
                        callBack.onResponse(jsonString);
                    }
                } else {
                    callBack.onError("已经是最新版本");
                }
            }

            // ProgressSubscriber has already reduced the failure to one message, which is passed
            // straight to the library.
            @Override
            protected void _onError(String message) {
                callBack.onError(message);
            }
        }, false);
    }


    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        // Adds an http scheme only when neither scheme text appears anywhere in the url, so a bare
        // host path becomes an http url and anything already carrying a scheme is used unchanged.
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // validateError folds the exception and the response into the value handed
                        // to the library.
                        callback.onError(validateError(e, response));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.onResponse(response);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The superclass hook runs first, then the library is told the download is
                        // starting.
                        super.onBefore(request, id);
                        callback.onBefore();
                    }
                });

    }
}

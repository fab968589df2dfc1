/*
 * One OkHttp client shared by a Retrofit instance per service interface; the created services are
 * kept in a map keyed by interface. Each request passes three interceptors in order. The first
 * adds the listener's headers and fields, the second hands the exchange to the listener, and
 * logging is last, so it sees the rewritten request. Replies are decoded by Gson behind an
 * envelope check. The listener should be set before requests run.
 */
package com.norletia.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norletia.common.api.exception.ResultException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services over one OkHttp client. The listener adds headers and form fields to every
 * request and runs the exchange itself; a reply whose envelope is not successful fails the call
 * with a ResultException.
 */
public class ApiManager {

    private final OkHttpClient client;
    /**
     * Concurrent, so addService and getService may run on different threads. Adding the same
     * interface again replaces the earlier service.
     */
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    /**
     * Volatile because requests run on OkHttp's threads while setInterceptListener is called
     * elsewhere. Each interceptor copies it once into a local, so one pass sees one listener.
     */
    private volatile InterceptListener interceptListener;

    public ApiManager(Context context, HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(level);
        client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(addCommon(chain.request()));
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        InterceptListener listener = interceptListener;
                        // A listener here owns the exchange. It must call chain.proceed itself,
                        // and whatever it returns, even a response it built, goes back to
                        // Retrofit.
                        Response response = listener == null ? chain.proceed(chain.request()) : listener.interceptResp(chain);
                        // A null from the listener becomes an IOException naming the URL, so the
                        // call fails through Retrofit's normal failure path.
                        if (response == null) {
                            throw new IOException("no response for " + chain.request().url());
                        }
                        return response;
                    }
                })
                .addInterceptor(logging)
                .build();
    }

    /**
     * Sets this URL's headers, replacing any with the same name, and merges the extra fields into
     * multipart, form or empty bodies. JSON bodies and GETs without a body get the headers only.
     */
    private Request addCommon(Request request) {
        InterceptListener listener = interceptListener;
        if (listener == null) {
            return request;
        }
        String url = request.url().toString();
        Request.Builder builder = request.newBuilder();
        // Neither getInterceptHead nor getInterceptBody may return null, because their results are
        // iterated without a check.
        for (Map.Entry<String, String> head : listener.getInterceptHead(url).entrySet()) {
            builder.header(head.getKey(), head.getValue());
        }
        Map<String, String> fields = listener.getInterceptBody(url);
        RequestBody body = request.body();
        if (body instanceof MultipartBody) {
            // Parts are copied in order and the fields appended after them. The multipart type is
            // kept, but a new boundary is generated.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(((MultipartBody) body).type());
            for (MultipartBody.Part part : ((MultipartBody) body).parts()) {
                multipart.addPart(part);
            }
            for (Map.Entry<String, String> field : fields.entrySet()) {
                multipart.addFormDataPart(field.getKey(), field.getValue());
            }
            builder.method(request.method(), multipart.build());
        } else if (body instanceof FormBody || (body != null && isEmpty(body))) {
            FormBody.Builder form = new FormBody.Builder();
            if (body instanceof FormBody) {
                FormBody old = (FormBody) body;
                for (int i = 0; i < old.size(); i++) {
                    // addEncoded copies pairs that are already encoded, so they are not encoded
                    // twice; the new fields go through add, which encodes them.
                    form.addEncoded(old.encodedName(i), old.encodedValue(i));
                }
            }
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // A name the form already has is appended a second time, not replaced.
                form.add(field.getKey(), field.getValue());
            }
            builder.method(request.method(), form.build());
        }
        return builder.build();
    }

    private static boolean isEmpty(RequestBody body) {
        try {
            return body.contentLength() == 0;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each call builds its own Retrofit over the shared client. A baseUrl with a path must end in
     * '/', or the builder throws. The envelope factory is registered before Gson, so it is asked
     * first and wraps Gson's converter.
     */
    public void addService(Class<?> service, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post) // results on the main thread, as on a device
                .addConverterFactory(new EnvelopeConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        services.put(service, retrofit.create(service));
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        // Returns null for an interface never passed to addService.
        return (T) services.get(service);
    }

    public void setInterceptListener(InterceptListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    /**
     * Reads replies with the next converter (Gson) and throws ResultException for an envelope
     * that says it failed.
     */
    private static class EnvelopeConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // nextResponseBodyConverter skips this factory and returns Gson's converter for the
            // same type.
            final Converter<ResponseBody, Object> next = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    Object result = next.convert(value);
                    // Only reply types that implement IApiBaseResponse are checked; other types
                    // pass through. The thrown exception fails the call instead of delivering the
                    // body.
                    if (result instanceof IApiBaseResponse && !((IApiBaseResponse) result).isSuccess()) {
                        IApiBaseResponse resp = (IApiBaseResponse) result;
                        throw new ResultException(resp.getErrorCode(), resp.getErrorMsg());
                    }
                    return result;
                }
            };
        }
    }

    public interface InterceptListener {
        /**
         * Each method is called once per request on OkHttp's threads, with the full request URL,
         * query included.
         */
        ConcurrentHashMap<String, String> getInterceptBody(String url);

        ConcurrentHashMap<String, String> getInterceptHead(String url);

        Response interceptResp(Interceptor.Chain chain);
    }
}

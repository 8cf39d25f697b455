/*
 * Builds Retrofit service proxies for HTTP APIs on shared OkHttp clients. The create methods
 * differ only in their response converter (SimpleXml, scalars or Gson) and their client, and all
 * return RxJava 2 call types. The two static clients are configured alike: AddressSetting's
 * interceptor, then an interceptor that rebuilds every request's headers from getHeaders, then
 * body-level logging. Both use 15-second timeouts and retry on connection failure. Because
 * getHeaders runs per request, a token saved in Settings is sent from the next request on, without
 * rebuilding any service.
 */
package cn.com.privemex.helper;

import android.text.TextUtils;

import cn.com.privemex.global.GlobalApplication;
import cn.com.privemex.utils.LogHelper;

import com.norvetra.delegate.prefs.Settings;
import com.norvetra.http.interceptor.LoggingInterceptor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitCreateHelper {

    private static String TAG = "RetrofitCreateHelper";

    private static class RetrofitCreateHelperHolder {
        private static final RetrofitCreateHelper INSTANCE = new RetrofitCreateHelper();
    }

    public static RetrofitCreateHelper getInstance() {
        return RetrofitCreateHelperHolder.INSTANCE;
    }

    private RetrofitCreateHelper() {
    }

    /**
     * 设置超时时间
     */
    private static final int TIMEOUT_READ = 15;
    private static final int TIMEOUT_CONNECTION = 15;

    private static LoggingInterceptor.Builder loggingInterceptor = new LoggingInterceptor.Builder()
            .hideVerticalLine()
            .request()
            .requestTag(TAG)
            .response()
            .responseTag(TAG).loggable(false);



    /**
     * Application interceptors run in the order added, so the logger, added last, prints each
     * request with the common headers already applied. Used by createByXML, createByHiString and
     * createByJson.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(AddressSetting.interceptor())
            .addInterceptor(RetrofitCreateHelper.Interceptor())
            .addInterceptor(RetrofitCreateHelper.loggingInterceptor())
            .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    private static HttpLoggingInterceptor loggingInterceptor() {

        // With Level.BODY each header is logged as its own line, so dropping lines that start with
        // Authorization keeps the token out of the log while bodies still print.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
            // 不打印鉴权信息
            if (message.startsWith("Authorization")) {
                return;
            }
            LogHelper.e(TAG, "log: " + message);
        });
        //显示的日志级别
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Can be Level.BASIC, Level.HEADERS, or Level.BODY
        return loggingInterceptor;
    }

    private static Interceptor HeaderInterceptor() {
        // 原样转发请求
        Interceptor HeaderInterceptor = chain -> {
            Request request = chain.request();

            return chain.proceed(request);
        };
        return HeaderInterceptor;
    }
    private static Interceptor Interceptor() {
        // 为请求添加公共请求头
        Interceptor HeaderInterceptor = chain -> {
            Request request = chain.request();

            // headers(...) replaces the whole header set, so any header the original request
            // carried, such as one declared on a service method, is dropped rather than merged.
            Request build = request.newBuilder()
                    .headers(Headers.of(getHeaders()))
                    .build();

            return chain.proceed(build);
        };
        return HeaderInterceptor;
    }

    /**
     * Configured the same as okHttpClient but as a separate instance with its own connection pool;
     * only createByHeadersJson uses it.
     */
    private static OkHttpClient HttpClient = new OkHttpClient.Builder()
            .addInterceptor(AddressSetting.interceptor())
            .addInterceptor(RetrofitCreateHelper.Interceptor())
            .addInterceptor(RetrofitCreateHelper.loggingInterceptor())
            .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    public static <T> T createByXML(String baseUrl, Class<T> tClass) {

        // Builds a new Retrofit and proxy on every call and shares only the OkHttp client, so
        // callers that keep the returned service avoid repeating this work.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(tClass);
    }

    public static <T> T createByHiString(String baseUrl, Class<T> tClass) {

        // The scalars converter passes bodies as String or primitive values without parsing them.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(tClass);
    }

    public static <T> T createByJson(String baseUrl, Class<T> tClass) {

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(tClass);
    }

    public static <T> T createByHeadersJson(String baseUrl, Class<T> tClass) {

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(tClass);
    }

    /**
     * A default OkHttpClient with no common headers, no logging and default timeouts; only the
     * address setting applies.
     */
    public static <T> T createByDown(String baseUrl, Class<T> tClass) {
        // A new OkHttpClient is built on each call, so each service from this method has its own
        // connection pool and dispatcher.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().addInterceptor(AddressSetting.interceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(tClass);
    }

    // 请求头信息
    private static HashMap<String, String> getHeaders() {
        // Called from the header interceptor for every request, so each request re-reads the token
        // and writes the two log lines below.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("webp", "true");
        headers.put("Connection", "keep-alive");

        LogHelper.d("goooood", "getHeaders");
        LogHelper.e("retro", "getHeaders");
        //拦截器 求情接口时自动添加头
        if (!TextUtils.isEmpty(Settings.Companion.create(GlobalApplication.getContext()).getToken().trim())){
            LogHelper.d("goooood", "!TextUtils.isEmpty(Settings.Companion.create(GlobalApplication.getContext()).getToken().trim())");
            headers.put("Authorization", Settings.Companion.create(GlobalApplication.getContext()).getToken().trim());
        }
        return headers;
    }

}

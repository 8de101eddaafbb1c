/*
 * Builds one shared OkHttp and Retrofit stack for the app's REST calls and hands out the generated
 * ApiService. Each request passes through three interceptors in turn. The first adds a format/json
 * pair. The second moves two OAuth paths to other hosts, attaches the stored login token and
 * checks the reply for a logged-out status. The third logs bodies with the token header masked.
 * The singleton is built on the first getInstance call, and cancelAll searches the same client's
 * dispatcher for tagged calls.
 */
package app.network;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zenreria.app.highwork.bean.base.BaseBean;
import com.zenreria.app.highwork.bean.login.OneKeyLoginBean;
import com.zenreria.app.highwork.ui.act.LoginHomeActivity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import utils.ActivityStack;
import utils.JsonUtils;
import utils.Logger;
import utils.SpUtils;

import retrofit2.converter.gson.GsonConverterFactory;
import config.HttpClientConfigurer;
import interceptor.CommonParams;
import event.EventMessage;
import event.EventType;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * 网络请求管理类
 */
public class ApiClient {

    private ApiService apiService;
    private Retrofit retrofit;
    /**
     * Kept so cancelAll can search this client's dispatcher; the Retrofit instance sends through
     * the same client.
     */
    private OkHttpClient okHttpClient;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added first, so it runs before the header interceptor and the logger, and the logged
        // request already carries its format/json pair.
        builder.addInterceptor(new CommonParams.Builder().addParam("format", "json").build());
        //path的url会和baseUrl组合成新的url
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String mString = request.url().toString();
                String newUrl = "";
                // The substring may appear anywhere in the URL. For a request to
                // access_token?code=x, everything from access_token on is kept and placed after
                // oauthUrl, dropping baseUrl. A URL holding both words ends up on snsUrl, because
                // the second check overwrites newUrl.
                if (mString.contains("access_token")) {
                    String mSub = mString.substring(mString.indexOf("access_token"));
                    newUrl = ServerUrls.oauthUrl + mSub;
                }
                if (mString.contains("userinfo")) {
                    String mSub1 = mString.substring(mString.indexOf("userinfo"));
                    newUrl = ServerUrls.snsUrl + mSub1;
                }
                Request.Builder mBuilder = request.newBuilder();
                // An empty newUrl means neither word matched, and the URL resolved from baseUrl is
                // kept.
                if (!TextUtils.isEmpty(newUrl)) {
                    mBuilder.url(newUrl);
                }

                // Read on every request, so a login or logout takes effect on the next call; when
                // no user parses, the token header is sent as an empty string.
                String stringToShared = SpUtils.getString("user_info", "");
                OneKeyLoginBean.UserBean userinfo = JsonUtils.fromJson(stringToShared,OneKeyLoginBean.UserBean.class);
                String token = userinfo == null ? "" : userinfo.getToken();
                // method(...) carries the original verb and body onto the rebuilt request.
                Response response = chain.proceed(mBuilder.header("format", "json").header("token",token)
                        .header("terminal", "APP")
                        .method(request.method(), request.body()).build());

                // 状态为-1时清除登录信息，并跳转到LoginHomeActivity
                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                // Asking for Long.MAX_VALUE bytes loads the whole body into the source's buffer.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.getBuffer();

                // The charset comes from Content-Type when it names one, otherwise UTF-8.
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                // Decoding a clone leaves the buffered bytes unread, so Retrofit's Gson converter
                // can still consume the same body after this interceptor returns.
                String bodyString = buffer.clone().readString(charset);
                BaseBean baseBean = JsonUtils.fromJson(bodyString, BaseBean.class);
                // Status -1 clears the stored login data, posts EXIT_LOGIN and opens
                // LoginHomeActivity with CLEAR_TOP from the current activity. The response is
                // still returned unchanged.
                // A body that is not a {status, ...} object (an empty body, or a gateway's HTML error
                // page) parses to null, and getStatus() throws.
                if (baseBean.getStatus() == -1) {
                    SpUtils.putString("", "user_info");
                    SpUtils.putBoolean(false, "is_login");
                    SpUtils.putString("","VIPBEAN");
                    EventBus.getDefault().post(new EventMessage(EventType.EXIT_LOGIN));
                    Activity currentActivity = ActivityStack.getInstance().currentActivity();
                    if (currentActivity != null) {
                        Intent intent = new Intent(currentActivity, LoginHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        currentActivity.startActivity(intent);
                    }
                }

                return response;
            }
        });
        // Added after the header interceptor, so the logged request includes the token header,
        // which the logger masks.
        builder.addInterceptor(loggingInterceptor);
        // Timeouts are set after configure, so they override any the configurer set: reads,
        // connects and writes each get 60 seconds.
        builder = HttpClientConfigurer.getInstance().configure(builder);
        okHttpClient = builder.readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // Relative @GET/@POST paths resolve against baseUrl; Gson parses bodies, and the RxJava 3
        // adapter lets ApiService return Observable.
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrls.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        apiService = retrofit.create(ApiService.class);
    }




    /**
     * Static, so it is set when ApiClient's class loads, before getInstance touches
     * ApiClientHolder and runs the constructor that adds it. Level BODY logs headers and full
     * bodies.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor
            (new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // 不在日志中输出登录token
                    if (message.startsWith("token:")) {
                        message = "token: ***";
                    }
                    Logger.log("myIntercepter", message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.BODY);


    //创建单例
    private static class ApiClientHolder {
        /**
         * The JVM initializes the holder once, on first access, so the client is built lazily
         * without explicit locking.
         */
        private final static ApiClient instance = new ApiClient();
    }

    /**
     * 单例获取ApiClient
     */
    public static final ApiClient getInstance() {
        return ApiClientHolder.instance;
    }

    /**
     * 将传入的String类型转换为json类型的RequestBody
     *
     * @param json String数据
     * @return json类型数据
     */
    public static RequestBody createJsonBody(String json) {
        // OkHttp encodes the string as UTF-8 here, since the media type names no charset.
        return RequestBody.create(json,
                MediaType.parse("application/json"));
    }

    /**
     * 用来取消一个请求
     *
     * @param tag 请求的标记
     */
    public void cancelRequest(Object tag) {
        // Delegates to cancelAll with the same tag.
        cancelAll(tag);
    }

    /**
     * 用来取消一个请求
     *
     * @param tag 请求的标记
     */
    public void cancelAll(Object tag) {
        // A null tag cancels nothing.
        if (tag == null) {
            return;
        }

        // Locks the dispatcher's Class object, which makes concurrent cancelAll calls run one
        // after another.
        synchronized (okHttpClient.dispatcher().getClass()) {
            // Both queued and running calls are scanned; a call matches when its request tag
            // equals the given tag by equals().
            for (Call call : okHttpClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : okHttpClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 获取网络请求接口实例
     *
     * @return ApiService网络请求实例
     */
    public ApiService getApi() {
        return apiService;
    }

}

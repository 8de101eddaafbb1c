/*
 * Drives ApiClient's shared client under Robolectric against a local CourseApiServer started
 * before each test, then checks what the server recorded for each request as a map of path, query
 * and parameter values. EventBus messages are collected by this test instance so tests can wait
 * for them. tearDown stops the server and clears the API URL setting so no redirect carries into
 * the next test. Calls come either from screens that fire their own requests or straight from
 * ApiService.
 */
package com.zenreria.app.highwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.network.ApiClient;
import app.network.ApiService;
import app.network.ServerUrls;

import com.zenreria.app.highwork.bean.base.BaseBean;
import com.zenreria.app.highwork.ui.act.FirstSelectSubjectActivity;
import com.zenreria.app.highwork.ui.act.LoginHomeActivity;
import com.zenreria.app.highwork.ui.act.me.MeSettingActivity;

import config.HttpClientConfigurer;
import courseapi.CourseApiServer;
import event.EventMessage;
import event.EventType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import observer.HttpObserver;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import utils.SpUtils;

/** The network client (ApiClient with its interceptors) against the course API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Token put in the saved user info by the first test; the assertions look for it in the
     * server's record and for its absence from the log.
     */
    private static final String TOKEN = "3f9c1a7e5b2d4c80a6e1"; // 王建国 in the stand-in's data

    private CourseApiServer server;
    /**
     * A copy-on-write list because events are added by EventBus delivery while the test reads it.
     */
    private final List<EventMessage> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
        // Cleared after every test, since one test points calls at the local server through this
        // property.
        System.clearProperty(HttpClientConfigurer.API_URL_SETTING);
    }

    /**
     * Every EventMessage posted during a test lands here in posting order; the logout test reads
     * the first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    private static ApiService api() {
        return ApiClient.getInstance().getApi();
    }

    @Test
    public void everyCallCarriesHeadersTokenAndFormatAndTheLogMasksTheToken() throws Exception {
        // Logged-in state with a saved token, so the screen's own request should carry that token.
        SpUtils.putBoolean(true, "is_login");
        SpUtils.putString("{\"token\":\"" + TOKEN + "\",\"name\":\"王建国\"}", "user_info");
        // The try block destroys the screen once its first reply has arrived.
        try (ActivityController<FirstSelectSubjectActivity> c =
                     Robolectric.buildActivity(FirstSelectSubjectActivity.class).setup()) {
            View form = c.get().findViewById(R.id.layout_first_select_subject);
            TestSupport.waitUntil(() -> form.getVisibility() == View.VISIBLE); // the subject list arrived
        }
        SpUtils.putString("", "user_info"); // no user: token ""
        // blockingFirst makes the second request finish before the server's record is read.
        api().getBannerList(Map.of("locationTypes", "4")).blockingFirst();

        List<Map<String, String>> seen = server.requests();
        // Exactly two recorded requests: the screen's subject list first, then the banner call.
        assertEquals(2, seen.size());
        assertEquals("public/getTwocCatalog", seen.get(0).get("path"));
        assertEquals(TOKEN, seen.get(0).get("token"));
        assertEquals("", seen.get(1).get("token"));
        for (Map<String, String> r : seen) {
            assertEquals("json", r.get("format"));
            assertEquals("APP", r.get("terminal"));
            // Wrapping the query in & makes the check match only a whole parameter, e.g.
            // a=1&format=json becomes &a=1&format=json& and contains &format=json&, while
            // format=jsonp would not.
            assertTrue(r.get("query"), ("&" + r.get("query") + "&").contains("&format=json&"));
        }
        List<String> log = ShadowLog.getLogsForTag("myIntercepter").stream().map(l -> l.msg).toList();
        assertTrue(log.contains("token: ***"));
        // Besides the masked line appearing, no token line may hold the real value.
        assertFalse(log.stream().anyMatch(line -> line.startsWith("token:") && line.contains(TOKEN)));
    }

    @Test
    public void accessTokenAndUserinfoUrlsMoveToTheWeixinBases() {
        // oauthUrl and snsUrl are static fields; they are saved, pointed at the local server, and
        // restored in finally so later tests get the real bases.
        String oauth = ServerUrls.oauthUrl;
        String sns = ServerUrls.snsUrl;
        ServerUrls.oauthUrl = server.baseUrl() + "oauth2/";
        ServerUrls.snsUrl = server.baseUrl() + "sns/";
        try {
            // The stand-in answers these unknown paths with 404; only the path it saw matters here.
            api().getAccessToken(Map.of("appid", "wx1", "code", "c1")).test().awaitDone(10, TimeUnit.SECONDS);
            // The userinfo URL holds "access_token" too: userinfo wins.
            api().getWxUserInfo(Map.of("access_token", "at1", "openid", "o1")).test().awaitDone(10, TimeUnit.SECONDS);
        } finally {
            ServerUrls.oauthUrl = oauth;
            ServerUrls.snsUrl = sns;
        }
        List<Map<String, String>> seen = server.requests();
        // Each call's path stays under its own base, and its parameters arrive in the query.
        assertEquals("oauth2/access_token", seen.get(0).get("path"));
        assertTrue(seen.get(0).get("query").contains("code=c1"));
        assertEquals("sns/userinfo", seen.get(1).get("path"));
        assertTrue(seen.get(1).get("query").contains("access_token=at1"));
    }

    @Test
    public void statusMinusOneLogsOutOpensLoginAndStillDeliversTheReply() throws Exception {
        SpUtils.putBoolean(true, "is_login");
        SpUtils.putString("{\"token\":\"expired-token\"}", "user_info");
        // A saved VIPBEAN value gives the logout something to clear, so the empty string read
        // later shows it was reset.
        SpUtils.putString("[{\"type\":1}]", "VIPBEAN");
        try (ActivityController<MeSettingActivity> c = Robolectric.buildActivity(MeSettingActivity.class).setup()) {
            AtomicReference<BaseBean<?>> reply = new AtomicReference<>();
            api().getVipInfo(Map.of("level", "252"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<BaseBean<?>>() {
                        @Override
                        public void onNext(BaseBean<?> bean) {
                            reply.set(bean);
                        }
                    });
            TestSupport.waitUntil(() -> reply.get() != null && !events.isEmpty());

            assertEquals(-1, reply.get().getStatus());
            assertEquals("登录已失效，请重新登录", reply.get().getMsg());
            // The default passed is null, so getting "" shows the key was overwritten with an
            // empty string rather than left unset.
            assertEquals("", SpUtils.getString("user_info", null));
            assertFalse(SpUtils.getBoolean("is_login", true));
            assertEquals("", SpUtils.getString("VIPBEAN", null));
            assertEquals(EventType.EXIT_LOGIN, events.get(0).type);
            Intent login = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(LoginHomeActivity.class.getName(), login.getComponent().getClassName());
            // The login screen must start with FLAG_ACTIVITY_CLEAR_TOP set, tested by masking the
            // flags.
            assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    @Test
    public void cancelAllCancelsQueuedAndRunningCallsWithTheTag() throws Exception {
        // ApiService's calls carry no tag that cancelAll matches, so tagged calls are made on the client itself.
        Field field = ApiClient.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        // The same client instance ApiClient uses, read through its private okHttpClient field, so
        // cancelAll acts on these calls.
        OkHttpClient client = (OkHttpClient) field.get(ApiClient.getInstance());
        // Failures are reported on OkHttp's dispatcher threads, hence a thread-safe list.
        List<Call> failed = new CopyOnWriteArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed.add(call);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        };
        // A server that takes connections but never answers keeps the calls running.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/app/slow";
            for (int i = 0; i < 6; i++) { // five run (per-host limit), the sixth waits in the queue
                client.newCall(new Request.Builder().url(url).tag("screen-A").build()).enqueue(callback);
            }
            Call other = client.newCall(new Request.Builder().url(url).tag("screen-B").build());
            other.enqueue(callback);
            // OkHttp's dispatcher runs at most five calls per host by default, so the sixth
            // screen-A call and the screen-B call both wait: two queued.
            assertEquals(2, client.dispatcher().queuedCallsCount());

            ApiClient.getInstance().cancelAll("screen-A");
            // All six screen-A calls fail: the five running and the one queued, 5 + 1 = 6.
            TestSupport.waitUntil(() -> failed.size() == 6);
            assertTrue(failed.stream().allMatch(Call::isCanceled));
            // The screen-B call shares host and client but has a different tag, so it survives
            // cancelAll.
            assertFalse(failed.contains(other));
            assertFalse(other.isCanceled());
            other.cancel();
        }
    }

    @Test
    public void createJsonBodyMakesAnApplicationJsonBody() throws Exception {
        String json = "{\"name\":\"王建国\"}";
        RequestBody body = ApiClient.createJsonBody(json);
        // Only type and subtype are compared, so a charset parameter on the media type does not
        // affect the check.
        assertEquals("application/json", body.contentType().type() + "/" + body.contentType().subtype());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // The body bytes decode back to the same string, including its non-ASCII characters.
        assertEquals(json, buffer.readUtf8());
    }

    @Test
    public void theSettingIsReadOnEachCallAndUnsetLeavesCallsOnBaseUrl() throws Exception {
        System.clearProperty(HttpClientConfigurer.API_URL_SETTING);
        TestObserver<?> unset = api().getBannerList(Map.of("locationTypes", "4")).test();
        unset.awaitDone(30, TimeUnit.SECONDS);
        // No network needed: the call fails on baseUrl's host and this machine's server sees nothing.
        unset.assertError(e -> String.valueOf(e.getMessage()).contains("www.course-api.example"));
        // An empty record shows the unset call never reached the local server.
        assertTrue(server.requests().isEmpty());

        System.setProperty(HttpClientConfigurer.API_URL_SETTING, server.baseUrl());
        // The same singleton client as before now reaches the local server, which shows the
        // property is read on each call rather than when the client is built.
        assertEquals(1, api().getBannerList(Map.of("locationTypes", "4")).blockingFirst().getStatus());
        // Only the part after baseUrl is kept, so the recorded path starts at bannerLink.
        assertEquals("bannerLink/bannerOrAd", server.requests().get(0).get("path"));
    }
}

/*
 * Tests BaseWebViewActivity by launching it with "url" and "title" extras. Each test then calls
 * the WebChromeClient and WebViewClient the activity installed on its WebView directly, as a real
 * WebView would. It asserts on the header text, progress bar, no-network panel, started intents
 * and the URL Robolectric's shadow last loaded. Every test opens its own ActivityController in
 * try-with-resources, so one activity never leaks into the next test.
 */
package com.zenreria.app.highwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenreria.app.highwork.ui.act.BaseWebViewActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** BaseWebViewActivity, driven through the clients it sets on its WebView (Robolectric's WebView shadow). */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    /**
     * The https page every test launches with; the link test checks that app-scheme links leave it
     * as the last loaded URL.
     */
    private static final String URL = "https://app.example/h5/changjian_wenti.html";

    /** As the app opens it (MainFragment4's custom links, banners): the "url" and "title" extras. */
    private static ActivityController<BaseWebViewActivity> start(String title) {
        // Both extras are always set, so a null title reaches the activity as an explicit null
        // extra rather than a missing key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra("url", URL).putExtra("title", title);
        // setup() runs create, start and resume, so the WebView has its clients and has loaded the
        // URL before any assertion runs.
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup();
    }

    private static WebView web(BaseWebViewActivity activity) {
        return activity.findViewById(R.id.wb_info);
    }

    private static String title(BaseWebViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.headTitle)).getText().toString();
    }

    @Test
    public void loadsTheUrlShowsTheTitleExtraAndProgressAndBackFinishes() {
        try (ActivityController<BaseWebViewActivity> c = start("常见问题")) {
            BaseWebViewActivity activity = c.get();
            WebView web = web(activity);
            // The activity loads the "url" extra itself during setup; nothing in the test calls
            // loadUrl.
            assertEquals(URL, shadowOf(web).getLastLoadedUrl());

            WebChromeClient chrome = shadowOf(web).getWebChromeClient();
            // A title extra wins over the page's own title, so "FAQ" is ignored and the header
            // keeps the extra.
            chrome.onReceivedTitle(web, "FAQ");
            assertEquals("常见问题", title(activity));
            // This page title is the exception: it replaces even the title extra with the
            // connection-error text.
            chrome.onReceivedTitle(web, "网页无法打开");
            assertEquals("连接错误", title(activity));

            ProgressBar bar = activity.findViewById(R.id.webProgressBar);
            // Below 100 the bar is shown and follows the value; at 100 it is hidden, so 40 gives a
            // visible bar at 40 and 100 gives GONE.
            chrome.onProgressChanged(web, 40);
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(40, bar.getProgress());
            chrome.onProgressChanged(web, 100);
            assertEquals(View.GONE, bar.getVisibility());

            // The back arrow finishes the activity rather than navigating back inside the WebView.
            activity.findViewById(R.id.img_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void withoutTitleExtraThePageTitleIsShown() {
        try (ActivityController<BaseWebViewActivity> c = start(null)) {
            WebView web = web(c.get());
            // A WebView reports the title it holds; the shadow's title stands for the page's.
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, web.getTitle());
            assertEquals(web.getTitle(), title(c.get()));
            assertFalse(title(c.get()).isEmpty());
        }
    }

    @Test
    public void aLoadErrorShowsTheNoNetworkPanel() {
        try (ActivityController<BaseWebViewActivity> c = start("常见问题")) {
            BaseWebViewActivity activity = c.get();
            WebView web = web(activity);
            // Any load error hides the WebView and shows the shared no-data panel with the
            // no-network string.
            shadowOf(web).getWebViewClient()
                    .onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", URL);
            assertEquals(View.GONE, web.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
            assertEquals(activity.getString(R.string.t_and_c_no_network),
                    ((TextView) activity.findViewById(R.id.tv_no_data)).getText().toString());
        }
    }

    @Test
    public void appLinksOpenOutsideOtherLinksLoadInPlaceAndSslErrorsCancel() {
        try (ActivityController<BaseWebViewActivity> c = start("常见问题")) {
            BaseWebViewActivity activity = c.get();
            WebView web = web(activity);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // Each non-http scheme must be handed to the system as an ACTION_VIEW intent carrying
            // the exact link, and reported as handled.
            for (String link : new String[]{"weixin://dl/business/?t=abc", "alipays://platformapi/startapp?appId=1",
                    "tel://4008001234", "baiduboxapp://v1/browser/open?url=x"}) {
                assertTrue(client.shouldOverrideUrlLoading(web, link));
                Intent view = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals(link, view.getDataString());
            }
            // None of those links reached the WebView, so the launch URL is still the last one it
            // loaded.
            assertEquals(URL, shadowOf(web).getLastLoadedUrl());

            String next = "https://app.example/h5/baokao_zhinan.html";
            // An https link is also reported as handled, but the activity loads it in its own
            // WebView and starts no intent.
            assertTrue(client.shouldOverrideUrlLoading(web, next));
            assertEquals(next, shadowOf(web).getLastLoadedUrl());
            assertNull(shadowOf(activity).getNextStartedActivity());

            boolean[] cancelled = {false};
            boolean[] proceeded = {false};
            SslErrorHandler handler = new SslErrorHandler() {
                @Override
                public void cancel() {
                    cancelled[0] = true;
                }

                @Override
                public void proceed() {
                    proceeded[0] = true;
                }
            };
            // A self-signed style certificate dated at the epoch; the handler only needs to see an
            // SslError for the cancel path.
            SslCertificate cert = new SslCertificate("app.example", "Unknown CA", new Date(0), new Date(0));
            // The client must cancel and never proceed, whatever the error type; the two flags
            // record which call it made.
            client.onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, cert, next));
            assertTrue(cancelled[0]);
            assertFalse(proceeded[0]);
        }
    }
}

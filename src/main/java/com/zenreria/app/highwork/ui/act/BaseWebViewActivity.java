/*
 * Shows a web page whose address and optional heading arrive as the "url" and "title" intent
 * extras. initData reads both extras and then calls initWebView. initWebView configures the
 * WebView, attaches a chrome client that drives the progress bar and the heading, attaches a view
 * client that handles errors and links, and finally loads the address. A load error replaces the
 * WebView with the no-data panel, which shows a no-network message and image. The back image runs
 * the normal back navigation.
 */
package com.zenreria.app.highwork.ui.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreria.app.highwork.R;
import com.zenreria.app.highwork.base.BaseActivity;

import utils.ResUtil;

/**
 * 功能说明 通用WebView页面
 */
public class BaseWebViewActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    TextView headTitle;

    @BindView(R.id.webProgressBar)
    ProgressBar webProgressBar;

    @BindView(R.id.wb_info)
    WebView webView;

    @BindView(R.id.iv_no_data)
    ImageView noImage;


    @BindView(R.id.tv_no_data)
    TextView noTips;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Heading from the "title" extra; when non-empty it takes precedence over the page's own title
     * in onReceivedTitle.
     */
    private String title;

    /**
     * Address from the "url" extra, read in initData and loaded at the end of initWebView.
     */
    protected String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web_view;
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript, DOM storage and file access are enabled. Zoom is fully disabled and text
        // zoom is fixed at 100 percent, so the font sizes below apply as given.
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setDefaultFontSize(20);
        mWebSettings.setMinimumFontSize(8);
        mWebSettings.setTextZoom(100);
        mWebSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
//                设置加载进度监听，隐藏进度条
                if (webProgressBar != null) {
                    // At 100 the bar is hidden; any lower value shows it at that value, so 40
                    // shows a bar 40 percent full.
                    if (progress == 100) {
                        webProgressBar.setVisibility(View.GONE);
                    } else {
                        webProgressBar.setVisibility(View.VISIBLE);
                        webProgressBar.setProgress(progress);
                    }
                }
                super.onProgressChanged(webView, progress);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
//                设置页面标题
                try {
                    // With a non-empty extra title and a non-null page title, the extra title is
                    // shown, unless the page title equals the fixed cannot-open text, which turns
                    // the heading into a connection-error text. In every other case the WebView's
                    // current title is shown.
                    if (!TextUtils.isEmpty(BaseWebViewActivity.this.title)) {
                        if (title != null && !TextUtils.isEmpty(BaseWebViewActivity.this.title)) {
                            if (!"网页无法打开".equals(title)) {
                                if (!TextUtils.isEmpty(BaseWebViewActivity.this.title)) {
                                    headTitle.setText(BaseWebViewActivity.this.title);
                                } else {
                                    headTitle.setText(title);
                                }
                            } else {
                                headTitle.setText("连接错误");
                            }
                        } else {
                            headTitle.setText(view.getTitle());
                        }
                    } else {
                        headTitle.setText(view.getTitle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The base call receives the activity's url field, not the url parameter of this
                // callback.
                super.onPageFinished(view, BaseWebViewActivity.this.url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the WebView and shows the no-data panel with the no-network text and
                // image; nothing in this class makes the WebView visible again.
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("erroe", errorCode + description);
                webView.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                noTips.setText(ResUtil.getString(R.string.t_and_c_no_network));
                noImage.setImageResource(R.drawable.ic_no_network);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the certificate error, so that resource is not loaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null address is left to the WebView's default handling.
                if (url == null) {
                    return false;
                }
                try {
                    // The four listed schemes are handed to another app through an ACTION_VIEW
                    // intent. If starting it throws, for instance because no app handles the
                    // scheme, returning false lets the WebView handle the address instead.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("tel://") || url.startsWith("baiduboxapp://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // Every other address is loaded in this same WebView, and returning true reports
                // it as handled.
                view.loadUrl(url);
                return true;
            }
        });
        // With no "url" extra nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initData() {
        // Both extras must be read before initWebView, which loads url and whose title callback
        // reads title.
        url = this.getIntent().getStringExtra("url");
        title = this.getIntent().getStringExtra("title");
        initWebView();
    }


    @OnClick(R.id.img_back)
    public void onViewClicked() {
        onBackPressed();
    }


    @Override
    public void setupWindow() {
        super.setupWindow();
        applyWindowStyle();
    }
}

package com.zenreria.app.highwork.ui.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenreria.app.highwork.R;

import d.b_2;
import d.c_2;

/**
 * Binds the views of activity_base_web_view into the activity's fields and routes back-button
 * clicks to onViewClicked.
 */
public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  private View backView;

  @UiThread
  public BaseWebViewActivity_ViewBinding(final BaseWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = c_2.c(source, R.id.headTitle, "field 'headTitle'", TextView.class);
    target.webProgressBar = c_2.c(source, R.id.webProgressBar, "field 'webProgressBar'", ProgressBar.class);
    target.webView = c_2.c(source, R.id.wb_info, "field 'webView'", WebView.class);
    target.noImage = c_2.c(source, R.id.iv_no_data, "field 'noImage'", ImageView.class);
    target.noTips = c_2.c(source, R.id.tv_no_data, "field 'noTips'", TextView.class);
    target.noLiner = c_2.c(source, R.id.ll_no_data, "field 'noLiner'", LinearLayout.class);
    view = c_2.b(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    // The anonymous listener holds the final target, so the activity stays reachable until unbind
    // removes it.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second unbind call
    // throws instead of clearing twice.
    BaseWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.webProgressBar = null;
    target.webView = null;
    target.noImage = null;
    target.noTips = null;
    target.noLiner = null;

    // Removing the listener drops the captured activity reference held by the back view.
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Connects BaseWebViewActivity to its layout. The constructor looks up each bound view by id,
 * stores it in the matching activity field and wires the back image to onViewClicked. unbind
 * undoes all of it, after which the activity's view fields read null.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  private View backView;

  @UiThread
  public BaseWebViewActivity_ViewBinding(final BaseWebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or its view has another type, so the
    // layout and the field types must agree.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", TextView.class);
    target.webProgressBar = Utils.findRequiredViewAsType(source, R.id.webProgressBar, "field 'webProgressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_info, "field 'webView'", WebView.class);
    target.noImage = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'noImage'", ImageView.class);
    target.noTips = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'noTips'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores taps that follow in quick succession, so a burst of taps
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.webProgressBar = null;
    target.webView = null;
    target.noImage = null;
    target.noTips = null;
    target.llNoData = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}

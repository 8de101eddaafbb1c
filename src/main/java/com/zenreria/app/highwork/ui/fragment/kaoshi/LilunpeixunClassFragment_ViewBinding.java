package com.zenreria.app.highwork.ui.fragment.kaoshi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreria.app.highwork.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and the grid list of LilunpeixunClassFragment. There are no click
 * bindings; the rows set their own listeners.
 */
public class LilunpeixunClassFragment_ViewBinding implements Unbinder {
  private LilunpeixunClassFragment target;

  @UiThread
  public LilunpeixunClassFragment_ViewBinding(final LilunpeixunClassFragment target, View source) {
    this.target = target;

    // These ids and field names must stay matched with the @BindView fields in
    // LilunpeixunClassFragment.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_router, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LilunpeixunClassFragment target = this.target;
    // A second unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleView = null;
  }
}

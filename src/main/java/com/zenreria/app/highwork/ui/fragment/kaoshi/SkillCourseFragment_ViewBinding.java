/*
 * Attaches a SkillCourseFragment's refresh layout and outer list from its inflated root view and
 * releases them on unbind. The lookup throws if either id is missing or has another view type, and
 * calling unbind after the target is already cleared throws IllegalStateException.
 */
package com.zenreria.app.highwork.ui.fragment.kaoshi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenreria.app.highwork.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class SkillCourseFragment_ViewBinding implements Unbinder {
  private SkillCourseFragment target;

  @UiThread
  public SkillCourseFragment_ViewBinding(SkillCourseFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listZhuanxiangLianxi = Utils.findRequiredViewAsType(source, R.id.list_zhuanxiang_lianxi, "field 'listZhuanxiangLianxi'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.refreshLayout = null;
    target.listZhuanxiangLianxi = null;
  }
}

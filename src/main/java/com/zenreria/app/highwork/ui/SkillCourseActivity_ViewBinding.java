/*
 * Binds the activity's title text and RecyclerView from its layout. It also wires the view with id
 * back so that a click calls onViewClicked through a debouncing listener. unbind reverses this by
 * nulling the fields and removing the click listener, and it throws if called a second time.
 */
package com.zenreria.app.highwork.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenreria.app.highwork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SkillCourseActivity_ViewBinding implements Unbinder {
  private SkillCourseActivity target;

  /**
   * Kept so unbind can detach the click listener that the constructor set.
   */
  private View clickView;

  @UiThread
  public SkillCourseActivity_ViewBinding(final SkillCourseActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.listZhuanxiangLianxi = Utils.findRequiredViewAsType(source, R.id.list_zhuanxiang_lianxi, "field 'listZhuanxiangLianxi'", RecyclerView.class);
    // A required lookup, so a layout without the back id fails at bind time.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of touching the
    // activity again.
    this.target = null;

    target.headTitle = null;
    target.listZhuanxiangLianxi = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}

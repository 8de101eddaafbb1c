/*
 * Fills the five text fields of a SkillCourseFragment.DetailViewHolder from the row view passed
 * in, and clears them again on unbind.
 */
package com.zenreria.app.highwork.ui.fragment.kaoshi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenreria.app.highwork.R;

import butterknife.internal.Utils;

public class SkillCourseFragment$DetailViewHolder_ViewBinding implements Unbinder {
  private SkillCourseFragment.DetailViewHolder target;

  @UiThread
  public SkillCourseFragment$DetailViewHolder_ViewBinding(SkillCourseFragment.DetailViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing from the
    // row layout or is not a TextView, so the item layout must keep all five ids.
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvLianxi = Utils.findRequiredViewAsType(source, R.id.tv_lianxi, "field 'tvLianxi'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillCourseFragment.DetailViewHolder target = this.target;
    // Once the first unbind has nulled target, any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailTitle = null;
    target.tvNum = null;
    target.tvMinute = null;
    target.tvLianxi = null;
    target.tvVideo = null;
  }
}

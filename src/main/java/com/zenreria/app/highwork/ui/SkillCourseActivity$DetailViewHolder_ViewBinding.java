/*
 * Looks up the five text views of a DetailViewHolder row inside a given view, stores them on the
 * holder, and clears them again on unbind. The constructor fills the fields. unbind may run only
 * once per instance, because a second call finds the target already null and throws.
 */
package com.zenreria.app.highwork.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenreria.app.highwork.R;

import butterknife.internal.Utils;

public class SkillCourseActivity$DetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private SkillCourseActivity.DetailViewHolder target;

  @UiThread
  public SkillCourseActivity$DetailViewHolder_ViewBinding(SkillCourseActivity.DetailViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here instead of
    // leaving the field null.
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvLianxi = Utils.findRequiredViewAsType(source, R.id.tv_lianxi, "field 'tvLianxi'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillCourseActivity.DetailViewHolder target = this.target;
    // Reading the target into a local before nulling it lets the fields below be cleared after the
    // instance has let go of the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailTitle = null;
    target.tvNum = null;
    target.tvMinute = null;
    target.tvLianxi = null;
    target.tvVideo = null;
  }
}

/*
 * Connects FirstSelectSubjectActivity to its layout. The constructor finds each bound view by id
 * and stores it in the matching activity field. It also attaches a debouncing click listener to
 * six views, each passing the tapped view to onViewClicked so that its id picks the branch. Each
 * clickable view is kept in a field of its own so unbind can detach its listener later. unbind
 * nulls every activity field and listener and may be called only once.
 */
package com.zenreria.app.highwork.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zenreria.app.highwork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FirstSelectSubjectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private FirstSelectSubjectActivity target;

  /**
   * This field and the five view fields below exist only so unbind can remove their listeners.
   */
  private View cityView;

  private View baomingNoView;

  private View baomingYesView;

  private View submitView;

  private View gaochuView;

  private View denggaoView;

  @UiThread
  public FirstSelectSubjectActivity_ViewBinding(final FirstSelectSubjectActivity target,
      View source) {
    this.target = target;

    View view;
    target.layoutFirstSelectSubject = Utils.findRequiredViewAsType(source, R.id.layout_first_select_subject, "field 'layoutFirstSelectSubject'", ConstraintLayout.class);
    // The city text is both a bound field and a click target, so it is looked up once as a plain
    // view and then cast, which throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_first_select_subject_city, "field 'tvFirstSelectSubjectCity' and method 'onViewClicked'");
    target.tvFirstSelectSubjectCity = Utils.castView(view, R.id.tv_first_select_subject_city, "field 'tvFirstSelectSubjectCity'", TextView.class);
    cityView = view;
    // Passing the clicked view lets onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These plain field lookups throw if the id is missing or the view has a different type.
    target.ivFirstSelectBaomingNo = Utils.findRequiredViewAsType(source, R.id.iv_first_select_baoming_no, "field 'ivFirstSelectBaomingNo'", ImageView.class);
    target.ivFirstSelectBaomingYes = Utils.findRequiredViewAsType(source, R.id.iv_first_select_baoming_yes, "field 'ivFirstSelectBaomingYes'", ImageView.class);
    target.ivGaochu = Utils.findRequiredViewAsType(source, R.id.iv_gaochu, "field 'ivGaochu'", ImageView.class);
    target.ivDenggao = Utils.findRequiredViewAsType(source, R.id.iv_denggao, "field 'ivDenggao'", ImageView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.btnNoData = Utils.findRequiredViewAsType(source, R.id.btn_no_data, "field 'btnNoData'", TextView.class);
    // This view and the four after it are looked up only as click targets; the activity holds no
    // field for any of them.
    view = Utils.findRequiredView(source, R.id.ll_first_select_baoming_no, "method 'onViewClicked'");
    baomingNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_first_select_baoming_yes, "method 'onViewClicked'");
    baomingYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_first_select_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gaochu, "method 'onViewClicked'");
    gaochuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_denggao, "method 'onViewClicked'");
    denggaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstSelectSubjectActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that touches a bound view must expect null.
    target.layoutFirstSelectSubject = null;
    target.tvFirstSelectSubjectCity = null;
    target.ivFirstSelectBaomingNo = null;
    target.ivFirstSelectBaomingYes = null;
    target.ivGaochu = null;
    target.ivDenggao = null;
    target.llNoData = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.btnNoData = null;

    // Removing each listener drops that anonymous listener's hold on the activity.
    cityView.setOnClickListener(null);
    cityView = null;
    baomingNoView.setOnClickListener(null);
    baomingNoView = null;
    baomingYesView.setOnClickListener(null);
    baomingYesView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    gaochuView.setOnClickListener(null);
    gaochuView = null;
    denggaoView.setOnClickListener(null);
    denggaoView = null;
  }
}

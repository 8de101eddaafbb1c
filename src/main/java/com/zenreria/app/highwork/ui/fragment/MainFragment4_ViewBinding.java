/*
 * Links the MainFragment4 layout to the fragment by hand. The constructor looks up eleven views
 * through R.id constants and writes them into the fragment's own fields. It then finds 25 more
 * views by bare integer id, keeps each in a field of this binding and gives it a listener that
 * calls back into the fragment. unbind undoes both halves: it nulls the fragment's fields, strips
 * every listener and can succeed only once per binding, so it must follow the constructor and
 * never be repeated.
 */
package com.zenreria.app.highwork.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreria.app.highwork.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the eleven header and counter views of MainFragment4 and routes clicks on the 25 listed
 * ids to onViewClicked, which dispatches on the view id.
 */
public class MainFragment4_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null here is how unbind recognises
   * that it already ran.
   */
  private MainFragment4 target;

  /**
   * The clickable views are kept here, named after their ids, so unbind can detach the listeners.
   */
  private View view2131362289;

  private View view2131362291;

  private View view2131362412;

  private View view2131362413;

  private View view2131362414;

  private View view2131362923;

  private View view2131362957;

  private View view2131362979;

  private View view2131362980;

  private View view2131362981;

  private View view2131362985;

  private View view2131362986;

  private View view2131362987;

  private View view2131362988;

  private View view2131362989;

  private View view2131362990;

  private View view2131362991;

  private View view2131362992;

  private View view2131362993;

  private View view2131362994;

  private View view2131362995;

  private View view2131362996;

  private View view2131363015;

  private View view2131363017;

  private View view2131363135;

  /**
   * The annotation requires the main thread, since the constructor reads views and installs
   * listeners on them.
   */
  @UiThread
  public MainFragment4_ViewBinding(final MainFragment4 target, View source) {
    this.target = target;

    // A single scratch variable serves every click lookup; each result is copied into its own
    // field straight away, before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType searches source for the id and casts the result to the given class; a
    // missing view or a wrong type throws IllegalStateException carrying the quoted field text, so
    // a layout mismatch fails here instead of later as a null.
    target.ivMainMeHeader = Utils.findRequiredViewAsType(source, R.id.iv_main_me_header, "field 'ivMainMeHeader'", CircleImageView.class);
    target.tvMainMeName = Utils.findRequiredViewAsType(source, R.id.tv_main_me_name, "field 'tvMainMeName'", TextView.class);
    target.tvMainMeLabel = Utils.findRequiredViewAsType(source, R.id.tv_main_me_label, "field 'tvMainMeLabel'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    // The result is cast to TextView, so the view under img_vip_staus must be a TextView or a
    // subclass of it, or binding throws at this line.
    target.imgVipStaus = Utils.findRequiredViewAsType(source, R.id.img_vip_staus, "field 'imgVipStaus'", TextView.class);
    target.tvVipStaus = Utils.findRequiredViewAsType(source, R.id.tv_vip_staus, "field 'tvVipStaus'", TextView.class);
    target.tvVipbtn = Utils.findRequiredViewAsType(source, R.id.tv_vipbtn, "field 'tvVipbtn'", TextView.class);
    target.tvMainMeHeaderError = Utils.findRequiredViewAsType(source, R.id.tv_main_me_header_error, "field 'tvMainMeHeaderError'", TextView.class);
    target.tvMainMeHeaderCollect = Utils.findRequiredViewAsType(source, R.id.tv_main_me_header_collect, "field 'tvMainMeHeaderCollect'", TextView.class);
    target.tvMainMeHeaderNote = Utils.findRequiredViewAsType(source, R.id.tv_main_me_header_note, "field 'tvMainMeHeaderNote'", TextView.class);
    // Every listener forwards to onViewClicked with the clicked view.
    view = Utils.findRequiredView(source, 2131362289, "method 'onViewClicked'");
    // Each bare integer must match the id of a view inside source; otherwise findRequiredView
    // throws, and the quoted method text appears in the message.
    view2131362289 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view v, not a fixed one, lets a single fragment method serve every
        // bound id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362291, "method 'onViewClicked'");
    view2131362291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362412, "method 'onViewClicked'");
    view2131362412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362413, "method 'onViewClicked'");
    view2131362413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362414, "method 'onViewClicked'");
    view2131362414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362923, "method 'onViewClicked'");
    view2131362923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362957, "method 'onViewClicked'");
    view2131362957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each id gets its own lookup, so one id absent from the layout throws and aborts the whole
    // constructor, and no view after it is bound.
    view = Utils.findRequiredView(source, 2131362979, "method 'onViewClicked'");
    view2131362979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362980, "method 'onViewClicked'");
    view2131362980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362981, "method 'onViewClicked'");
    view2131362981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362985, "method 'onViewClicked'");
    view2131362985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362986, "method 'onViewClicked'");
    view2131362986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362987, "method 'onViewClicked'");
    view2131362987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362988, "method 'onViewClicked'");
    view2131362988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362989, "method 'onViewClicked'");
    view2131362989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362990, "method 'onViewClicked'");
    view2131362990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362991, "method 'onViewClicked'");
    view2131362991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362992, "method 'onViewClicked'");
    view2131362992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362993, "method 'onViewClicked'");
    view2131362993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362994, "method 'onViewClicked'");
    view2131362994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362995, "method 'onViewClicked'");
    view2131362995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362996, "method 'onViewClicked'");
    view2131362996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These listeners capture the final constructor parameter, not this.target, so they keep
    // calling the fragment after unbind clears this.target, until unbind removes the listeners as
    // well.
    view = Utils.findRequiredView(source, 2131363015, "method 'onViewClicked'");
    view2131363015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131363017, "method 'onViewClicked'");
    view2131363017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last click binding; adding another clickable id needs a field, a block here and a
    // matching pair of lines in unbind.
    view = Utils.findRequiredView(source, 2131363135, "method 'onViewClicked'");
    view2131363135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local so it can be cleared before the fragment's views are
    // nulled; a second call then finds null and throws at once.
    MainFragment4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, the fragment's bound fields read null, so fragment code must not use them
    // after unbinding.
    target.ivMainMeHeader = null;
    target.tvMainMeName = null;
    target.tvMainMeLabel = null;
    target.tvCity = null;
    target.tvSubject = null;
    target.imgVipStaus = null;
    target.tvVipStaus = null;
    target.tvVipbtn = null;
    target.tvMainMeHeaderError = null;
    target.tvMainMeHeaderCollect = null;
    target.tvMainMeHeaderNote = null;

    // Removing the listeners drops the fragment reference each one captured.
    view2131362289.setOnClickListener(null);
    // Nulling the field as well as the listener drops this binding's own hold on the view.
    view2131362289 = null;
    view2131362291.setOnClickListener(null);
    view2131362291 = null;
    view2131362412.setOnClickListener(null);
    view2131362412 = null;
    view2131362413.setOnClickListener(null);
    view2131362413 = null;
    view2131362414.setOnClickListener(null);
    view2131362414 = null;
    view2131362923.setOnClickListener(null);
    view2131362923 = null;
    view2131362957.setOnClickListener(null);
    view2131362957 = null;
    view2131362979.setOnClickListener(null);
    view2131362979 = null;
    // Each pair touches only its own view, so the order of these lines does not matter.
    view2131362980.setOnClickListener(null);
    view2131362980 = null;
    view2131362981.setOnClickListener(null);
    view2131362981 = null;
    view2131362985.setOnClickListener(null);
    view2131362985 = null;
    view2131362986.setOnClickListener(null);
    view2131362986 = null;
    view2131362987.setOnClickListener(null);
    view2131362987 = null;
    view2131362988.setOnClickListener(null);
    view2131362988 = null;
    view2131362989.setOnClickListener(null);
    view2131362989 = null;
    view2131362990.setOnClickListener(null);
    view2131362990 = null;
    view2131362991.setOnClickListener(null);
    view2131362991 = null;
    view2131362992.setOnClickListener(null);
    view2131362992 = null;
    view2131362993.setOnClickListener(null);
    view2131362993 = null;
    view2131362994.setOnClickListener(null);
    view2131362994 = null;
    view2131362995.setOnClickListener(null);
    view2131362995 = null;
    view2131362996.setOnClickListener(null);
    view2131362996 = null;
    view2131363015.setOnClickListener(null);
    view2131363015 = null;
    view2131363017.setOnClickListener(null);
    view2131363017 = null;
    // Every one of these fields was set by the constructor, so none is null on the first call to
    // unbind.
    view2131363135.setOnClickListener(null);
    view2131363135 = null;
  }
}

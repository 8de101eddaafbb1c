/*
 * Connects VipMemberActivity's annotated fields and its click handler to the views of its layout.
 * The constructor finds each view by id within the given root, casts it to the field's type and
 * assigns it to the target. For the three plan cards, the submit bar and the back button, it also
 * installs a click listener that forwards to target.onViewClicked. Those five views are kept here
 * so that unbind can detach their listeners after clearing every field on the target; unbind may
 * be called at most once.
 */
package com.zenreria.app.highwork.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.zenreria.app.highwork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VipMemberActivity_ViewBinding implements Unbinder {
  private VipMemberActivity target;

  /**
   * This holds the same view as the target field and is kept so unbind can remove the click
   * listener after the target's reference has been cleared.
   */
  private View viewContainerSelect1;

  private View viewContainerSelect2;

  private View viewContainerSelect3;

  private View viewSubmit;

  /**
   * head_back is kept only here, because the activity has no field for it.
   */
  private View viewHeadBack;

  /**
   * Each required lookup throws if the id is missing from source, and castView throws if the view
   * is not of the declared class, so a layout mismatch shows up at bind time.
   */
  @UiThread
  public VipMemberActivity_ViewBinding(final VipMemberActivity target, View source) {
    this.target = target;

    View view;
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", NestedScrollView.class);
    target.ivVipmemberTop1 = Utils.findRequiredViewAsType(source, R.id.iv_vipmember_top1, "field 'ivVipmemberTop1'", TextView.class);
    target.ivVipmemberTop2 = Utils.findRequiredViewAsType(source, R.id.iv_vipmember_top2, "field 'ivVipmemberTop2'", TextView.class);
    target.tvXulijiage1 = Utils.findRequiredViewAsType(source, R.id.tv_xulijiage1, "field 'tvXulijiage1'", TextView.class);
    target.tvXulijiage2 = Utils.findRequiredViewAsType(source, R.id.tv_xulijiage2, "field 'tvXulijiage2'", TextView.class);
    target.tvXulijiage3 = Utils.findRequiredViewAsType(source, R.id.tv_xulijiage3, "field 'tvXulijiage3'", TextView.class);
    target.btnVipMemberSubmit = Utils.findRequiredViewAsType(source, R.id.btn_vip_member_submit, "field 'btnVipMemberSubmit'", TextView.class);
    // Clickable views are looked up once and stored both on the target and in a local field. Each
    // gets a listener that passes the clicked view to onViewClicked, whose id selects the branch
    // there.
    view = Utils.findRequiredView(source, R.id.ll_vipmember_container_select1, "field 'llVipmemberContainerSelect1' and method 'onViewClicked'");
    target.llVipmemberContainerSelect1 = Utils.castView(view, R.id.ll_vipmember_container_select1, "field 'llVipmemberContainerSelect1'", LinearLayout.class);
    viewContainerSelect1 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before an earlier click from
    // any such listener has been released on the main thread, so a fast double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVipmemberPriceSelect1 = Utils.findRequiredViewAsType(source, R.id.tv_vipmember_price_select1, "field 'tvVipmemberPriceSelect1'", TextView.class);
    target.tvVipmemberTimeSelect1 = Utils.findRequiredViewAsType(source, R.id.tv_vipmember_time_select1, "field 'tvVipmemberTimeSelect1'", TextView.class);
    target.tvVipmemberDescSelect1 = Utils.findRequiredViewAsType(source, R.id.tv_vipmember_desc_select1, "field 'tvVipmemberDescSelect1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vipmember_container_select2, "field 'llVipmemberContainerSelect2' and method 'onViewClicked'");
    target.llVipmemberContainerSelect2 = Utils.castView(view, R.id.ll_vipmember_container_select2, "field 'llVipmemberContainerSelect2'", LinearLayout.class);
    viewContainerSelect2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVipmemberPriceSelect2 = Utils.findRequiredViewAsType(source, R.id.tv_vipmember_price_select2, "field 'tvVipmemberPriceSelect2'", TextView.class);
    target.tvVipmemberTimeSelect2 = Utils.findRequiredViewAsType(source, R.id.tv_vipmember_time_select2, "field 'tvVipmemberTimeSelect2'", TextView.class);
    target.tvVipmemberDescSelect2 = Utils.findRequiredViewAsType(source, R.id.tv_vipmember_desc_select2, "field 'tvVipmemberDescSelect2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vipmember_container_select3, "field 'llVipmemberContainerSelect3' and method 'onViewClicked'");
    target.llVipmemberContainerSelect3 = Utils.castView(view, R.id.ll_vipmember_container_select3, "field 'llVipmemberContainerSelect3'", LinearLayout.class);
    viewContainerSelect3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVipmemberPriceSelect3 = Utils.findRequiredViewAsType(source, R.id.tv_vipmember_price_select3, "field 'tvVipmemberPriceSelect3'", TextView.class);
    target.tvVipmemberTimeSelect3 = Utils.findRequiredViewAsType(source, R.id.tv_vipmember_time_select3, "field 'tvVipmemberTimeSelect3'", TextView.class);
    target.tvVipmemberDescSelect3 = Utils.findRequiredViewAsType(source, R.id.tv_vipmember_desc_select3, "field 'tvVipmemberDescSelect3'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.btnNoData = Utils.findRequiredViewAsType(source, R.id.btn_no_data, "field 'btnNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_vip_member_submit, "field 'flVipMemberSubmit' and method 'onViewClicked'");
    target.flVipMemberSubmit = Utils.castView(view, R.id.fl_vip_member_submit, "field 'flVipMemberSubmit'", RelativeLayout.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHuiyuan = Utils.findRequiredViewAsType(source, R.id.tv_huiyuan, "field 'tvHuiyuan'", TextView.class);
    // For head_back only the click is bound; nothing is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.head_back, "method 'onViewClicked'");
    viewHeadBack = view;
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
    VipMemberActivity target = this.target;
    // A second unbind throws because target is cleared before any other step, so the first call
    // cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree; any use of them after
    // unbind fails with a NullPointerException.
    target.scrollContent = null;
    target.ivVipmemberTop1 = null;
    target.ivVipmemberTop2 = null;
    target.tvXulijiage1 = null;
    target.tvXulijiage2 = null;
    target.tvXulijiage3 = null;
    target.btnVipMemberSubmit = null;
    target.llVipmemberContainerSelect1 = null;
    target.tvVipmemberPriceSelect1 = null;
    target.tvVipmemberTimeSelect1 = null;
    target.tvVipmemberDescSelect1 = null;
    target.llVipmemberContainerSelect2 = null;
    target.tvVipmemberPriceSelect2 = null;
    target.tvVipmemberTimeSelect2 = null;
    target.tvVipmemberDescSelect2 = null;
    target.llVipmemberContainerSelect3 = null;
    target.tvVipmemberPriceSelect3 = null;
    target.tvVipmemberTimeSelect3 = null;
    target.tvVipmemberDescSelect3 = null;
    target.llNoData = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.btnNoData = null;
    target.flVipMemberSubmit = null;
    target.tvHuiyuan = null;

    // Listeners are removed from the stored views so those views no longer reach the activity
    // through onViewClicked, and the stored references are then dropped.
    viewContainerSelect1.setOnClickListener(null);
    viewContainerSelect1 = null;
    viewContainerSelect2.setOnClickListener(null);
    viewContainerSelect2 = null;
    viewContainerSelect3.setOnClickListener(null);
    viewContainerSelect3 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
  }
}

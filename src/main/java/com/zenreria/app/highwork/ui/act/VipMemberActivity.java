/*
 * Shows the membership plans offered for the city and subject saved in preferences, and starts
 * payment for the plan the user picks. initViews makes the agreement link clickable and calls
 * loadProducts. The network result fills productList and leads to showProducts, showEmpty or
 * showLoadError. For two or more products, showProducts calls selectProduct, which keeps
 * selectedIndex and selectedProduct matched to the highlighted card. The submit click and the
 * back-press dialog then read those two fields; the dialog is built once and refreshed on every
 * back press. A PAY_RESULT event opens MyVipMemberActivity and closes this screen.
 */
package com.zenreria.app.highwork.ui.act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import app.network.ApiClient;

import com.zenreria.app.highwork.R;
import com.zenreria.app.highwork.base.BaseActivity;
import com.zenreria.app.highwork.bean.SelectCityBean;
import com.zenreria.app.highwork.bean.SelectSubjectBean;
import com.zenreria.app.highwork.bean.base.BaseBean;
import com.zenreria.app.highwork.bean.vip.ProductVipBean;
import com.zenreria.app.highwork.view.dialog.VipReturnDialog;

import observer.HttpObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import utils.JsonUtils;
import utils.SpUtils;
import utils.ResUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import event.EventMessage;

public class VipMemberActivity extends BaseActivity {


    /**
     * VipMemberActivity_ViewBinding fills these fields by id and casts each view to the declared
     * type, so every declared type must match the class of that view in the layout.
     */
    @BindView(R.id.scroll_content)
    NestedScrollView scrollContent;
    @BindView(R.id.iv_vipmember_top1)
    TextView ivVipmemberTop1;
    @BindView(R.id.iv_vipmember_top2)
    TextView ivVipmemberTop2;
    @BindView(R.id.tv_xulijiage1)
    TextView tvXulijiage1;
    @BindView(R.id.tv_xulijiage2)
    TextView tvXulijiage2;
    @BindView(R.id.tv_xulijiage3)
    TextView tvXulijiage3;
    @BindView(R.id.btn_vip_member_submit)
    TextView btnVipMemberSubmit;
    @BindView(R.id.ll_vipmember_container_select1)
    LinearLayout llVipmemberContainerSelect1;
    @BindView(R.id.tv_vipmember_price_select1)
    TextView tvVipmemberPriceSelect1;
    @BindView(R.id.tv_vipmember_time_select1)
    TextView tvVipmemberTimeSelect1;
    @BindView(R.id.tv_vipmember_desc_select1)
    TextView tvVipmemberDescSelect1;
    @BindView(R.id.ll_vipmember_container_select2)
    LinearLayout llVipmemberContainerSelect2;
    @BindView(R.id.tv_vipmember_price_select2)
    TextView tvVipmemberPriceSelect2;
    @BindView(R.id.tv_vipmember_time_select2)
    TextView tvVipmemberTimeSelect2;
    @BindView(R.id.tv_vipmember_desc_select2)
    TextView tvVipmemberDescSelect2;
    @BindView(R.id.ll_vipmember_container_select3)
    LinearLayout llVipmemberContainerSelect3;
    @BindView(R.id.tv_vipmember_price_select3)
    TextView tvVipmemberPriceSelect3;
    @BindView(R.id.tv_vipmember_time_select3)
    TextView tvVipmemberTimeSelect3;
    @BindView(R.id.tv_vipmember_desc_select3)
    TextView tvVipmemberDescSelect3;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.btn_no_data)
    TextView btnNoData;
    @BindView(R.id.fl_vip_member_submit)
    RelativeLayout flVipMemberSubmit;
    @BindView(R.id.tv_huiyuan)
    TextView tvHuiyuan;

    // 当前产品列表
    private ArrayList<ProductVipBean> productList = new ArrayList<>();
    // 当前选中产品索引
    private int selectedIndex = 0;
    
    // 当前选中的产品
    private ProductVipBean selectedProduct;
    
    // 返回对话框
    private VipReturnDialog returnDialog;

    @Override
    public void onStateChange(int stateValue) {
        super.onStateChange(stateValue);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_vip_member;
    }

    @Override
    protected void initViews() {

        // 将 "开通前请阅读《高处作业考试题库会员协议》" 改为 可点击
        SpannableStringBuilder clickString = new SpannableStringBuilder("开通前请阅读《高处作业考试题库会员协议》");
        // The span covers characters 6 to 20 of the 20-character text. The first six characters
        // are the lead-in, index 6 is the opening 《 and index 19 is the closing 》, so the whole
        // bracketed title is the link. The offsets must be redone if the text changes.
        clickString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens the agreement page in BaseWebViewActivity, passing its address and title
                // under the keys url and title.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/member_agreement.html");
                bundle.putString("title", "高处作业考试题库会员协议");
                Intent intent = new Intent(VipMemberActivity.this, BaseWebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            //设置链接文字颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour is set. ClickableSpan's own updateDrawState is not called
                // through super, so its default link colour and underline are not applied.
                ds.setColor(getResources().getColor(R.color.bg_special1));
            }
        }, 6, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHuiyuan.setText(clickString);
        //一定要加上下面这行代码，否则效果出不来
        tvHuiyuan.setMovementMethod(LinkMovementMethod.getInstance());

        //加载数据
        loadProducts();
    }

    @Override
    public void onBackPressed() {
        // The dialog is created once and then reused. The listener methods read the
        // selectedProduct field when they run, so payment uses the selection at that moment. The
        // constructor, however, receives the product that was current at the first back press.
        if (returnDialog == null) {
            returnDialog = new VipReturnDialog(this, selectedProduct, new VipReturnDialog.ReturnListener() {
                @Override
                public void onClose() {
                    // onBackPressed never calls super, so leaving by back goes through this
                    // callback.
                    finish();
                }

                @Override
                public void onConfirm(int payChannel) {
                    // Pays for the current product with a fixed second argument of 1 and the
                    // channel chosen in the dialog, then dismisses the dialog.
                    startPay(selectedProduct.getId(), 1, payChannel);
                    returnDialog.dismiss();
                }
            });
        }
        
        // 更新对话框显示的产品信息
        returnDialog.setProduct(selectedProduct, selectedIndex);
        
        // setProduct above refreshes the content on every press, while this guard stops a second
        // back press from showing an already open dialog again.
        if (!returnDialog.isShowing()) {
            returnDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // returnDialog stays null if back was never pressed, so release runs only for a dialog
        // that was actually built.
        if (returnDialog != null) {
            returnDialog.release();
        }
    }

    /**
     * EventBus事件监听的方法，在主线程执行
     *
     * @param eventMessage 事件对象
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {

        // Only PAY_RESULT is handled; every other event type is ignored.
        switch (eventMessage.type) {
            case PAY_RESULT: // 支付成功
                // After payment the membership details screen opens and this one finishes, so back
                // does not return to the purchase page.
                openActivity(MyVipMemberActivity.class);
                finish();
                break;
        }
    }

    @OnClick({R.id.head_back, R.id.fl_vip_member_submit, R.id.ll_vipmember_container_select1, R.id.ll_vipmember_container_select2, R.id.ll_vipmember_container_select3})
    public void onViewClicked(View view) {

        // Card containers 1, 2 and 3 map to indices 0, 1 and 2 of productList. head_back goes
        // through the same dialog flow as the system back key.
        switch (view.getId()) {
            case R.id.head_back:
                // 退出
                onBackPressed();
                break;
            // Submit pays for selectedProduct with channel 1; it is the same call the dialog makes
            // with its chosen channel.
            case R.id.fl_vip_member_submit:
                // 支付
                startPay(selectedProduct.getId(), 1, 1);
                break;
            case R.id.ll_vipmember_container_select1:
                selectProduct(0);
                break;
            case R.id.ll_vipmember_container_select2:
                selectProduct(1);
                break;
            case R.id.ll_vipmember_container_select3:
                selectProduct(2);
                break;
        }
    }
    

    @Override
    public void onReady() {
        super.onReady();
        applyReadyState();
    }

    private void loadProducts() {
        // Shows a loading indicator that both callbacks below dismiss before they change the
        // views.
        showLoading(ResUtil.getString(R.string.reading));
        //读取选择的城市
        String cityJson = SpUtils.getString("select_city_data", "");
        // City and subject come from JSON saved in preferences under these exact keys, spelling
        // included.
        final SelectCityBean selectCityBean = JsonUtils.fromJson(cityJson, SelectCityBean.class);

        //读取选择的科目
        String subjectJson = SpUtils.getString("select_subjcet_data", "");
        final SelectSubjectBean selectSubjectBean = JsonUtils.fromJson(subjectJson, SelectSubjectBean.class);

        //获取会员产品列表
        Map<String, Object> map = new HashMap<>();
        // Request parameter names are sent exactly as written, including proviceId.
        map.put("level", selectSubjectBean.getLevel());
        map.put("proviceId", selectCityBean.getProvinceId());
        // The request runs on the IO scheduler and delivers results on the main thread, so the
        // callbacks can update views directly.
        ApiClient.getInstance().getApi().getTheoryProductList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new HttpObserver<BaseBean<ArrayList<ProductVipBean>>>() {
                    @Override
                    public void onNext(BaseBean<ArrayList<ProductVipBean>> response) {
                        super.onNext(response);
                        dismissLoading();
                        // productList is cleared before it is refilled, so a retry never adds to
                        // an earlier result. A null or empty data list leads to the empty state.
                        productList.clear();
                        ArrayList<ProductVipBean> productListTemp = response.getData();
                        if (productListTemp != null && productListTemp.size() > 0) {
                            productList.addAll(productListTemp);
                            showProducts();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // Any failure shows the error state, whose retry button calls loadProducts
                        // again.
                        showLoadError();
                    }
                });
    }

    /**
     * Every card and top label is hidden first, and then only those for the current count are
     * shown. A reload that returns fewer products therefore leaves no old card visible.
     */
    private void showProducts() {
        llNoData.setVisibility(View.GONE);
        scrollContent.setVisibility(View.VISIBLE);
        flVipMemberSubmit.setVisibility(View.VISIBLE);
        
        // 重置所有选项
        llVipmemberContainerSelect1.setVisibility(View.GONE);
        llVipmemberContainerSelect2.setVisibility(View.GONE);
        llVipmemberContainerSelect3.setVisibility(View.GONE);
        ivVipmemberTop1.setVisibility(View.GONE);
        ivVipmemberTop2.setVisibility(View.GONE);
        
        // 1个会员列
        if (productList.size() == 1) {
            ivVipmemberTop1.setVisibility(View.VISIBLE);
            ivVipmemberTop2.setVisibility(View.GONE);
            ProductVipBean productVipBean = productList.get(0);
            // The struck-through price is money parsed as an integer plus 30; for example, money
            // "98" shows "￥128". money must be a plain integer string for Integer.valueOf.
            tvXulijiage1.setText("￥" + (Integer.valueOf(productVipBean.getMoney()) + 30));
            tvXulijiage1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            selectedProduct = productVipBean;
        }
        
        // 2个会员列
        else if (productList.size() == 2) {
            ivVipmemberTop1.setVisibility(View.VISIBLE);
            ivVipmemberTop2.setVisibility(View.GONE);
            llVipmemberContainerSelect1.setVisibility(View.VISIBLE);
            llVipmemberContainerSelect2.setVisibility(View.VISIBLE);

            ProductVipBean productVipBean1 = productList.get(0);
            ProductVipBean productVipBean2 = productList.get(1);

            // 显示第一个会员列
            tvVipmemberPriceSelect1.setText(productVipBean1.getMoney());
            String text1 = "有效期：" + productVipBean1.getValidity() + "天";
            tvVipmemberTimeSelect1.setText(text1);
            tvXulijiage1.setText("￥" + (Integer.valueOf(productVipBean1.getMoney()) + 30));
            tvXulijiage1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // 显示第二个会员列
            tvXulijiage2.setText("￥" + (Integer.valueOf(productVipBean2.getMoney()) + 28));
            tvXulijiage2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvVipmemberPriceSelect2.setText(productVipBean2.getMoney());
            String text2 = "有效期：" + productVipBean2.getValidity() + "天";
            tvVipmemberTimeSelect2.setText(text2);
            
            // 默认选择第二个会员列
            selectProduct(1);
        }
        
        // 3个会员列
        else {
            // Any count of three or more reaches this branch, and only the first three products
            // are shown.
            ivVipmemberTop1.setVisibility(View.VISIBLE);
            ivVipmemberTop2.setVisibility(View.GONE);
            llVipmemberContainerSelect1.setVisibility(View.VISIBLE);
            llVipmemberContainerSelect2.setVisibility(View.VISIBLE);
            llVipmemberContainerSelect3.setVisibility(View.VISIBLE);

            ProductVipBean productVipBean1 = productList.get(0);
            ProductVipBean productVipBean2 = productList.get(1);
            ProductVipBean productVipBean3 = productList.get(2);

            // 显示第一个会员列
            tvXulijiage1.setText("￥" + (Integer.valueOf(productVipBean1.getMoney()) + 30));
            tvXulijiage1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // 显示第二个会员列
            tvXulijiage2.setText("￥" + (Integer.valueOf(productVipBean2.getMoney()) + 28));
            tvXulijiage2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // 显示第三个会员列
            tvXulijiage3.setText("￥" + (Integer.valueOf(productVipBean3.getMoney()) + 68));
            tvXulijiage3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // 显示第一个会员列
            tvVipmemberPriceSelect1.setText(productVipBean1.getMoney());
            String text1 = "有效期：" + productVipBean1.getValidity() + "天";
            tvVipmemberTimeSelect1.setText(text1);
            
            // 显示第二个会员列
            tvVipmemberPriceSelect2.setText(productVipBean2.getMoney());
            String text2 = "有效期：" + productVipBean2.getValidity() + "天";
            tvVipmemberTimeSelect2.setText(text2);
            // Cards 2 and 3 also show the product's saveMoney in their description line, while
            // card 1's description is left unchanged.
            tvVipmemberDescSelect2.setText("比分开省" + productVipBean2.getSaveMoney() + "元");
            
            // 显示第三个会员列
            tvVipmemberPriceSelect3.setText(productVipBean3.getMoney());
            String text3 = "有效期：" + productVipBean3.getValidity() + "天";
            tvVipmemberTimeSelect3.setText(text3);
            tvVipmemberDescSelect3.setText("比分开省" + productVipBean3.getSaveMoney() + "元");

            // 默认选择第二个会员列
            selectProduct(1);
        }
    }

    /**
     * The error state hides the content and the submit bar. The retry listener is set again on
     * each error and replaces the earlier one.
     */
    private void showLoadError() {
        llNoData.setVisibility(View.VISIBLE);
        scrollContent.setVisibility(View.GONE);
        flVipMemberSubmit.setVisibility(View.GONE);
        tvNoData.setText(ResUtil.getString(R.string.loading_error));
        ivNoData.setImageResource(R.drawable.ic_no_net);
        btnNoData.setVisibility(View.VISIBLE);
        btnNoData.setText(ResUtil.getString(R.string.try_again));
        btnNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadProducts();
            }
        });
    }

    /**
     * The empty state hides the retry button, so no reload is offered from this state.
     */
    private void showEmpty() {
        llNoData.setVisibility(View.VISIBLE);
        scrollContent.setVisibility(View.GONE);
        flVipMemberSubmit.setVisibility(View.GONE);
        tvNoData.setText(ResUtil.getString(R.string.data_nothing));
        ivNoData.setImageResource(R.drawable.ic_no_data);
        btnNoData.setVisibility(View.GONE);
    }
    
    /**
     * 选择指定索引的产品
     */
    private void selectProduct(int index) {
        // selectedIndex and selectedProduct change together. The chosen card gets the red
        // background and the other two the blue one. The submit button shows the chosen price; for
        // example, money "168" gives "限时优惠￥168". Any index other than 0 or 1 is treated as 2, and
        // that index must exist in productList.
        selectedIndex = index;
        if (index == 0) {
            selectedProduct = productList.get(0);
            btnVipMemberSubmit.setText("限时优惠￥" + selectedProduct.getMoney());
            llVipmemberContainerSelect1.setBackgroundResource(R.drawable.bg_red1_57_r16);
            llVipmemberContainerSelect2.setBackgroundResource(R.drawable.bg_blue5_dc_r16);
            llVipmemberContainerSelect3.setBackgroundResource(R.drawable.bg_blue5_dc_r16);
        } else if (index == 1) {
            selectedProduct = productList.get(1);
            btnVipMemberSubmit.setText("限时优惠￥" + selectedProduct.getMoney());
            llVipmemberContainerSelect1.setBackgroundResource(R.drawable.bg_blue5_dc_r16);
            llVipmemberContainerSelect2.setBackgroundResource(R.drawable.bg_red1_57_r16);
            llVipmemberContainerSelect3.setBackgroundResource(R.drawable.bg_blue5_dc_r16);
        } else {
            selectedProduct = productList.get(2);
            btnVipMemberSubmit.setText("限时优惠￥" + selectedProduct.getMoney());
            llVipmemberContainerSelect1.setBackgroundResource(R.drawable.bg_blue5_dc_r16);
            llVipmemberContainerSelect2.setBackgroundResource(R.drawable.bg_blue5_dc_r16);
            llVipmemberContainerSelect3.setBackgroundResource(R.drawable.bg_red1_57_r16);
        }
    }
}

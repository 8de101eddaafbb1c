package com.zenreria.app.highwork.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.network.ApiClient;

import billing.BillingService;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenreria.app.highwork.bean.base.BaseBean;
import com.zenreria.app.highwork.bean.pay.CreateOrderBean;
import com.zenreria.app.highwork.bean.pay.VipBean;

import event.EventMessage;
import event.EventType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import observer.HttpObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.ToastUtils;

import utils.JsonUtils;
import utils.SpUtils;

/**
 * Base of the app's screens: layout from getLayoutId, ButterKnife binding, EventBus registration, the loading
 * indicator, navigation, the login and membership checks, paying, and the network state hooks.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final int STATE_OFFLINE = 0;
    public static final int STATE_ONLINE = 1;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private int networkState = -1;

    /**
     * Reports each network change to onStateChange, and calls onRetry when the network comes back.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            int state = info != null && info.isConnected() ? STATE_ONLINE : STATE_OFFLINE;
            if (state == networkState) {
                return;
            }
            boolean back = networkState == STATE_OFFLINE && state == STATE_ONLINE;
            networkState = state;
            onStateChange(state);
            if (back) {
                onRetry();
            }
        }
    };

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initViews();
        initData();
        onReady();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Called before the layout is set.
     */
    public void setupWindow() {
    }

    /**
     * Called once the views are bound and initViews and initData have run.
     */
    public void onReady() {
    }

    /**
     * Called with STATE_ONLINE or STATE_OFFLINE when the network state changes.
     */
    public void onStateChange(int stateValue) {
    }

    /**
     * Called when the network comes back after it was lost.
     */
    public void onRetry() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
    }

    /**
     * A white status bar with dark icons.
     */
    protected void applyWindowStyle() {
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The screen is ready for reading: the soft keyboard stays hidden until a field is tapped.
     */
    protected void applyReadyState() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Builds the screen again, so it loads its data again.
     */
    protected void refreshPage() {
        recreate();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public boolean isLoggedIn() {
        return SpUtils.getBoolean("is_login", false);
    }

    /**
     * True when the cached membership list ("VIPBEAN") holds a membership of the given type.
     */
    public boolean hasVipType(int type) {
        List<VipBean> vipBeans = JsonUtils.jsonToList(SpUtils.getString("VIPBEAN", ""), VipBean.class);
        if (vipBeans != null) {
            for (VipBean vipBean : vipBeans) {
                if (vipBean != null && vipBean.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates the order on the server and hands it to the billing service. A paid order posts PAY_RESULT.
     */
    public void startPay(int productId, int type, int payChannel) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("type", type);
        map.put("payType", payChannel);
        ApiClient.getInstance().getApi().createOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<CreateOrderBean>>() {
                    @Override
                    public void onNext(BaseBean<CreateOrderBean> result) {
                        super.onNext(result);
                        CreateOrderBean order = result.getData();
                        if (result.getStatus() != 1 || order == null) {
                            ToastUtils.show("下单失败");
                            return;
                        }
                        BillingService.pay(BaseActivity.this, order.getOrderNo(), payChannel, paid -> {
                            if (paid) {
                                EventBus.getDefault().post(new EventMessage(EventType.PAY_RESULT));
                            } else {
                                ToastUtils.show("支付未完成");
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show("下单失败");
                    }
                });
    }
}

package com.zenreria.app.highwork.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.zenreria.app.highwork.greendao.DaoManager;
import com.zenreria.app.highwork.greendao.QuestionBeanDao;

import event.EventMessage;
import event.EventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.SpUtils;

/**
 * Base of the app's fragments. The root view is inflated and bound once and shown again when the fragment comes
 * back; loadData runs once, when the fragment is first seen. The login, membership and payment helpers hand on to
 * the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True until loadData has run. A hidden fragment loads when it is first shown.
     */
    protected boolean needLoad = true;

    private View rootView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void loadData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            onViewRecreated();
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needLoad && !isHidden()) {
            needLoad = false;
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && needLoad && isResumed()) {
            needLoad = false;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (eventMessage.type == EventType.SELECT_CITY_SUBJECT) {
            onCitySubjectChanged();
        }
    }

    /**
     * Called when the city or subject was chosen again.
     */
    public void onCitySubjectChanged() {
    }

    /**
     * Called when the cached root view is shown again.
     */
    public void onViewRecreated() {
    }

    public void onNightModeChanged() {
    }

    public void onFontSizeChanged() {
    }

    public void onDatiBeitiSwitched() {
    }

    /**
     * Fetches the user's memberships; MainFragment4 does it for the stored subject.
     */
    protected void loadVipList() {
    }

    private BaseActivity host() {
        return (BaseActivity) requireActivity();
    }

    public boolean checkLogin() {
        return host().isLoggedIn();
    }

    public boolean canHandle(int type) {
        return host().hasVipType(type);
    }

    /**
     * True when questions are stored for the joined exam province and level.
     */
    public boolean hasLocalQuestions() {
        int provinceId = SpUtils.getInt("join_exam_provice", -1);
        int level = SpUtils.getInt("join_exam_level", -1);
        return DaoManager.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder()
                .where(QuestionBeanDao.Properties.ProviceId.eq(provinceId), QuestionBeanDao.Properties.Level.eq(level))
                .count() > 0;
    }

    public void openActivity(Class<?> cls) {
        host().openActivity(cls);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle extras) {
        host().openActivity(cls, extras);
    }

    /**
     * Shows the host's loading indicator with the given text; dismissLoading hides it.
     */
    public void showToast(String msg) {
        host().showLoading(msg);
    }

    public void dismissLoading() {
        if (getActivity() != null) {
            host().dismissLoading();
        }
    }

    protected RefreshHeader createRefreshHeader() {
        return new ClassicsHeader(getActivity());
    }

    public void createOrder(int productId, int type, int payType) {
        host().startPay(productId, type, payType);
    }
}

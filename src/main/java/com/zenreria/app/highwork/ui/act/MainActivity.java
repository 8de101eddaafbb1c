package com.zenreria.app.highwork.ui.act;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.zenreria.app.highwork.R;
import com.zenreria.app.highwork.base.BaseActivity;
import com.zenreria.app.highwork.bean.BannerBean;
import com.zenreria.app.highwork.bean.greendao.ExamConfigBean;
import com.zenreria.app.highwork.bean.greendao.QuestionBean;
import com.zenreria.app.highwork.greendao.DaoManager;
import com.zenreria.app.highwork.ui.fragment.MainFragment4;
import com.zenreria.app.highwork.ui.fragment.kaoshi.LilunpeixunClassFragment;
import com.zenreria.app.highwork.ui.fragment.kaoshi.SkillCourseFragment;

import app.network.ApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import observer.HttpObserver;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.EventMessage;

import utils.JsonUtils;
import utils.ResUtil;
import utils.SpUtils;

/**
 * The launcher: sends a first run to FirstSelectSubjectActivity, afterwards holds the theory, skill and me tabs.
 * It downloads the question bank of the joined exam pair when none is stored.
 */
public class MainActivity extends BaseActivity {

    private static final String TAB_TAG = "main_tab_";

    private Fragment[] fragments;
    private TextView[] tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void initViews() {
        tabs = new TextView[]{findViewById(R.id.tv_tab_lilun), findViewById(R.id.tv_tab_skill),
                findViewById(R.id.tv_tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
    }

    @Override
    protected void initData() {
        // 首次进入先选择城市和科目
        if (SpUtils.getBoolean("is_first_join", true)) {
            openActivity(FirstSelectSubjectActivity.class);
            finish();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentByTag(TAB_TAG + 0) != null) {
            // Recreated (e.g. a configuration change): the FragmentManager has brought the tabs back; adding
            // new ones would stack a second set over them.
            fragments = new Fragment[]{manager.findFragmentByTag(TAB_TAG + 0), manager.findFragmentByTag(TAB_TAG + 1),
                    manager.findFragmentByTag(TAB_TAG + 2)};
        } else {
            Bundle arguments = new Bundle();
            arguments.putInt("isHead", 1);
            SkillCourseFragment skillCourseFragment = new SkillCourseFragment();
            skillCourseFragment.setArguments(arguments);
            fragments = new Fragment[]{new LilunpeixunClassFragment(), skillCourseFragment, new MainFragment4()};

            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                transaction.add(R.id.fl_main_container, fragments[i], TAB_TAG + i);
            }
            transaction.commitNow();
        }
        // the first tab, or the one that was shown before the activity was recreated
        int shown = 0;
        while (shown < fragments.length - 1 && fragments[shown].isHidden()) {
            shown++;
        }
        selectTab(shown);
        downloadQuestions();
    }

    /**
     * When the joined exam province and level have no local question: asks getQuestionUrl for the pair's bank,
     * fetches the file at its address and stores its questions, unanswered, with the pair's ExamConfigBean at
     * sequence 0; then the theory tab counts again. A failed request, or a reply without a bank, stores nothing.
     */
    private void downloadQuestions() {
        LilunpeixunClassFragment lilunFragment = (LilunpeixunClassFragment) fragments[0];
        if (lilunFragment.hasLocalQuestions()) {
            return;
        }
        int provinceId = SpUtils.getInt("join_exam_provice", -1);
        int level = SpUtils.getInt("join_exam_level", -1);
        Map<String, Object> map = new HashMap<>();
        map.put("proviceId", provinceId);
        map.put("level", level);
        ApiClient.getInstance().getApi().getQuestionUrl(map)
                .subscribeOn(Schedulers.io())
                .filter(result -> result.getStatus() == 1 && result.getData() != null)
                // The bank file is no {status, msg, data} reply, so it is fetched past ApiClient's interceptor.
                .map(result -> new OkHttpClient().newCall(new Request.Builder().url(result.getData().getUrl()).build())
                        .execute().body().string())
                .map(json -> JsonUtils.jsonToList(json, QuestionBean.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<QuestionBean>>() {
                    @Override
                    public void onNext(List<QuestionBean> questions) {
                        super.onNext(questions);
                        for (QuestionBean question : questions) {
                            question.setProviceId(provinceId);
                            question.setLevel(level);
                        }
                        DaoManager.getInstance().getDaoSession().getQuestionBeanDao().insertInTx(questions);
                        DaoManager.getInstance().getDaoSession().getExamConfigBeanDao()
                                .insert(new ExamConfigBean(null, provinceId, level, 0));
                        lilunFragment.loadQuestions(true);
                    }
                });
    }

    /**
     * Shows the fragment of the tab and hides the other two; only the selected tab text is coloured.
     */
    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
                tabs[i].setTextColor(ResUtil.getColor(R.color.bg_special1));
            } else {
                transaction.hide(fragments[i]);
                tabs[i].setTextColor(Color.GRAY);
            }
        }
        transaction.commitNow();
    }

    /**
     * Opens the banner's link in BaseWebViewActivity, with the banner title as the page title.
     */
    public void handleBannerClick(BannerBean banner) {
        Bundle bundle = new Bundle();
        bundle.putString("url", banner.getUrl());
        bundle.putString("title", banner.getTitle());
        openActivity(BaseWebViewActivity.class, bundle);
    }

    /**
     * EventBus事件监听的方法，在主线程执行
     *
     * @param eventMessage 事件对象
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        switch (eventMessage.type) {
            case KAOSHI_DIALOG: // 考试弹窗
                showBannerDialog((BannerBean) eventMessage.data);
                break;
            case SELECT_CITY_SUBJECT: // posted again, without data, once the new exam pair is stored
                if (eventMessage.data == null) {
                    downloadQuestions();
                }
                break;
        }
    }

    /**
     * A plain dialog holding only the banner picture; a tap opens the banner and closes the dialog.
     */
    private void showBannerDialog(final BannerBean banner) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        Glide.with(this).load(banner.getImg()).placeholder(R.drawable.task_system_def_pic).into(imageView);
        imageView.setOnClickListener(v -> {
            handleBannerClick(banner);
            dialog.dismiss();
        });
        dialog.setContentView(imageView);
        dialog.show();
    }
}

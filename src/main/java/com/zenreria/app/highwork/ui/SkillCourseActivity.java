/*
 * Shows a screen of skill course videos. It has a full-width banner row that plays one fixed intro
 * video and, once the server answers, a row that holds a nested vertical list of the fetched
 * videos. initData binds the views and calls initView, which sets up a six-column grid, adds the
 * banner item and starts loadSkillVideos. That request fills the shared skills list and appends
 * the item that bindListItem renders. In the list, the video button sends logged-out users to
 * login, plays at once when hasVipType(1) or hasVipType(2) holds, and otherwise asks the server
 * through checkLimitAndPlay whether a free view remains.
 */
package com.zenreria.app.highwork.ui;

import app.network.ApiClient;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.app.highwork.R;
import com.zenreria.app.highwork.adapter.ComViewHolder;
import com.zenreria.app.highwork.adapter.CommonRecyAdapter;
import com.zenreria.app.highwork.base.BaseActivity;
import com.zenreria.app.highwork.bean.SelectCityBean;
import com.zenreria.app.highwork.bean.SelectSubjectBean;
import com.zenreria.app.highwork.bean.SkillVideoUrlMode;
import com.zenreria.app.highwork.bean.base.BaseBean;
import com.zenreria.app.highwork.bean.base.ListMultipleBean;
import com.zenreria.app.highwork.bean.vip.LimitBean;
import com.zenreria.app.highwork.ui.act.LoginHomeActivity;
import com.zenreria.app.highwork.ui.act.VipMemberActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.SequentialExercisesActivity;
import com.zenreria.app.highwork.ui.act.video.PlayVideoActivity;
import com.qiniu.android.utils.StringUtils;

import observer.HttpObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import utils.JsonUtils;
import utils.SpUtils;
import utils.ResUtil;
import dialog.VipDialog;
import toast.ToastUtils;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillCourseActivity extends BaseActivity {

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.list_zhuanxiang_lianxi)
    RecyclerView listZhuanxiangLianxi;

    /**
     * Rows of the outer grid. The item type picks the layout in SkillMultiAdapter (1 for the
     * banner, 2 for the video list), and the span size sets the row's width out of six columns.
     */
    private ArrayList<ListMultipleBean> items = new ArrayList<>();
    private SkillMultiAdapter skillAdapter; // 竖向列表总Adapter
    private VipDialog vipDialog;
    private boolean loading;

    /**
     * Videos from the server, shared with detailAdapter. loadSkillVideos appends to this list, and
     * the nested list reads it when the type 2 row is bound.
     */
    private List<SkillVideoUrlMode> skills = new ArrayList<>();
    /**
     * Created again each time a type 2 row is bound.
     */
    private CommonRecyAdapter<SkillVideoUrlMode> detailAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_skill_course;
    }

    @Override
    protected void initData() {
        // Fields must be bound before initView touches headTitle and the RecyclerView.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        headTitle.setText("技巧课");

        // Cached once at startup from hasVipType(1) or hasVipType(2). The video click handler
        // calls hasVipType again itself.
        hasVipAccess = hasVipType(1) || hasVipType(2);

        // 实例化文本列表总Adapter
        skillAdapter = new SkillMultiAdapter(items);
        // 创建指定列数
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        // Six columns let each item choose its width through getSpanSize. Both item kinds use 6,
        // so each one fills a whole row.
        listZhuanxiangLianxi.setLayoutManager(gridLayoutManager);
        // The span lookup reads the same items list the adapter holds, so a position maps to the
        // item at that index.
        skillAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // 返回该位置所占列数
                return items.get(position).getSpanSize();
            }
        });

        listZhuanxiangLianxi.setAdapter(skillAdapter);

        // A type 1 banner row spanning all 6 columns. It is added before the request, so it stays
        // first and the video list appended later sits below it.
        items.add(new ListMultipleBean(1, 6));

        skillAdapter.notifyDataSetChanged();

        // Passing true shows the loading indicator while the request runs.
        loadSkillVideos(true);
    }

    /**
     * Asks the server whether a free video view is allowed. It sends the level saved under
     * join_exam_level (-1 if absent) together with four per-level counters read from preferences.
     * For level 3 the keys are jingjianjiexi_num3, exercise_num3, LANREN_video_num3 and
     * zhuanti_video_num3, and each defaults to 0.
     */
    private void checkLimitAndPlay(SkillVideoUrlMode mode) {
        int level = SpUtils.getInt("join_exam_level", -1);
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        int simpleNum = SpUtils.getInt("jingjianjiexi_num" + level, 0);
        params.put("simpleNum", simpleNum);
        // When hasVipType(4) holds, questionNum is sent as 0 instead of the stored exercise count.
        if (hasVipType(4)) {
            params.put("questionNum", 0);
        } else {
            int questionNum = SpUtils.getInt("exercise_num" + level, 0);
            params.put("questionNum", questionNum);
        }
        params.put("lazyNum", SpUtils.getInt("LANREN_video_num" + level, 0));
        params.put("specialNum", SpUtils.getInt("zhuanti_video_num" + level, 0));

        ApiClient.getInstance().getApi().getLimitFree(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<LimitBean>>() {
                    @Override
                    public void onNext(BaseBean<LimitBean> data) {
                        super.onNext(data);
                        LimitBean limitBean = data.getData();
                        if (limitBean != null) {
                            // Any non-null reply resets all four counters to 0, whether or not
                            // playback is then allowed. SpUtils.putInt takes the value first and
                            // the key second.
                            SpUtils.putInt(0, "jingjianjiexi_num" + level);
                            SpUtils.putInt(0, "exercise_num" + level);
                            SpUtils.putInt(0, "LANREN_video_num" + level);
                            SpUtils.putInt(0, "zhuanti_video_num" + level);

                            // A special total of zero or less means no free view remains. The VIP
                            // dialog is shown, and its confirm button opens the membership screen
                            // and closes the dialog.
                            if (limitBean.getSpecialTotal() <= 0) {
                                vipDialog = new VipDialog(SkillCourseActivity.this);
                                vipDialog.show();
                                vipDialog.setListener(new VipDialog.LimitDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        openActivity(VipMemberActivity.class);
                                        vipDialog.dismiss();
                                    }
                                });
                            } else {
                                // A null or empty URL shows a toast instead of opening the player.
                                if (StringUtils.isNullOrEmpty(mode.getVideoUrl())) {
                                    ToastUtils.show("视频更新中");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", mode.getTitle());
                                    bundle.putString("url", mode.getVideoUrl());
                                    openActivity(PlayVideoActivity.class, bundle);
                                    // Records one special video view for this level, to be sent on
                                    // the next check. It writes 1 instead of adding to the count,
                                    // which matches because the counter was reset to 0 just above.
                                    SpUtils.putInt(1, "zhuanti_video_num" + level);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base HttpObserver handling runs, and no dialog or player is
                        // opened.
                        super.onError(e);
                    }
                });
    }

    /**
     * Fetches the skill videos for the selected subject level and province, both read as JSON from
     * preferences. When called with true, it shows a loading indicator, which is dismissed on
     * success or on error.
     */
    public void loadSkillVideos(boolean loading) {
        this.loading = loading;
        if (loading) {
            showLoading(ResUtil.getString(R.string.loading_string));
        }

        // A city and a subject must already have been saved under these keys before this screen
        // opens, because their province id and level are read directly.
        SelectCityBean cityBean = JsonUtils.fromJson(SpUtils.getString("select_city_data", ""),
                SelectCityBean.class);
        SelectSubjectBean subjectBean = JsonUtils.fromJson(SpUtils.getString("select_subjcet_data",
                        ""),
                SelectSubjectBean.class);
        Map<String, Object> params = new HashMap<>();
        params.put("level", subjectBean.getLevel());
        params.put("proviceId", cityBean.getProvinceId());
        // For the level string "252" the request also carries version 1. Other levels send no
        // version.
        if ("252".equals(subjectBean.getLevel())) {
            params.put("version", 1);
        }

        ApiClient.getInstance().getApi().getQuestionSkillVideos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<ArrayList<SkillVideoUrlMode>>>() {
                    @Override
                    public void onNext(BaseBean<ArrayList<SkillVideoUrlMode>> data) {
                        super.onNext(data);
                        dismissLoading();
                        ArrayList<SkillVideoUrlMode> detail = data.getData();
                        // A null or empty result adds nothing, so only the banner shows.
                        if (detail != null && detail.size() != 0) {
                            // New videos are appended to the shared list, and one type 2 row is
                            // added that displays them all inside its nested list.
                            skills.addAll(detail);
                            items.add(new ListMultipleBean<SkillVideoUrlMode>(2, 6));
                            skillAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the activity window.
        if (vipDialog != null) {
            vipDialog.dismiss();
            vipDialog = null;
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        refreshPage();
    }

    /**
     * Multi-type adapter for the outer grid. The constructor maps type 1 to the top banner layout
     * and type 2 to the list layout, and convert dispatches on the same values.
     */
    private class SkillMultiAdapter extends BaseMultiItemQuickAdapter<ListMultipleBean, BaseViewHolder> {

        public SkillMultiAdapter(List<ListMultipleBean> data) {
            super(data);
            addItemType(1,
                    R.layout.layout_skill_course_top);
            addItemType(2,
                    R.layout.layout_listitem_special_train);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ListMultipleBean item) {
            // View types other than 1 or 2 are left unbound.
            switch (helper.getItemViewType()) {
                case 1:
                    bindBannerItem(helper, item);
                    break;
                case 2:
                    bindListItem(helper, item);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }

    /**
     * Binds the banner row. A tap opens the player with a fixed URL and title plus isAsc set to 1,
     * which the list rows' player calls do not send.
     */
    private void bindBannerItem(BaseViewHolder helper, ListMultipleBean item) {
        ImageView banner = helper.getView(R.id.banner);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://video.example/daoxue_course_x264.mp4");
                bundle.putString("title", "答题技巧高效备考");
                bundle.putInt("isAsc", 1);
                openActivity(PlayVideoActivity.class, bundle);
            }
        });
    }

    boolean hasVipAccess = false;

    /**
     * Renders the type 2 row. It builds a CommonRecyAdapter over skills that uses DetailViewHolder
     * rows, and a linear layout manager with vertical scrolling turned off, so scrolling is left
     * to the outer grid.
     */
    private void bindListItem(BaseViewHolder helper, ListMultipleBean item) {
        RecyclerView listTittle = helper.getView(R.id.list_tittle);
        listTittle.setBackgroundColor(ResUtil.getColor(R.color.white));
        detailAdapter = new CommonRecyAdapter<SkillVideoUrlMode>(this, skills, R.layout.item_skill_details) {
            @Override
            protected ComViewHolder onCreateHolder(View view, int viewType) {
                return new DetailViewHolder(view);
            }

            @Override
            public void onBindItem(RecyclerView.ViewHolder holder, int position, SkillVideoUrlMode mode) {
                DetailViewHolder viewHolder = (DetailViewHolder) holder;
                String title = mode.getTitle();
                viewHolder.detailTitle.setText(title);
                viewHolder.tvMinute.setText(mode.getTime() + "分钟");
                // Numbers rows from 1, so position 0 shows "1".
                viewHolder.tvNum.setText(position + 1 + "");
                // Practice opens the sequential exercise screen with typeExam 9 and this video's
                // subSkills and isCommon values.
                viewHolder.tvLianxi.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeExam", 9);
                    bundle.putString("subSkills", mode.getSubSkills());
                    bundle.putInt("isCommon", mode.getIsCommon());
                    openActivity(SequentialExercisesActivity.class, bundle);
                });

                // Checks run in this order. A user who is not logged in goes to login. If
                // hasVipType(1) or hasVipType(2) holds, the video plays at once, or a toast shows
                // if the URL is empty. Anyone else goes through the server limit check.
                viewHolder.tvVideo.setOnClickListener(view -> {
                    if (isLoggedIn()) {
                        if (hasVipType(1) || hasVipType(2)) {
                            if (StringUtils.isNullOrEmpty(mode.getVideoUrl())) {
                                ToastUtils.show("视频更新中");
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", mode.getTitle());
                                bundle.putString("url", mode.getVideoUrl());
                                openActivity(PlayVideoActivity.class, bundle);
                            }
                        } else {
                            checkLimitAndPlay(mode);
                        }
                    } else {
                        openActivity(LoginHomeActivity.class);
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置布局管理器
        manager.setReverseLayout(false);
        listTittle.setLayoutManager(manager);
        listTittle.setAdapter(detailAdapter);
    }

    /**
     * Row holder for the nested list. Binding its five text views in the constructor lets
     * onBindItem use them directly after the cast.
     */
    static class DetailViewHolder extends ComViewHolder {

        @BindView(R.id.detail_title)
        TextView detailTitle;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_minute)
        TextView tvMinute;
        @BindView(R.id.tv_lianxi)
        TextView tvLianxi;
        @BindView(R.id.tv_video)
        TextView tvVideo;

        DetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows a pull-to-refresh list of skill courses, optionally topped by a fixed guide-video row,
 * where each course offers an exercise entry and a video. The outer RecyclerView is a six-column
 * grid over items, which holds at most a header row (type 1) and one list row (type 2). The list
 * row hosts a nested, non-scrolling RecyclerView over skillVideos. loadSkills refills skillVideos
 * from the server using the saved city and subject, then rebinds the outer adapter, which rebuilds
 * the nested one. Video taps by users without level 1 or 2 access go through checkAndPlay, which
 * reports locally counted usage and then either plays the video or shows a VIP prompt.
 */
package com.zenreria.app.highwork.ui.fragment.kaoshi;

import app.network.ApiClient;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.app.highwork.R;
import com.zenreria.app.highwork.adapter.ComViewHolder;
import com.zenreria.app.highwork.adapter.CommonRecyAdapter;
import com.zenreria.app.highwork.base.BaseFragment;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import dialog.VipDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import observer.HttpObserver;

import toast.ToastUtils;

import utils.JsonUtils;
import utils.ResUtil;
import utils.SpUtils;

/**
 * 专项技能课程列表Fragment
 * - isHead 为 1 时在列表顶部显示导学视频
 * - 技能课程列表，可进入练习或播放视频
 */
public class SkillCourseFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_zhuanxiang_lianxi)
    RecyclerView listZhuanxiangLianxi;

    private SkillMultiAdapter adapter;
    private boolean loading;
    /**
     * These are the rows of the outer grid, read by both the span lookup and the adapter; rows are
     * only ever appended here.
     */
    private ArrayList<ListMultipleBean> items = new ArrayList<>();
    /**
     * The same list object is handed to every nested adapter built in bindExerciseList, and
     * loadSkills changes it in place so those adapters see new data.
     */
    private List<SkillVideoUrlMode> skillVideos = new ArrayList<>();
    private VipDialog vipDialog;
    /**
     * Set to 1 when the arguments ask for the guide-video header; it decides how many rows items
     * may already hold before the list row is appended.
     */
    private int headType=0;


    // ===================== 初始化视图 =====================
    private void initSkillList() {
        hasAccess = canHandle(1) || canHandle(2);

        // 多布局 Adapter，6列 GridLayoutManager
        adapter=new SkillMultiAdapter(items);
        // A row has six spans, and both row types are created with span 6, so each row fills the
        // full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        listZhuanxiangLianxi.setLayoutManager(gridLayoutManager);
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager,
                                    int viewType, int position) {
                // The span comes from the row object itself, so position must index items and
                // every added row must carry its own span.
                return items.get(position).getSpanSize();
            }
        });

        // 从 Arguments 获取是否显示视频头部（1:显示）
        Bundle arguments = getArguments();
        if (arguments != null) {
            headType = arguments.getInt("isHead", 0);
        }
        // The header is added before the first load, so it stays at index 0 above the list row
        // appended later.
        if (headType == 1) {
            // 列表项类型1：导学视频头部
            items.add(new ListMultipleBean<>(1, 6));
        }

        listZhuanxiangLianxi.setAdapter(adapter);
        // The first load shows a loading toast, while refreshes and city or subject changes load
        // silently.
        loadSkills(true);

        // 下拉刷新
        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> this.onRefresh(refreshLayout));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadSkills(false);
    }

    // ===================== 点击播放 =====================
    // 上报本地观看次数并查询剩余次数，次数用完时提示开通会员
    private void checkAndPlay(SkillVideoUrlMode urlMode) {
        // When no level is saved this is -1, and that value becomes part of every counter key
        // below, e.g. exercise_num-1.
        int level = SpUtils.getInt("join_exam_level", -1);
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        // Each counter key ends with the level, so level 3 reads jingjianjiexi_num3; a counter
        // that was never stored counts as 0.
        params.put("simpleNum", SpUtils.getInt("jingjianjiexi_num" + level, 0));

        // Users who pass canHandle(4) report no exercise usage.
        if (canHandle(4)) {
            params.put("questionNum", 0);
        } else {
            params.put("questionNum", SpUtils.getInt("exercise_num" + level, 0));
        }

        params.put("lazyNum", SpUtils.getInt("LANREN_video_num" + level, 0));
        params.put("specialNum", SpUtils.getInt("zhuanti_video_num" + level, 0));

        ApiClient.getInstance().getApi()
                .getLimitFree(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<LimitBean>>() {
                    @Override
                    public void onNext(BaseBean<LimitBean> result) {
                        super.onNext(result);
                        LimitBean limitBean = result.getData();
                        // If the reply carries no data, the counters are left as they are and the
                        // video is neither played nor blocked.
                        if (limitBean != null) {
                            // The counters have just been reported, so they are reset to 0 to
                            // avoid reporting them twice; putInt takes the value first and the key
                            // second.
                            SpUtils.putInt(0, "jingjianjiexi_num" + level);
                            SpUtils.putInt(0, "exercise_num" + level);
                            SpUtils.putInt(0, "LANREN_video_num" + level);
                            SpUtils.putInt(0, "zhuanti_video_num" + level);

                            // A remaining special-video quota of zero or less blocks playback and
                            // offers the VIP page instead.
                            if (limitBean.getSpecialTotal() <= 0) {
                                vipDialog = new VipDialog(getActivity());
                                vipDialog.show();
                                vipDialog.setListener(new VipDialog.LimitDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        openActivity(VipMemberActivity.class);
                                        vipDialog.dismiss();
                                    }
                                });
                            } else {
                                // An empty URL only produces a toast, and nothing is counted.
                                if (StringUtils.isNullOrEmpty(urlMode.getVideoUrl())) {
                                    ToastUtils.show("视频更新中");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", urlMode.getTitle());
                                    bundle.putString("url", urlMode.getVideoUrl());
                                    openActivityWithBundle(PlayVideoActivity.class, bundle);
                                    // The play is recorded by writing 1 rather than adding to the
                                    // old value; that works because the counter was reset just
                                    // above. For level 3, zhuanti_video_num3 becomes 1 and is sent
                                    // on the next check.
                                    SpUtils.putInt(1, "zhuanti_video_num" + level);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, nothing plays and the local counters keep their values.
                        super.onError(e);
                    }
                });
    }

    // ===================== 网络请求 =====================
    public void loadSkills(boolean showLoading) {
        this.loading = showLoading;
        if (showLoading) {
            showToast(ResUtil.getString(R.string.str_loading));
        }

        // 从本地存储获取科目和地区ID
        SelectCityBean selectCityBean = JsonUtils.fromJson(
                SpUtils.getString("select_city_data", ""),
                SelectCityBean.class);
        SelectSubjectBean selectSubjectBean = JsonUtils.fromJson(
                SpUtils.getString("select_subjcet_data", ""),
                SelectSubjectBean.class);

        Map<String, Object> params = new HashMap<>();
        params.put("level", selectSubjectBean.getLevel());
        params.put("proviceId", selectCityBean.getProvinceId());
        // Only this one level value adds version=1 to the request.
        if ("252".equals(selectSubjectBean.getLevel())) {
            params.put("version", 1);
        }

        ApiClient.getInstance().getApi()
                .getQuestionSkillVideos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<ArrayList<SkillVideoUrlMode>>>() {
                    @Override
                    public void onNext(BaseBean<ArrayList<SkillVideoUrlMode>> result) {
                        super.onNext(result);
                        dismissLoading();
                        ArrayList<SkillVideoUrlMode> data = result.getData();
                        // Cleared before the check, so a null or empty reply leaves skillVideos
                        // empty; the adapter is notified either way, so old rows do not stay.
                        skillVideos.clear();
                        // When the reply is empty, no list row is added, but a row added by an
                        // earlier load stays in place and shows nothing.
                        if (data != null && data.size() != 0) {
                            skillVideos.addAll(data);
                            // The single list row is appended only if it is not there yet. With no
                            // header, it is added while items is empty; with a header, while items
                            // holds only the header. For example, with headType 1 the first load
                            // sees size 1 and adds the row, and a later refresh sees size 2 and
                            // skips it.
                            if ( (items.size() < 1 && headType ==0)
                                    ||  (items.size() < 2 && headType ==1)) {
                                items.add(new ListMultipleBean<>(2, 6));
                            }
                        }
                        // Rebinding the list row runs bindExerciseList again, which builds a new
                        // nested adapter over the updated skillVideos.
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // On error, the earlier rows stay visible because skillVideos is only
                        // cleared in onNext.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    // ===================== 多布局 Adapter =====================
    private class SkillMultiAdapter extends BaseMultiItemQuickAdapter<ListMultipleBean, BaseViewHolder> {
        /**
         * View type 2 is the course list row and 1 is the guide-video header; these numbers must
         * match the ones passed to ListMultipleBean in initSkillList and loadSkills.
         */
        public SkillMultiAdapter(List<ListMultipleBean> data) {
            super(data);
            addItemType(2, R.layout.item_zhuanxiang_lianxi);
            addItemType(1, R.layout.item_zhuanxiang_video);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, ListMultipleBean listMultipleBean) {
            // Any other view type is left unbound.
            switch (baseViewHolder.getItemViewType()) {
                case 1:
                    bindVideoItem(baseViewHolder, listMultipleBean);
                    break;
                case 2:
                    bindExerciseList(baseViewHolder, listMultipleBean);
                    break;
            }
        }
    }

    private void bindVideoItem(BaseViewHolder baseViewHolder, ListMultipleBean listMultipleBean) {
        // The header opens the same guide video each time, with isAsc set to 1 and without the
        // login or quota checks used for course videos.
        baseViewHolder.getView(R.id.video_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://video.example/daoxue_course_x264.mp4");
                bundle.putString("title", "答题技巧高效备考");
                bundle.putInt("isAsc", 1);
                openActivityWithBundle(PlayVideoActivity.class, bundle);
            }
        });
    }

    private CommonRecyAdapter<SkillVideoUrlMode> skillAdapter;
    boolean hasAccess=false;
    /**
     * This runs every time the list row is bound, not just once.
     */
    private void bindExerciseList(BaseViewHolder baseViewHolder, ListMultipleBean listMultipleBean) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.list_chongci_lianxi);
        recyclerView.setBackgroundColor(ResUtil.getColor(R.color.bg_color));
        // Each bind replaces skillAdapter; because its data is the shared skillVideos, the new
        // adapter shows the latest load.
        skillAdapter = new CommonRecyAdapter<SkillVideoUrlMode>(getActivity(), skillVideos, R.layout.item_skill_detail) {
            @Override
            protected ComViewHolder onCreateHolder(View view, int viewType) {
                return new DetailViewHolder(view);
            }

            @Override
            public void onBindItem(RecyclerView.ViewHolder viewHolder, final int position, SkillVideoUrlMode urlMode) {
                DetailViewHolder holder = (DetailViewHolder) viewHolder;
                String title = urlMode.getTitle();
                holder.detailTitle.setText(title);
                holder.tvMinute.setText(urlMode.getTime() + "分钟");
                // Rows are numbered from 1 by position, so the first course shows "1".
                holder.tvNum.setText("" + (position + 1));
                holder.tvLianxi.setOnClickListener((view) -> {
                    Bundle bundle = new Bundle();
                    // Opens the exercise screen in mode 9, filtered by this course's sub-skills
                    // and common flag.
                    bundle.putInt("typeExam", 9);
                    bundle.putString("subSkills",urlMode.getSubSkills());
                    bundle.putInt("isCommon",urlMode.getIsCommon());
                    openActivityWithBundle(SequentialExercisesActivity.class, bundle);
                });
                holder.tvVideo.setOnClickListener((view) -> {
                    // The login check comes first, so a logged-out user is sent to log in and no
                    // quota request is made.
                    if (!checkLogin()) {
                        openActivity(LoginHomeActivity.class);
                        return;
                    }

                    // Access levels 1 or 2 play at once with no server count; every other user
                    // goes through checkAndPlay.
                    if((canHandle(1) || (canHandle(2)))) {
                        if (StringUtils.isNullOrEmpty(urlMode.getVideoUrl())) {
                            ToastUtils.show("视频更新中");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", urlMode.getTitle());
                            bundle.putString("url", urlMode.getVideoUrl());
                            openActivityWithBundle(PlayVideoActivity.class, bundle);
                        }
                    }else {
                        checkAndPlay(urlMode);
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // The nested list never scrolls on its own, so all courses lay out at full height
                // and the outer list and refresh layout handle scrolling.
                return false;
            }
        };
        linearLayoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(skillAdapter);
    }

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
            // SkillCourseFragment$DetailViewHolder_ViewBinding fills these fields and requires all
            // five ids in item_skill_detail.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onCitySubjectChanged() {
        super.onCitySubjectChanged();
        // After a change of city or subject, the list is fetched again for the new selection
        // without the loading toast.
        loadSkills(false);
    }

    // ===================== 生命周期 =====================
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhuanxiang2;
    }

    @Override
    protected void initViews() {
        // initSkillList both builds the views and starts the first load.
        initSkillList();
    }

    @Override
    protected void loadData() {
        // 数据加载在 initViews 中完成
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the fragment is destroyed is dismissed and dropped so it
        // does not outlive its host.
        if (vipDialog != null) {
            vipDialog.dismiss();
            vipDialog = null;
        }
    }
}

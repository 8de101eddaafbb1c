/*
 * Shows the theory-training tab as a six-column list: a header row with a banner carousel, local
 * question counts and practice shortcuts, an optional section row with one card per theory
 * product, and a share row. loadData and pull-to-refresh start four loads (banners, products,
 * practice count, practical videos). Every success or error appends to loadStates and calls
 * refreshItems, which rebuilds the rows only once four entries exist. onResume and
 * onCitySubjectChanged repeat fewer loads and pre-fill loadStates for the rest. Question counts
 * come from local greenDAO tables filtered by the stored exam province and level, and the header
 * at position 0 is redrawn in place when they change.
 */
package com.zenreria.app.highwork.ui.fragment.kaoshi;

import app.network.ApiClient;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.app.highwork.base.BaseFragment;
import com.zenreria.app.highwork.base.MyApp;
import com.zenreria.app.highwork.bean.BannerBean;
import com.zenreria.app.highwork.bean.CustomLinkBean;
import com.zenreria.app.highwork.bean.SelectCityBean;
import com.zenreria.app.highwork.bean.SelectSubjectBean;
import com.zenreria.app.highwork.bean.base.BaseBean;
import com.zenreria.app.highwork.bean.base.ListMultipleBean;
import com.zenreria.app.highwork.bean.greendao.ExamConfigBean;
import com.zenreria.app.highwork.bean.greendao.QuestionBean;
import com.zenreria.app.highwork.bean.kaoshi.LilunProductBean;
import com.zenreria.app.highwork.bean.kaoshi.ShicaoProductBean;
import com.zenreria.app.highwork.greendao.ExamConfigBeanDao;
import com.zenreria.app.highwork.greendao.QuestionBeanDao;
import com.zenreria.app.highwork.greendao.DaoManager;
import com.zenreria.app.highwork.ui.OneCourseActivity;
import com.zenreria.app.highwork.ui.SkillCourseActivity;
import com.zenreria.app.highwork.ui.act.BaseWebViewActivity;
import com.zenreria.app.highwork.ui.act.LoginHomeActivity;
import com.zenreria.app.highwork.ui.act.MainActivity;
import com.zenreria.app.highwork.ui.act.MyVipMemberActivity;
import com.zenreria.app.highwork.ui.act.VipMemberActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.CuotikuActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.GradesActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.JingjianTikuActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.KaoqianMijuanActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.PlaySequentialExercisesActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.ShoucangjiaActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.StartMoniKaoshiActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.StartSequentialExercisesActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.SubjectDetailActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.ZhuanxianglianxiActivity;
import com.zenreria.app.highwork.ui.act.video.PlayVideoActivity;
import com.zenreria.app.highwork.view.dialog.VipShicaoDialog;
import com.zenreria.app.highwork.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RoundLinesIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import pub.devrel.easypermissions.EasyPermissions;

import utils.JsonUtils;
import utils.SpUtils;
import utils.ShareUtils;
import utils.ResUtil;
import utils.PriceUtils;

import toast.ToastUtils;
import transform.RoundedCornersTransform;

import event.EventType;
import event.EventMessage;

import observer.HttpObserver;
import dialog.ConfirmDialog;

public class LilunpeixunClassFragment extends BaseFragment {
    /**
     * View-type ids: the adapter constructor maps each one to a layout, and convert dispatches on
     * it to the matching bind method.
     */
    private static final int LILUN_ITEM_TYPE_HEADER = 1;
    private static final int LILUN_ITEM_TYPE_BDFJ = 2;
    private static final int LILUN_ITEM_TYPE_PRODUCT = 3;
    private static final int LILUN_ITEM_TYPE_SHARE = 4;
    private static final int LILUN_ITEM_TYPE_VIDEO = 5;

    /**
     * Bound views: the pull-to-refresh container and the grid list it wraps.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_router)
    RecyclerView recycleView;

    /**
     * Created in initViews only after loadQuestions(false) has run, so nothing may notify it
     * before that point.
     */
    private ClassItemAdapter itemAdapter;
    /**
     * Replaced by a new instance each time the header row is bound, always wrapping the shared
     * banners list.
     */
    private BannerImageAdapter<BannerBean> bannerAdapter;

    /**
     * Backing list handed to the adapter by reference. refreshItems edits it in place and then
     * notifies, and the span lookup reads it by position, so it must match the adapter data
     * exactly.
     */
    private ArrayList<ListMultipleBean> items = new ArrayList<>();
    /**
     * Holds only the location-type 4 banners from the last successful banner response. On error
     * the previous contents stay.
     */
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * Theory course products. Emptied when courseType is 0; otherwise replaced by each successful
     * response and left unchanged on error.
     */
    private List<LilunProductBean> lilunProducts = new ArrayList<>();
    /**
     * One entry per finished load, "1" for success and "0" for error. Only its size is read, by
     * refreshItems, so the values themselves carry no logic here.
     */
    private ArrayList<String> loadStates = new ArrayList<>();

    /**
     * Parsed from the getAverageScore response. It falls back to 0 when the text is not an integer
     * or the request fails.
     */
    private int practiceCount = 0;
    /**
     * Local questions for the stored exam province and level, filled by loadQuestions. The header
     * treats a null list as 0.
     */
    private List<QuestionBean> allQuestions;
    /**
     * The subset of allQuestions whose IsFinish is 1.
     */
    private List<QuestionBean> finishedQuestions;

    /**
     * Read from the "is_show_lilun_video" preference, with 0 as the default. A value of 0 skips
     * the product request; the values 1 to 3 and the fallback choose the header labels and their
     * click targets.
     */
    private int courseType;
    private ConfirmDialog permissionDialog;
    /**
     * Set to 1 or 0 from the "is_show_shicao" preference, but only in loadData. When it is 0,
     * loadShicaoProducts reports success without any request.
     */
    private int showShicao;
    private List<ShicaoProductBean.OperationVideoListBean> shicaoVideos = new ArrayList<>();
    /**
     * Recomputed on every onResume from canHandle(2) or canHandle(3). When true, every practical
     * video plays instead of only the first.
     */
    private boolean isVip;
    /**
     * Kept in a field so onDestroy can dismiss it.
     */
    private VipShicaoDialog vipShicaoDialog;
    /**
     * Taken from the last practical-video response that had a non-null video list. Its money and
     * id feed the purchase dialog and the order.
     */
    private ShicaoProductBean shicaoProduct;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xiuwulilunpeixun_class;
    }

    @Override
    protected void initViews() {
        // loadProducts and the header labels branch on this value, so it is read here before any
        // load runs.
        courseType = SpUtils.getInt("is_show_lilun_video", 0);
        // Passed false because itemAdapter is still null at this point; with true,
        // notifyItemChanged(0) would throw.
        loadQuestions(false);

        itemAdapter = new ClassItemAdapter(items);

        // Six spans per row. Each row's width comes from its ListMultipleBean span size, and every
        // row refreshItems adds uses 6, the full width.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        recycleView.setLayoutManager(layoutManager);


        // Looks up the span by adapter position in items. A row count that differs from the
        // adapter data would index the wrong element or go out of range.
        itemAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                return items.get(position).getSpanSize();
            }
        });
        recycleView.setAdapter(itemAdapter);
        refreshLayout.setRefreshHeader(createRefreshHeader());
        // Only pull-to-refresh is used; the list has no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    protected void loadData() {

        // The loading UI is closed later in refreshItems, when the fourth entry arrives.
        showToast(ResUtil.getString(R.string.waiting_loaddata));
        // Converted to 0 or 1 here, before loadShicaoProducts checks it.
        showShicao = SpUtils.getBoolean("is_show_shicao", false) ? 1 : 0;
        // Cleared before the four loads start, so their four callbacks take the count from 0 to 4.
        loadStates.clear();
        loadBanners();
        loadProducts();
        loadPracticeCount();
        loadShicaoProducts();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Computed before the early return, so the membership state is current even when nothing
        // is reloaded.
        isVip = canHandle(2) || canHandle(3);
        // While needLoad is set, the local requery and the practice-count reload below are
        // skipped.
        if (needLoad) return;
        // Passed true because the adapter exists by now; the header row is redrawn with the fresh
        // local counts.
        loadQuestions(true);
        resetLoadStates();
    }

    /**
     * Adds two entries, then repeats only the practice-count request, which adds a third. Three
     * entries stay below the four that refreshItems needs, so the rows are not rebuilt. The header
     * is updated instead by the notifyItemChanged(0) that loadPracticeCount calls directly on
     * success.
     */
    private void resetLoadStates() {
        loadStates.clear();
        loadStates.add("1");
        loadStates.add("1");

        loadPracticeCount();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still open, so it is not left showing after the fragment is gone.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (vipShicaoDialog != null) {
            vipShicaoDialog.dismiss();
            vipShicaoDialog = null;
        }
    }

    /**
     * The check is >= rather than ==, so any callback that arrives after the fourth entry rebuilds
     * the list again. Failed loads count too, so a single error still lets the list appear with
     * whatever the other lists hold.
     */
    private void refreshItems() {
        // rebuilds the list once all four requests have reported back
        if (loadStates.size() >= 4) {
            // The loading UI and the refresh spinner stay up until four entries exist.
            dismissLoading();
            refreshLayout.finishRefresh();
            // Every row is recreated from the current data lists, so earlier rows and their index
            // and object values are discarded.
            items.clear();
            //banner
            if (banners.size() <= 0) {
                // The empty banner gives the carousel one page. Its blank image makes onBindView
                // load the default picture and makes onBannerClick ignore taps on it.
                banners.add(new BannerBean());
            }

            //banner
            // The header must stay at position 0, because loadPracticeCount and loadQuestions
            // refresh it with notifyItemChanged(0).
            items.add(new ListMultipleBean(LILUN_ITEM_TYPE_HEADER, 6));

            // The section row appears only when at least one product exists. For example, 3
            // products give header, section, three cards and share: 6 rows.
            if (lilunProducts.size() > 0) {
                items.add(new ListMultipleBean(LILUN_ITEM_TYPE_BDFJ, 6));
            }

            for (int i = 0; i < lilunProducts.size(); i++) {
                ListMultipleBean productItem = new ListMultipleBean(LILUN_ITEM_TYPE_PRODUCT, 6);
                // The index is the product's position in lilunProducts, not its adapter position;
                // with the header and section rows in front, the adapter position is index plus 2.
                productItem.setIndex(i);
                productItem.setObject(lilunProducts.get(i));
                items.add(productItem);
            }

            // The share row always comes last.
            items.add(new ListMultipleBean(LILUN_ITEM_TYPE_SHARE, 6));

            // Uses a full refresh because both the row count and the row types can change between
            // rebuilds.
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCitySubjectChanged() {
        super.onCitySubjectChanged();
        // Skipped while needLoad is set, as in onResume.
        if (needLoad) {
            return;
        }

        // Re-read so that loadProducts and the header labels use the currently stored value.
        courseType = SpUtils.getInt("is_show_lilun_video", 0);

        // Three entries count for the requests that are not repeated here (banners, practice count,
        // practical videos). Only the products are reloaded after a city or subject change.
        loadStates.clear();
        loadStates.add("1");
        loadStates.add("1");
        loadStates.add("1");

        loadProducts();
    }

    /**
     * Runs the same four loads as loadData, but shows no waiting toast and does not re-read
     * showShicao.
     */
    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadStates.clear();
        loadBanners();
        loadProducts();
        loadPracticeCount();
        loadShicaoProducts();
    }

    private void loadBanners() {
        Map<String, Object> map = new HashMap<>();
        // Location types 4 and 5 are requested together as the single comma-joined value "4,5";
        // the other parameters are fixed.
        map.put("applyType", 7);
        map.put("isComputer", 0);
        map.put("isIos", 0);
        map.put("locationTypes", 4 + "," + 5);
        map.put("version", 1);
        ApiClient.getInstance()
                .getApi()
                .getBannerList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<ArrayList<BannerBean>>>() {
                    @Override
                    public void onNext(BaseBean<ArrayList<BannerBean>> t) {
                        super.onNext(t);
                        // Counted before filtering, so a response without data still counts as a
                        // success.
                        loadStates.add("1");
                        // Old banners are dropped only on success; after an error the previous
                        // list is kept.
                        banners.clear();
                        if (t != null && t.getData() != null) {
                            for (BannerBean banner : t.getData()) {
                                // Type 4 goes into the carousel. Type 5 is not shown here; it is
                                // posted as a KAOSHI_DIALOG event instead.
                                if (banner.getLocationType() == 4) {
                                    banners.add(banner);
                                } else if (banner.getLocationType() == 5) {
                                    // each exam dialog is posted only once per tag
                                    boolean alreadyShown = SpUtils.getBoolean(banner.getTag(), false);
                                    if (!alreadyShown) {
                                        // The banner's tag serves as the preference key. It is
                                        // marked before posting, so the next load will not post
                                        // that banner again, whatever the receiver does.
                                        SpUtils.putBoolean(true, banner.getTag());
                                        EventBus.getDefault().post(new EventMessage(EventType.KAOSHI_DIALOG, banner));
                                    }

                                }
                            }
                        }
                        // Called for every successful response, even when the filter kept no
                        // banners.
                        refreshItems();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are counted as "0" so that the four-entry threshold is still
                        // reached.
                        loadStates.add("0");
                        refreshItems();
                    }
                });
    }

    private void loadProducts() {
        // courseType 0 sends no product request. The list is emptied and the load counted as a
        // success, so refreshItems builds neither a section row nor cards.
        if (courseType == 0) {
            lilunProducts.clear();
            loadStates.add("1");
            refreshItems();
            return;
        }
        // The city and subject selections are stored as JSON strings and parsed on every call. The
        // subject's level and the city's province id form the query.
        SelectCityBean selectCityBean = JsonUtils.fromJson(SpUtils.getString("select_city_data", ""), SelectCityBean.class);
        SelectSubjectBean selectSubjectBean = JsonUtils.fromJson(SpUtils.getString("select_subjcet_data", ""), SelectSubjectBean.class);
        Map<String, Object> map = new HashMap<>();
        map.put("level", selectSubjectBean.getLevel());
        map.put("proviceId", selectCityBean.getProvinceId());
        ApiClient.getInstance()
                .getApi()
                .getTheoryProductVideos(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<ArrayList<LilunProductBean>>>() {
                    @Override
                    public void onNext(BaseBean<ArrayList<LilunProductBean>> t) {
                        super.onNext(t);
                        loadStates.add("1");
                        // The list is replaced as a whole; a null body or null data leaves it
                        // empty.
                        lilunProducts.clear();
                        if (t != null && t.getData() != null) {
                            lilunProducts.addAll(t.getData());
                        }
                        refreshItems();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadStates.add("0");
                        refreshItems();
                    }
                });
    }

    private void loadShicaoProducts() {
        // With practical videos turned off, the load counts as a success and no server call is
        // made.
        if (showShicao == 0) {
            loadStates.add("1");
            refreshItems();
            return;
        }
        SelectCityBean selectCityBean = JsonUtils.fromJson(SpUtils.getString("select_city_data", ""), SelectCityBean.class);
        SelectSubjectBean selectSubjectBean = JsonUtils.fromJson(SpUtils.getString("select_subjcet_data", ""), SelectSubjectBean.class);
        Map<String, Object> map = new HashMap<>();
        map.put("level", selectSubjectBean.getLevel());
        map.put("proviceId", selectCityBean.getProvinceId());
        ApiClient.getInstance()
                .getApi()
                .getOperationVideoList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<ShicaoProductBean>>() {
                    @Override
                    public void onNext(BaseBean<ShicaoProductBean> t) {
                        super.onNext(t);
                        loadStates.add("1");
                        // The video list is cleared on every success. shicaoProduct is replaced
                        // only when the response carries a video list; otherwise it keeps its
                        // earlier value.
                        shicaoVideos.clear();
                        if (t != null && t.getData() != null && t.getData().getOperationVideoList() != null) {
                            shicaoProduct = t.getData();
                            shicaoVideos.addAll(t.getData().getOperationVideoList());
                        }
                        refreshItems();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadStates.add("0");
                        refreshItems();
                    }
                });
    }


    /**
     * Uses the exam province and level preferences (default -1), not the city and subject JSON
     * that the product requests use.
     */
    private void loadPracticeCount() {
        Map<String, Object> map = new HashMap<>();
        int provinceId = SpUtils.getInt("join_exam_provice", -1);
        map.put("level", SpUtils.getInt("join_exam_level", -1));
        map.put("proviceId", provinceId);
        ApiClient.getInstance()
                .getApi()
                .getAverageScore(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> t) {
                        super.onNext(t);
                        loadStates.add("1");
                        try {
                            // Integer.valueOf throws NumberFormatException for non-numeric or null
                            // text, so data such as "12.5" or null ends up as 0.
                            practiceCount = Integer.valueOf(t.getData());
                        } catch (NumberFormatException e) {
                            practiceCount = 0;
                        }

                        // Redraws the header in place right away, whether or not refreshItems goes
                        // on to rebuild. This is what updates the count after resetLoadStates,
                        // which leaves only three entries.
                        itemAdapter.notifyItemChanged(0);


                        refreshItems();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the displayed count falls back to 0, and the load is still
                        // counted.
                        practiceCount = 0;
                        loadStates.add("0");
                        refreshItems();
                    }
                });
    }


    /**
     * Multi-type adapter over the shared items list. Each registered type gets its own layout, and
     * convert passes the holder to the fragment's bind method for that type, so the binders read
     * fragment state directly.
     */
    private class ClassItemAdapter extends BaseMultiItemQuickAdapter<ListMultipleBean, BaseViewHolder> {

        public ClassItemAdapter(List<ListMultipleBean> data) {
            super(data);
            addItemType(LILUN_ITEM_TYPE_HEADER, R.layout.item_kaoshi_header);
            addItemType(LILUN_ITEM_TYPE_BDFJ, R.layout.item_kaoshi_bdfj);
            addItemType(LILUN_ITEM_TYPE_PRODUCT, R.layout.item_skill_course);
            addItemType(LILUN_ITEM_TYPE_VIDEO, R.layout.item_skill_course_video);
            addItemType(LILUN_ITEM_TYPE_SHARE, R.layout.item_share);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, ListMultipleBean listMultipleBean) {
            // The base adapter supplies the holder's view type from each ListMultipleBean; a type
            // with no case binds nothing.
            int itemViewType = baseViewHolder.getItemViewType();
            switch (itemViewType) {
                case LILUN_ITEM_TYPE_HEADER:
                    bindHeaderHolder(baseViewHolder, listMultipleBean);
                    break;
                case LILUN_ITEM_TYPE_BDFJ:
                    bindEmptyHolder(baseViewHolder, listMultipleBean);
                    break;
                case LILUN_ITEM_TYPE_PRODUCT:
                    bindProductHolder(baseViewHolder, listMultipleBean);
                    break;
                case LILUN_ITEM_TYPE_VIDEO:
                    bindVideoHolder(baseViewHolder, listMultipleBean);
                    break;
                case LILUN_ITEM_TYPE_SHARE:
                    bindShareHolder(baseViewHolder, listMultipleBean);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }

    /**
     * Nothing is bound for the section row.
     */
    private void bindEmptyHolder(BaseViewHolder baseViewHolder, ListMultipleBean listMultipleBean) {

    }

    /**
     * Runs on every bind of position 0, including each notifyItemChanged(0). It sets the labels,
     * builds a fresh banner adapter, fills the counts and reattaches every click listener. The
     * handlers read courseType and the login state when tapped, not when bound.
     */
    private void bindHeaderHolder(BaseViewHolder baseViewHolder, ListMultipleBean listMultipleBean) {
        Banner bannerView = baseViewHolder.getView(R.id.banner_view);//banner
        TextView tvGoToVipActiviy = baseViewHolder.getView(2131362931);//开通会员
        TextView tvGuanghuaGuanshu = baseViewHolder.getView(2131362932);
        TextView tvGrades = baseViewHolder.getView(2131362940);
        TextView tvSequentialPlay = baseViewHolder.getView(2131362939);
        TextView tvdtssl = baseViewHolder.getView(2131362935);
        TextView tvKaoqianMijuan = baseViewHolder.getView(2131362934);
        TextView tvcuotiku = baseViewHolder.getView(2131362929);
        TextView tvguanghua = baseViewHolder.getView(2131362936);

        RelativeLayout sxlxrl = baseViewHolder.getView(2131362628);//顺序练习
        TextView tvbaodaojigou = baseViewHolder.getView(2131362956);
        TextView tvzunbao = baseViewHolder.getView(2131362955);

        RelativeLayout mnksrl = baseViewHolder.getView(2131362625);
        TextView tvkaoqianZhiluo = baseViewHolder.getView(2131362951);

        RelativeLayout picjrl = baseViewHolder.getView(2131362624);
        RelativeLayout cyhdrl = baseViewHolder.getView(2131362622);
        RelativeLayout cqysrl = baseViewHolder.getView(2131362623);

        // The labels depend on courseType: 1 gives 专题课 and 技巧课, 2 gives 技巧课 and 专项练习, 3 gives 专题课
        // and 专项练习, anything else gives 收藏夹 and 专项练习. The click handlers below branch on the same
        // values, so labels and targets must change together.
        if (courseType == 2) {
            tvcuotiku.setText("错题库");
            tvguanghua.setText("技巧课");
            tvdtssl.setText("专项练习");
        } else if (courseType == 3) {
            tvcuotiku.setText("错题库");
            tvguanghua.setText("专题课");
            tvdtssl.setText("专项练习");
        } else if (courseType == 1) {
            tvcuotiku.setText("错题库");
            tvguanghua.setText("专题课");
            tvdtssl.setText("技巧课");
        } else {
            tvcuotiku.setText("错题库");
            tvguanghua.setText("收藏夹");
            tvdtssl.setText("专项练习");
        }


        // Draws the banner image, or the default picture when the image URL is empty (as for the
        // padding banner). The same picture serves as placeholder and as the error image.
        bannerAdapter = new BannerImageAdapter<BannerBean>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
                if (TextUtils.isEmpty(data.getImg())) {
                    Glide.with(holder.imageView)
                            .load(R.drawable.task_system_def_pic)
                            .dontAnimate()
                            .placeholder(R.drawable.task_system_def_pic)
                            .error(R.drawable.task_system_def_pic)
                            .into(holder.imageView);
                } else {
                    Glide.with(holder.imageView)
                            .load(data.getImg())
                            .dontAnimate()
                            .placeholder(R.drawable.task_system_def_pic)
                            .error(R.drawable.task_system_def_pic)
                            .into(holder.imageView);
                }

            }
        };
        // Taps are routed to onBannerClick, which looks the banner up by position.
        bannerAdapter.setOnBannerListener((data, position) -> onBannerClick(data, position));
        bannerView.setAdapter(bannerAdapter);
        bannerView.setIntercept(false);
        bannerView.setBannerRound(ResUtil.dp2px(8));
        bannerView.setIndicator(new RoundLinesIndicator(getActivity()));
        bannerView.setIndicatorSelectedWidth(ResUtil.dp2px(15));
        // For example, 300 local questions with 45 finished show "45" beside "/" plus the template
        // with ## replaced by 300.
        int allCount = allQuestions != null ? allQuestions.size() : 0;
        tvbaodaojigou.setText("/" + ResUtil.getString(R.string.zhongbaodao).replace("##", String.valueOf(allCount)));
        tvzunbao.setText(String.valueOf(finishedQuestions != null ? finishedQuestions.size() : 0));
        // The practice count is shown only to a logged-in user; everyone else sees 0.
        if (checkLogin()) {
            tvkaoqianZhiluo.setText(String.valueOf(practiceCount));
        } else {
            tvkaoqianZhiluo.setText("0");
        }

        // A logged-in user goes to one of two membership screens, chosen by canHandle(1) or
        // canHandle(2). Anyone else goes to login.
        tvGoToVipActiviy.setOnClickListener((v) -> {
            if (checkLogin()) {
                if (canHandle(1) || canHandle(2)) {
                    openActivity(MyVipMemberActivity.class);
                } else {
                    openActivity(VipMemberActivity.class);
                }

            } else {
                openActivity(LoginHomeActivity.class);
            }

        });

        tvGuanghuaGuanshu.setOnClickListener((v) -> {
            // This entry and the similar ones below open their screen when hasLocalQuestions
            // allows it, and otherwise show a toast.
            if (hasLocalQuestions()) {
                openActivity(JingjianTikuActivity.class);
            } else {
                ToastUtils.show(ResUtil.getString(2131886649));
            }
        });

        // Grades require a login first, and then local questions.
        tvGrades.setOnClickListener((v) -> {
            if (checkLogin()) {
                if (hasLocalQuestions()) {
                    openActivity(GradesActivity.class);
                } else {
                    ToastUtils.show(ResUtil.getString(2131886649));
                }
            } else {
                openActivity(LoginHomeActivity.class);
            }

        });
        tvSequentialPlay.setOnClickListener((v) -> {
            if (hasLocalQuestions()) {
                // Loads the same province and level question set that loadQuestions uses. The set
                // is handed over through MyApp rather than in the Bundle.
                AbstractDao daoQuestionBean = DaoManager.getInstance().getDaoSession().getQuestionBeanDao();
                int provinceId = SpUtils.getInt("join_exam_provice", -1);
                int level = SpUtils.getInt("join_exam_level", -1);
                List questions = daoQuestionBean.queryBuilder().where(QuestionBeanDao.Properties.ProviceId.eq(provinceId)).where(QuestionBeanDao.Properties.Level.eq(level)).build().list();

                ExamConfigBeanDao configBeanDao = DaoManager.getInstance().getDaoSession().getExamConfigBeanDao();
                // greenDAO's unique() throws if more than one config row matches this province and
                // level.
                ExamConfigBean examConfigBean = configBeanDao.queryBuilder().where(ExamConfigBeanDao.Properties.ProviceId.eq(provinceId)).where(ExamConfigBeanDao.Properties.Level.eq(level)).build().unique();

                // resume sequential practice at the saved position
                int position = examConfigBean.getSequence();
                // The question list has to be stored on MyApp before the activity starts, since
                // the Bundle carries only the mode and position.
                MyApp.getInstance().setQuestionList(questions);
                Bundle bundle = new Bundle();
                // The receiving screen reads these exact keys.
                bundle.putInt("typePlayExcercises", 1);
                bundle.putInt("postion", position);
                openActivityWithBundle(PlaySequentialExercisesActivity.class, bundle);

            } else {
                ToastUtils.show(ResUtil.getString(2131886649));
            }
        });

        // With courseType 1 this entry opens the skill-course screen with no question check; with
        // any other type it needs local questions.
        tvdtssl.setOnClickListener((v) -> {
            if (courseType == 1) {
                openActivity(SkillCourseActivity.class);
            } else {
                if (hasLocalQuestions()) {
                    openActivity(ZhuanxianglianxiActivity.class);
                } else {
                    ToastUtils.show(ResUtil.getString(2131886649));
                }
            }
        });

        tvKaoqianMijuan.setOnClickListener((v) -> {
            if (hasLocalQuestions()) {
                openActivity(KaoqianMijuanActivity.class);
            } else {
                ToastUtils.show(ResUtil.getString(2131886649));
            }
        });

        tvcuotiku.setOnClickListener((v) -> {
            if (hasLocalQuestions()) {
                openActivity(CuotikuActivity.class);
            } else {
                ToastUtils.show(ResUtil.getString(2131886649));
            }
        });

        // The targets follow the labels: 1 and 3 open OneCourseActivity, 2 opens
        // SkillCourseActivity, and anything else opens ShoucangjiaActivity if local questions
        // exist.
        tvguanghua.setOnClickListener((v) -> {
            if (courseType == 1 || courseType == 3) {
                openActivity(OneCourseActivity.class);
            } else if (courseType == 2) {
                openActivity(SkillCourseActivity.class);
            } else {
                if (hasLocalQuestions()) {
                    openActivity(ShoucangjiaActivity.class);
                } else {
                    ToastUtils.show(ResUtil.getString(2131886649));
                }
            }
        });

        // Opens the sequential-practice start screen, whereas tvSequentialPlay jumps straight to
        // the saved position.
        sxlxrl.setOnClickListener((v) -> {
            if (hasLocalQuestions()) {
                openActivity(StartSequentialExercisesActivity.class);
            } else {
                ToastUtils.show(ResUtil.getString(2131886649));
            }
        });

        // The mock exam requires a login first, and then local questions.
        mnksrl.setOnClickListener((v) -> {
            if (checkLogin()) {
                if (hasLocalQuestions()) {
                    openActivity(StartMoniKaoshiActivity.class);
                } else {
                    ToastUtils.show(ResUtil.getString(2131886649));
                }
            } else {
                openActivity(LoginHomeActivity.class);
            }

        });
        // Fetches the link of type 2 from the server; it opens in a web view only on success.
        picjrl.setOnClickListener((v) -> {
            loadCustomLink(2);
        });

        // Plays a fixed video address with a fixed title, passing isAsc as 1.
        cyhdrl.setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.example/jigou_check.mp4");
            bundle.putString("title", "全国培训机构查询");
            bundle.putInt("isAsc", 1);
            openActivityWithBundle(PlayVideoActivity.class, bundle);
        });

        // Same WeChat share as the one in the share row.
        cqysrl.setOnClickListener((v) -> {
            ShareUtils.shareToWechat(getActivity(), getString(R.string.app_name), getString(R.string.share_url), "https://app.example/share/share_gkzy.html");
        });
    }

    private void onBannerClick(BannerBean data, int position) {
        // Reads the banner from banners by position. Taps are ignored when the activity is gone or
        // finishing, or when the banner has no image; otherwise MainActivity handles them, so the
        // cast requires that host.
        BannerBean banner = banners.get(position);
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (TextUtils.isEmpty(banner.getImg()))
            return;
        ((MainActivity) getActivity()).handleBannerClick(banner);
    }

    /**
     * Runs synchronous greenDAO queries on the calling thread. The same builder is reused:
     * allQuestions is built first with the province and level filter, and then the IsFinish = 1
     * condition is added. Building the finished query first would give both lists the finished
     * filter.
     */
    public void loadQuestions(boolean needUpdateItem) {
        int provinceId = SpUtils.getInt("join_exam_provice", -1);
        int level = SpUtils.getInt("join_exam_level", -1);
        QueryBuilder<QuestionBean> questionQueryBuilder = DaoManager.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder();
        questionQueryBuilder.where(QuestionBeanDao.Properties.ProviceId.eq(provinceId)).where(QuestionBeanDao.Properties.Level.eq(level));
        allQuestions = questionQueryBuilder.build().list();

        finishedQuestions = questionQueryBuilder.where(QuestionBeanDao.Properties.IsFinish.eq(1)).build().list();
        // Redraws the header only on request, because initViews calls this method before the
        // adapter exists.
        if (needUpdateItem) itemAdapter.notifyItemChanged(0);
    }

    /**
     * Fills one product card from the LilunProductBean stored in the row's object.
     */
    private void bindProductHolder(BaseViewHolder baseViewHolder, ListMultipleBean listMultipleBean) {
        CardView cvMain = baseViewHolder.getView(R.id.cv_main);
        TextView tvTitle = baseViewHolder.getView(2131362949);
        LinearLayout tagContainer = baseViewHolder.getView(2131362409);
        TextView tvTag1 = baseViewHolder.getView(R.id.tv_biaoqian_1);
        TextView tvTag2 = baseViewHolder.getView(R.id.tv_biaoqian_2);
        TextView tvTag3 = baseViewHolder.getView(R.id.tv_biaoqian_3);
        CircleImageView ciTeacher = baseViewHolder.getView(2131362283);
        TextView tvTeacherName = baseViewHolder.getView(R.id.tv_teacher_name);

        TextView tvXuniJinger = baseViewHolder.getView(R.id.tv_info_1);
        TextView tvPrice = baseViewHolder.getView(R.id.tv_info_2);
        TextView tvLimitNum = baseViewHolder.getView(R.id.tv_info_3);
        TextView tvBuyNum = baseViewHolder.getView(2131362947);
        // The virtual price is drawn struck through, next to the real price.
        tvXuniJinger.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线
        LilunProductBean productBean = (LilunProductBean) listMultipleBean.getObject();
        tvTitle.setText(productBean.getTitle());

        // Tag slots are reset on every bind because holders are recycled. Slot 1 becomes INVISIBLE
        // and keeps its space; slots 2 and 3 become GONE. With two tags, slots 1 and 2 show and
        // slot 3 stays gone; tags beyond three are ignored.
        tvTag1.setVisibility(View.INVISIBLE);
        tvTag2.setVisibility(View.GONE);
        tvTag3.setVisibility(View.GONE);
        List<String> tagList = productBean.getTagList();
        if (tagList != null) {
            if (tagList.size() >= 1) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag1.setText(tagList.get(0));
            }
            if (tagList.size() >= 2) {
                tvTag2.setVisibility(View.VISIBLE);
                tvTag2.setText(tagList.get(1));
            }
            if (tagList.size() >= 3) {
                tvTag3.setVisibility(View.VISIBLE);
                tvTag3.setText(tagList.get(2));
            }
        }


        // A missing or failed teacher image falls back to the default head picture.
        Glide.with(this)
                .load(productBean.getUserImg())
                .dontAnimate()
                .placeholder(R.drawable.head_def_pic)
                .error(R.drawable.head_def_pic)
                .into(ciTeacher);
        tvTeacherName.setText(productBean.getUserName());
        tvXuniJinger.setText(PriceUtils.formatPrice(productBean.getVirtualPrice()));
        tvPrice.setText(PriceUtils.formatPrice(productBean.getMoney()));
        // Both strings are resource templates whose ## is replaced by the product value.
        tvLimitNum.setText(ResUtil.getString(R.string.baomingxuzhi).replace("##", productBean.getLimitNum()));
        tvBuyNum.setText(ResUtil.getString(R.string.xiaoliang).replace("##", String.valueOf(productBean.getBuyNum())));
        // Tapping the card opens the detail screen for this product.
        cvMain.setOnClickListener((v) -> {

            openSubjectDetail(productBean, v);
        });
    }

    /**
     * The receiving screen gets the whole product serialised to JSON under the key "data".
     */
    private void openSubjectDetail(LilunProductBean productBean, View v) {
        Bundle bundle = new Bundle();
        String productJson = JsonUtils.toJson(productBean);
        bundle.putString("data", productJson);
        openActivityWithBundle(SubjectDetailActivity.class, bundle);
    }

    /**
     * Share row: WeChat and Moments share directly. QQ (type 1) and Qzone (type 2) go through
     * showShareDialog, which checks the storage permission first.
     */
    private void bindShareHolder(BaseViewHolder baseViewHolder, ListMultipleBean listMultipleBean) {
        TextView tvWx = baseViewHolder.getView(2131362995);
        TextView tvPyq = baseViewHolder.getView(2131362996);
        TextView tvQrj = baseViewHolder.getView(2131362993);
        TextView tvKj = baseViewHolder.getView(2131362994);
        tvWx.setOnClickListener((v) -> {
            ShareUtils.shareToWechat(getActivity(), getString(R.string.app_name), getString(R.string.share_url), "https://app.example/share/share_gkzy.html");
        });

        tvPyq.setOnClickListener((v) -> {
            ShareUtils.shareToMoments(getActivity(), getString(R.string.app_name), getString(R.string.share_url), "https://app.example/share/share_gkzy.html");
        });

        tvQrj.setOnClickListener((v) -> {
            showShareDialog(1);
        });

        tvKj.setOnClickListener((v) -> {
            showShareDialog(2);
        });
    }


    /**
     * Binds a practical-video cell from the OperationVideoListBean in the row's object; a row
     * without an object is left as it is.
     */
    private void bindVideoHolder(BaseViewHolder baseViewHolder, ListMultipleBean listMultipleBean) {
        ConstraintLayout containerMain = baseViewHolder.getView(2131362626);
        ImageView ivCover = baseViewHolder.getView(2131362284);
        TextView tvTitle = baseViewHolder.getView(2131362953);
        TextView tvStudyNum = baseViewHolder.getView(2131362952);

        ShicaoProductBean.OperationVideoListBean operationVideoListBean = (ShicaoProductBean.OperationVideoListBean) listMultipleBean.getObject();
        if (operationVideoListBean == null) return;
        // The cover is center-cropped with rounded corners; the same drawable serves as
        // placeholder and as the error image.
        Glide.with(getActivity())
                .load(operationVideoListBean.getBanner())
                .transform(new CenterCrop(), new RoundedCornersTransform(4))
                .placeholder(2131689497)
                .error(2131689497)
                .into(ivCover);
        tvTitle.setText(operationVideoListBean.getContent());
        tvStudyNum.setText(ResUtil.getString(R.string.xuexiliang).replace("##", String.valueOf(operationVideoListBean.getStudyNum())));

        // two columns: the outer margin depends on the column
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) containerMain.getLayoutParams();
        // Indexes 0 and 2 get a 24dp left and 7dp right margin; indexes 1 and 3 get 7dp left and
        // 24dp right, so neighbouring cells mirror each other.
        int column = listMultipleBean.getIndex() % 2;

        if (column == 0) {
            layoutParams.setMargins(ResUtil.dp2px(24), ResUtil.dp2px(16), ResUtil.dp2px(7), 0);
        } else if (column == 1) {
            layoutParams.setMargins(ResUtil.dp2px(7), ResUtil.dp2px(16), ResUtil.dp2px(24), 0);
        }
        containerMain.setLayoutParams(layoutParams);
        // Captured for the click handler, so the free-first-video check uses the row's list index.
        int index = listMultipleBean.getIndex();
        containerMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the first video is free, the rest need a membership
                if (isVip || index == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", operationVideoListBean.getContent());
                    bundle.putString("url", operationVideoListBean.getUrl());
                    openActivityWithBundle(PlayVideoActivity.class, bundle);
                } else {
                    // Non-member path: with canHandle(1), a purchase dialog priced from
                    // shicaoProduct opens, and choosing a payment creates an order for that
                    // product's id with the chosen pay type. Otherwise the membership screen
                    // opens.
                    if (canHandle(1)) {
                        vipShicaoDialog = new VipShicaoDialog(getActivity(), shicaoProduct.getMoney(), new VipShicaoDialog.PayListener() {
                            @Override
                            public void onPay(int payType) {
                                createOrder(shicaoProduct.getId(), 1, payType);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        vipShicaoDialog.show();
                    } else {
                        openActivity(VipMemberActivity.class);
                    }
                }
                // The study count rises locally on every tap, whether or not the video opened, and
                // the whole list is redrawn to show it.
                operationVideoListBean.setStudyNum(operationVideoListBean.getStudyNum() + 1);
                itemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Type 1 shares to QQ and any other value shares to Qzone, but only once
     * WRITE_EXTERNAL_STORAGE has been granted.
     */
    private void showShareDialog(int type) {
        String[] perms = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(requireActivity(), perms)) {
            if (type == 1) {
                ShareUtils.shareToQq(requireActivity(), getString(R.string.app_name), getString(R.string.share_url), "https://app.example/share/share_gkzy.html");
            } else {
                ShareUtils.shareToQzone(requireActivity(), getString(R.string.app_name), getString(R.string.share_url), "https://app.example/share/share_gkzy.html");
            }

        } else {
            // Without permission, a confirm dialog is shown whose confirm requests it with request
            // code 1. It is kept in permissionDialog so onDestroy can dismiss it.
            permissionDialog = new ConfirmDialog(requireActivity(), getString(R.string.upload_img_to_share), getString(R.string.permission_title_external), true, true, getString(R.string.next_step));
            permissionDialog.show();
            permissionDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The permission result comes back through the activity with request code 1;
                    // nothing in this method repeats the share after it is granted.
                    EasyPermissions.requestPermissions(requireActivity(), getResources().getString(2131886723), 1, perms);
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }

    /**
     * Requests the link for the given type under applyType 7. Only a status of 1 with non-null
     * data opens the web view; errors are just passed to the base observer.
     */
    private void loadCustomLink(Integer type) {
        Map<String, Object> params = new HashMap<>();
        params.put("applyType", 7);
        params.put("type", type);
        ApiClient.getInstance()
                .getApi()
                .getCustomLink(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<CustomLinkBean>>() {
                    @Override
                    public void onNext(BaseBean<CustomLinkBean> t) {
                        super.onNext(t);
                        if (t.getStatus() == 1) {
                            CustomLinkBean customLinkBean = t.getData();
                            if (customLinkBean != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", customLinkBean.getUrl());
                                bundle.putString("title", customLinkBean.getTitle());
                                openActivityWithBundle(BaseWebViewActivity.class, bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }
}

/*
 * Drives a profile and settings screen for question practice. It shows the user header, the chosen
 * city and subject, counts of wrong, collected and unfinished questions, and a banner with two
 * states, and it sends every tappable entry through one click handler. Each onResume rereads the
 * exam province and level, the selected city and subject from SpUtils, and counts unfinished
 * questions in the local greenDAO store. When checkLogin() is true it also starts network
 * refreshes of the counts, the profile and the VIP list. Each request runs on the io scheduler and
 * delivers on the main thread, so callbacks write views directly. selectedCity and selectedSubject
 * are set in onResume and then read by later requests and clicks.
 */
package com.zenreria.app.highwork.ui.fragment;

import app.network.ApiClient;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenreria.app.highwork.base.BaseFragment;
import com.zenreria.app.highwork.base.MyApp;
import com.zenreria.app.highwork.bean.CustomLinkBean;
import com.zenreria.app.highwork.bean.ExamRule;
import com.zenreria.app.highwork.bean.SelectCityBean;
import com.zenreria.app.highwork.bean.SelectSubjectBean;
import com.zenreria.app.highwork.bean.base.BaseBean;
import com.zenreria.app.highwork.bean.greendao.ExamConfigBean;
import com.zenreria.app.highwork.bean.kaoshi.CollectAndErrorNum;
import com.zenreria.app.highwork.bean.login.OneKeyLoginBean;
import com.zenreria.app.highwork.bean.pay.VipBean;
import com.zenreria.app.highwork.greendao.ExamConfigBeanDao;
import com.zenreria.app.highwork.greendao.QuestionBeanDao;
import com.zenreria.app.highwork.greendao.DaoManager;
import com.zenreria.app.highwork.ui.act.BaseWebViewActivity;
import com.zenreria.app.highwork.ui.act.FirstSelectSubjectActivity;
import com.zenreria.app.highwork.ui.act.LoginHomeActivity;
import com.zenreria.app.highwork.ui.act.MyVipMemberActivity;
import com.zenreria.app.highwork.ui.act.OnlineConsultActivity;
import com.zenreria.app.highwork.ui.act.SelectCourseActivity;
import com.zenreria.app.highwork.ui.act.VipMemberActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.CuotikuActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.JingjianTikuActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.KaoqianMijuanActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.MoniKaoshiActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.PlaySequentialExercisesActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.SequentialExercisesActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.ShoucangjiaActivity;
import com.zenreria.app.highwork.ui.act.me.MeGerenInfoActivity;
import com.zenreria.app.highwork.ui.act.me.MeMyOrderActivity;
import com.zenreria.app.highwork.ui.act.me.MeSettingActivity;
import com.zenreria.app.highwork.ui.act.video.PlayVideoActivity;
import com.zenreria.app.highwork.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

import pub.devrel.easypermissions.EasyPermissions;

import utils.JsonUtils;
import utils.ResUtil;
import utils.ShareUtils;
import utils.SpUtils;

import dialog.ConfirmDialog;

import toast.ToastUtils;

import observer.HttpObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Fills the BaseFragment hooks getLayoutId, initViews, loadData and loadVipList, and adds its own
 * work in onResume and onDestroy.
 */
public class MainFragment4 extends BaseFragment {
    /**
     * Butter Knife binds these views from the inflated layout; the avatar is filled by Glide in
     * refreshMeHeader.
     */
    @BindView(R.id.iv_main_me_header)
    CircleImageView ivMainMeHeader;
    @BindView(R.id.tv_main_me_name)
    TextView tvMainMeName;
    @BindView(R.id.tv_main_me_label)
    TextView tvMainMeLabel;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    /**
     * Despite its name this is a TextView; the banner code swaps its background drawable and never
     * sets its text.
     */
    @BindView(R.id.img_vip_staus)
    TextView imgVipStaus;
    @BindView(R.id.tv_vip_staus)
    TextView tvVipStaus;
    @BindView(R.id.tv_vipbtn)
    TextView tvVipbtn;
    /**
     * Filled with the wrong-question count by refreshCollectAndErrorNum.
     */
    @BindView(R.id.tv_main_me_header_error)
    TextView tvMainMeHeaderError;
    /**
     * The collect count comes from refreshCollectAndErrorNum, while the note view on the same line
     * shows the local unfinished count computed in onResume.
     */
    @BindView(R.id.tv_main_me_header_collect)
    TextView tvMainMeHeaderCollect;    @BindView(R.id.tv_main_me_header_note)
    TextView tvMainMeHeaderNote;
    /**
     * Parsed from SpUtils JSON on every onResume and read afterwards by refreshCollectAndErrorNum,
     * submitRegionInfo, loadVipList and the counting query.
     */
    private SelectCityBean selectedCity;
    private SelectSubjectBean selectedSubject;
    /**
     * Looked up again on each onResume from the shared DaoManager session.
     */
    private QuestionBeanDao questionDao;
    /**
     * Seeded from the cached user_info JSON and replaced when the server returns a profile;
     * refreshMeHeader reads the cache, not this field.
     */
    private OneKeyLoginBean.UserBean userInfo;
    /**
     * Read from join_exam_provice in onResume, -1 when the key is absent; startExam sends it as
     * proviceId.
     */
    private int examProvinceId;
    /**
     * Read from join_exam_level in onResume, -1 when absent; startExam sends it as the level.
     */
    private int examLevel;

    /**
     * Shared by the storage-permission prompt and the clear-records prompt; opening either
     * replaces the reference, so onDestroy only reaches the most recent one.
     */
    private ConfirmDialog confirmDialog;

    @Override
    public void onDestroy() {
        // The parent teardown runs first; the held dialog is then dismissed and the reference
        // cleared so it is not kept past the fragment.
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }
    /**
     * Left empty because Butter Knife binds the views and onResume and loadData fill them.
     */
    @Override
    protected void initViews() {


    }

    /**
     * Called only from the confirm button of the clear-records dialog. It sends the level stored
     * under join_exam_level (-1 when missing) to resetRecord.
     */
    private void resetRecords() {
        Map<String, Object> map = new HashMap<>();
        map.put("level", SpUtils.getInt("join_exam_level",-1));
        ApiClient.getInstance().getApi().resetRecord(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                // Status 1 means the reset succeeded, so the counters are fetched again to show
                // the cleared values; any other status shows the failure toast.
                if (baseBean.getStatus() == 1) {
                    ToastUtils.show(ResUtil.getString(R.string.RECORD_DELETE_SUCCESS));
                    refreshCollectAndErrorNum();
                } else {
                    ToastUtils.show(ResUtil.getString(R.string.RECORD_DELETE_FAILED));
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                // A network or parse error gives the same failure toast as a non-1 status.
                ToastUtils.show(ResUtil.getString(R.string.RECORD_DELETE_FAILED));
            }
        });
    }

    /**
     * Sends the selected subject's level and the selected city's province under proviceId to
     * getWrongAndCollectCount. If the status is not 1 or an error occurs, the counters keep their
     * previous text.
     */
    private void refreshCollectAndErrorNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("level", selectedSubject.getLevel());
        map.put("proviceId", selectedCity.getProvinceId());
        ApiClient.getInstance().getApi().getWrongAndCollectCount(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<BaseBean<CollectAndErrorNum>>() {
            @Override
            public void onNext(BaseBean<CollectAndErrorNum> baseBean) {
                super.onNext(baseBean);
                if (baseBean.getStatus() == 1) {
                    CollectAndErrorNum data = baseBean.getData();
                    // Concatenating with "" turns the int into a String; passing the int itself to
                    // setText would make TextView read it as a resource id. For example, wrongNum
                    // 12 becomes "12".
                    tvMainMeHeaderError.setText("" + data.getWrongNum());
                    tvMainMeHeaderCollect.setText("" + data.getCollectNum());
                }
            }

            @Override
            public void onError(Throwable ex) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout resource handed to BaseFragment for this screen.
        return R.layout.act_main_me;
    }

    /**
     * Asks getCustomLink with applyType fixed at 7 and the caller's type (2 or 4 from the click
     * handler). When status is 1 and data is present, it opens BaseWebViewActivity with the
     * returned url and title; otherwise nothing visible happens.
     */
    private void openCustomLink(Integer type) {
        Map<String, Object> map = new HashMap<>();
        map.put("applyType", 7);
        map.put("type", type);
        ApiClient.getInstance().getApi().getCustomLink(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<BaseBean<CustomLinkBean>>() {
            @Override
            public void onNext(BaseBean<CustomLinkBean> baseBean) {
                super.onNext(baseBean);
                if (baseBean.getStatus() == 1) {
                    CustomLinkBean data = baseBean.getData();
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", data.getUrl());
                        bundle.putString("title", data.getTitle());
                        openActivityWithBundle(BaseWebViewActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
            }
        });
    }


    private void fetchUserInfo() {
        // The cached profile is loaded first so userInfo has a value while the request is in
        // flight; an empty string is passed when nothing is cached.
        userInfo = JsonUtils.fromJson(SpUtils.getString("user_info", ""), OneKeyLoginBean.UserBean.class);
        HashMap<String, Object> map = new HashMap<>();
        ApiClient.getInstance().getApi().getUserInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<BaseBean<OneKeyLoginBean.UserBean>>() {
            @Override
            public void onNext(BaseBean<OneKeyLoginBean.UserBean> userBeanBaseBean) {
                super.onNext(userBeanBaseBean);
                // Any reply hides the loading indicator, but only a non-null user triggers the
                // caching and follow-up steps.
                dismissLoading();
                if (userBeanBaseBean.getData() != null) {
                    userInfo = userBeanBaseBean.getData();
                    // The value comes first and the key second, matching how refreshMeHeader reads
                    // the profile back from user_info.
                    SpUtils.putString(JsonUtils.toJson(userBeanBaseBean.getData()), "user_info");
                    SpUtils.putBoolean(true, "is_login");
                    // The header is redrawn from the fresh cache, and the selected region and
                    // subject are then posted to the server.
                    refreshMeHeader();
                    submitRegionInfo();
                }
            }

            @Override
            public void onError(Throwable ex) {
            }
        });
    }

    /**
     * Posts the province, city and county names and ids of selectedCity plus the level and course
     * name of selectedSubject to settleIn. The reply and any error are ignored, so nothing on
     * screen depends on it.
     */
    private void submitRegionInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("provice", selectedCity.getProvinceName());
        map.put("proviceId", selectedCity.getProvinceId());
        map.put("city", selectedCity.getCityName());
        map.put("cityId", selectedCity.getCityId());
        map.put("zone", selectedCity.getCountyName());
        map.put("zoneId", selectedCity.getCountyId());
        map.put("level", selectedSubject.getLevel());
        map.put("subjectName", selectedSubject.getCourseName());
        ApiClient.getInstance().getApi().settleIn(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> baseBean) {
                super.onNext(baseBean);

            }

            @Override
            public void onError(Throwable ex) {
            }
        });
    }

    /**
     * Needs WRITE_EXTERNAL_STORAGE before sharing. Type 1 shares to WeChat, and any other value
     * (the handler passes 2) shares to Moments.
     */
    private void shareApp(int type) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(requireActivity(), perms)) {
            if (type==1){
                ShareUtils.shareToWechat(requireActivity(), getString(R.string.app_name),getString(R.string.share_app_desc),"https://downloads.example/share/share_gkzy.html");
            }else {
                ShareUtils.shareToMoments(requireActivity(), getString(R.string.app_name),getString(R.string.share_app_desc),"https://downloads.example/share/share_gkzy.html");
            }

        } else {
            // Without the permission, a ConfirmDialog explains why it is needed; only its confirm
            // button asks EasyPermissions, with request code 1, and cancel does nothing.
            confirmDialog = new ConfirmDialog(requireActivity(), getString(R.string.permission_storage_hint), getString(R.string.permission_title_external), true, true, getString(R.string.ALLOW));
            confirmDialog.show();
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    EasyPermissions.requestPermissions(requireActivity(), getResources().getString(R.string.permission_default), 1, perms);
                }

                @Override
                public void onCancel() {

                }
            });
        }

    }


    @Override
    protected void loadVipList() {
        Map<String, Object> map = new HashMap<>();
        map.put("level",selectedSubject.getLevel());
        ApiClient.getInstance().getApi().getVipInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<BaseBean<List<VipBean>>>() {
            @Override
            public void onNext(BaseBean<List<VipBean>> listBaseBean) {
                super.onNext(listBaseBean);
                dismissLoading();
                SpUtils.putString(JsonUtils.toJson(listBaseBean.getData()), "VIPBEAN");
            }

            @Override
            public void onError(Throwable ex) {
            }
        });
    }


    /**
     * Requests the mock-exam rule for examProvinceId and examLevel. Type 1 opens
     * SequentialExercisesActivity with every question count halved by integer division and
     * typeExam 2. Any other type opens MoniKaoshiActivity with the full counts.
     */
    public void startExam(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("proviceId", examProvinceId);
        map.put("level", examLevel);
        ApiClient.getInstance().getApi().getMockConfig(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<BaseBean<ExamRule>>() {
            @Override
            public void onNext(BaseBean<ExamRule> examRuleBaseBean) {
                super.onNext(examRuleBaseBean);
                ExamRule data = examRuleBaseBean.getData();
                if (data != null) {
                    Bundle bundle = new Bundle();
                    if (type == 1){
                        // Halving example: singleNum 40, judgeNum 20 and multipleNum 15 become 20,
                        // 10 and 7, because 15/2 truncates.
                        bundle.putInt("singleNum", data.getSingleNum()/2);
                        bundle.putInt("judgeNum", data.getJudgeNum()/2);
                        bundle.putInt("multipleNum", data.getMultipleNum()/2);
                        bundle.putInt("typeExam", 2);
                        openActivityWithBundle(SequentialExercisesActivity.class, bundle);
                    }else {
                        bundle.putInt("singleNum", data.getSingleNum());
                        bundle.putInt("judgeNum", data.getJudgeNum());
                        bundle.putInt("multipleNum", data.getMultipleNum());
                        openActivityWithBundle(MoniKaoshiActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                // A failed request shows a fixed network-error toast and opens nothing.
                ToastUtils.show("网络开小差，请稍后重试");
            }
        });
    }

    /**
     * Draws the header from the cached user_info JSON, so it shows whatever fetchUserInfo last
     * stored. The logged-in branch also sets the banner from canHandle(1) or canHandle(2); the
     * logged-out branch leaves the banner alone, and onResume sets it in that case.
     */
    public void refreshMeHeader() {
        OneKeyLoginBean.UserBean localUserInfo = JsonUtils.fromJson(SpUtils.getString("user_info", ""), OneKeyLoginBean.UserBean.class);
        if (checkLogin() && localUserInfo != null) {
            // bg_app is shown while the avatar loads and also when the image URL fails to load.
            Glide.with(this).load(localUserInfo.getUserImg()).dontAnimate().placeholder(R.drawable.bg_app).error(R.drawable.bg_app).into(ivMainMeHeader);
            tvMainMeName.setText(localUserInfo.getName());
            tvMainMeLabel.setText(localUserInfo.getSignature());
            if (canHandle(1) || canHandle(2)) {
                imgVipStaus.setBackgroundResource(R.drawable.img_me_chexiao);
                tvVipStaus.setText("尊贵会员，高效练题");
                tvVipbtn.setText("高效学习");
            } else {
                imgVipStaus.setBackgroundResource(R.drawable.img_me_kaitong);
                tvVipStaus.setText("成为会员，高效练题");
                tvVipbtn.setText("开通会员");
            }
        } else {
            // Loading the drawable through Glide, not setting it directly, replaces any request
            // still pending on the same view.
            Glide.with(this).load(R.drawable.bg_app).dontAnimate().placeholder(R.drawable.bg_app).error(R.drawable.bg_app).into(ivMainMeHeader);
            tvMainMeName.setText(ResUtil.getString(R.string.NOT_LOGIN));
            tvMainMeLabel.setText(ResUtil.getString(R.string.MAIN_ME_LABEL_UN_LOGIN));
        }
    }


    @Override
    protected void loadData() {
        // Only redraws the header from cache; the network refreshes happen in onResume.
        refreshMeHeader();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Everything is reread on each resume, so a city, subject or level saved to SpUtils by
        // another screen appears when this one returns.
        examProvinceId = SpUtils.getInt("join_exam_provice", -1);
        examLevel = SpUtils.getInt("join_exam_level", -1);
        selectedCity = JsonUtils.fromJson(SpUtils.getString("select_city_data", ""), SelectCityBean.class);
        // The key is read with the same spelling under which the selection is stored.
        selectedSubject = JsonUtils.fromJson(SpUtils.getString("select_subjcet_data", ""), SelectSubjectBean.class);
        tvCity.setText(selectedCity.getCityName());
        tvSubject.setText(selectedSubject.getCourseName());
        //加载本级未答题的个数
        questionDao = DaoManager.getInstance().getDaoSession().getQuestionBeanDao();
        // Counts questions for the selected province and level whose IsFinish is 0. The whole list
        // is loaded only for its size, so 3 matching rows show "3".
        List questionList =  questionDao.queryBuilder().where(QuestionBeanDao.Properties.ProviceId.eq(selectedCity.getProvinceId()))
                .where(QuestionBeanDao.Properties.Level.eq(selectedSubject.getLevel()))
                .where(QuestionBeanDao.Properties.IsFinish.eq(0)).build().list();
        // An empty result still shows "0"; only a null list leaves the previous text.
        if (questionList != null) {
            tvMainMeHeaderNote.setText(""+questionList.size());
        }
        // The counts, profile and VIP list all refresh together while logged in. The banner is set
        // here at once and set again when fetchUserInfo's reply redraws the header.
        if (checkLogin()) {
            refreshCollectAndErrorNum();
            fetchUserInfo();
            loadVipList();
            if (canHandle(1) || canHandle(2)) {
                imgVipStaus.setBackgroundResource(R.drawable.img_me_chexiao);
                tvVipStaus.setText("尊贵会员，高效练题");
                tvVipbtn.setText("高效学习");
            } else {
                imgVipStaus.setBackgroundResource(R.drawable.img_me_kaitong);
                tvVipStaus.setText("成为会员，高效练题");
                tvVipbtn.setText("开通会员");
            }
        } else {
            // A logged-out user always sees the second banner state, so a state left from an
            // earlier session is cleared.
            imgVipStaus.setBackgroundResource(R.drawable.img_me_kaitong);
            tvVipStaus.setText("成为会员，高效练题");
            tvVipbtn.setText("开通会员");
        }
    }

    /**
     * Each id must appear both in the annotation and in the switch. A listed id with no case does
     * nothing, and three ids share the profile branch. A fresh Bundle is built per click, so no
     * extras carry over.
     */
    @OnClick({2131362289, 2131362291, 2131362412, 2131362413, 2131362414, 2131362923, 2131362957, 2131362979, 2131362980,
            2131362981, 2131362985, 2131362986, 2131362987, 2131362988, 2131362989, 2131362990, 2131362991, 2131362992,
            2131362993, 2131362994, 2131362995, 2131362996, 2131363015, 2131363017, 2131363135})
    public void onViewClicked(View view) {
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case 2131362289:
            case 2131362991:
            case 2131362992: //个人信息
                // The profile screen needs a login; otherwise the login screen opens instead.
                if (checkLogin()){
                    openActivity(MeGerenInfoActivity.class);
                }else {
                    openActivity(LoginHomeActivity.class);
                }

                break;
            case 2131362291://QQ空间
                // The QQ shares call ShareUtils directly, unlike the WeChat ones, which go through
                // the storage-permission check in shareApp.
                ShareUtils.shareToQzone(getActivity(), getString(R.string.app_name),getString(R.string.share_app_desc),"https://downloads.example/share/share_gkzy.html");
                break;
            case 2131362923:
                // Three gates in order: not logged in opens the login screen, logged in without
                // canHandle(1) or canHandle(2) opens VipMemberActivity, and otherwise local
                // questions must exist or a hint toast is shown.
                if (checkLogin()) {
                    if (canHandle(1) || canHandle(2)) {
                        if (hasLocalQuestions()){
                            openActivity(JingjianTikuActivity.class);
                        }else {
                            ToastUtils.show(ResUtil.getString(R.string.exercise_default_hint));
                        }
                    } else {
                        openActivity(VipMemberActivity.class);
                    }
                }else {
                    openActivity(LoginHomeActivity.class);
                }
                break;
//                顺序练习
            case 2131362957:
                // This path needs no login. It loads every question for the stored province and
                // level, whether finished or not, and resumes at the sequence saved in the one
                // ExamConfigBean for that pair.
                if (hasLocalQuestions()){
                    AbstractDao orderQuestionDao = DaoManager.getInstance().getDaoSession().getQuestionBeanDao();
                    int provice = SpUtils.getInt("join_exam_provice", -1);
                    int grade = SpUtils.getInt("join_exam_level", -1);
                    List questionBeanList = orderQuestionDao.queryBuilder().where(QuestionBeanDao.Properties.ProviceId.eq(provice))
                            .where(QuestionBeanDao.Properties.Level.eq(grade))
                            .build().list();
                    ExamConfigBeanDao examConfigBeanDao = DaoManager.getInstance().getDaoSession().getExamConfigBeanDao();
                    ExamConfigBean examConfigBean = examConfigBeanDao.queryBuilder().where(ExamConfigBeanDao.Properties.ProviceId.eq(provice))
                            .where(ExamConfigBeanDao.Properties.Level.eq(grade)).build().unique();
                    int  sequece = examConfigBean.getSequence();
                    // The list travels through MyApp; only the mode flag 1 and the start position
                    // go in the bundle.
                    MyApp.getInstance().setQuestionList(questionBeanList);
                    bundle.putInt("typePlayExcercises", 1);
                    bundle.putInt("postion", sequece);
                    openActivityWithBundle(PlaySequentialExercisesActivity.class, bundle);
                }else {
                    ToastUtils.show(ResUtil.getString(R.string.exercise_default_hint));
                }
                break;
            case 2131363015:
                // Gated the same three ways as the entry that opens JingjianTikuActivity.
                if (checkLogin()){
                    if (canHandle(1) || canHandle(2)) {
                        if (hasLocalQuestions()){
                            openActivity(KaoqianMijuanActivity.class);
                        }else {
                            ToastUtils.show(ResUtil.getString(R.string.exercise_default_hint));
                        }
                    } else {
                        openActivity(VipMemberActivity.class);
                    }
                }else {
                    openActivity(LoginHomeActivity.class);
                }
                break;
            case 2131363017: //模拟考试
                // Passes type 2, so startExam opens the full-length mock exam, not the halved
                // practice.
                if (checkLogin()){
                    if (canHandle(1) || canHandle(2)) {
                        startExam(2);
                    } else {
                        openActivity(VipMemberActivity.class);
                    }
                }else {
                    openActivity(LoginHomeActivity.class);
                }
                break;
            case 2131363135:
                // Users who pass the check see their own membership page; the rest are sent to the
                // purchase page.
                if (checkLogin()) {
                    if (canHandle(1) || canHandle(2)) {
                        openActivity(MyVipMemberActivity.class);
                    } else {
                        openActivity(VipMemberActivity.class);
                    }
                }else {
                    openActivity(LoginHomeActivity.class);
                }
                break;
            case 2131362412: //收藏夹
                // The collect and wrong-question screens need no login, only local questions.
                if (hasLocalQuestions()){
                    openActivity(ShoucangjiaActivity.class);
                }else {
                    ToastUtils.show(ResUtil.getString(R.string.exercise_default_hint));
                }
                break;
            case 2131362413: //我的错题
                if (hasLocalQuestions()){
                    openActivity(CuotikuActivity.class);
                }else {
                    ToastUtils.show(ResUtil.getString(R.string.exercise_default_hint));
                }
                break;
            case 2131362414: //未完成的题目
                // Opens the sequential screen in mode 15 filtered to unfinished questions, with no
                // login or local-question check.
                bundle.putInt("typeExam", 15);
                bundle.putInt("isFinish", 0);
                openActivityWithBundle(SequentialExercisesActivity.class, bundle);
                break;
            case 2131362979:  //全国培训机构查询
                bundle.putString("url", "https://downloads.example/jigou_check.mp4");
                bundle.putString("title", "全国培训机构查询");
                // Plays a fixed remote video in PlayVideoActivity, passing a title and isAsc set
                // to 1.
                bundle.putInt("isAsc", 1);
                openActivityWithBundle(PlayVideoActivity.class, bundle);
                break;
            case 2131362980: //我的订单
                // Orders need a login; logged-out users go to the login screen.
                if (checkLogin()){
                    openActivity(MeMyOrderActivity.class);
                }else {
                    openActivity(LoginHomeActivity.class);
                }
                break;
            case 2131362981:
                // Link type 2 goes through openCustomLink, which opens the web view only if the
                // server returns data.
                openCustomLink(2);
                break;
            case 2131362985:
                // Same as above with link type 4.
                openCustomLink(4);
                break;
            case 2131362986:
                openActivity(FirstSelectSubjectActivity.class);
                break;
            case 2131362987: //联系我们
                // OnlineConsultActivity receives typeGerenTuantiBaoming set to 1.
                bundle.putInt("typeGerenTuantiBaoming", 1);
                openActivityWithBundle(OnlineConsultActivity.class, bundle);
                break;
            case 2131362988: //确认后清除记录
                if (checkLogin()){
                    // Shown only when logged in. Confirming clears the records through resetRecords.
                    confirmDialog = new ConfirmDialog(getActivity(), getString(2131886159), getString(2131886160), getString(2131886155), getString(2131886158));
                    confirmDialog.show();
                    confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // resetRecords runs asynchronously, so the dialog closes before the
                            // reply arrives; the result is reported later by toast.
                            resetRecords();
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }else {
                    openActivity(LoginHomeActivity.class);
                }
                break;
            case 2131362989: //设置
                // Settings, subject selection and the first-subject screen all open with no login
                // check.
                openActivity(MeSettingActivity.class);
                break;
            case 2131362990: //选择考试科目
                openActivity(SelectCourseActivity.class);
                break;
            case 2131362993: //分享给微信
                // Both WeChat targets go through shareApp, which may ask for the storage
                // permission first and share nothing on that tap.
                shareApp(1);
                break;
            case 2131362994: //朋友圈
                shareApp(2);
                break;
            case 2131362995://QQ空间
                ShareUtils.shareToQzone(getActivity(), getString(R.string.app_name),getString(R.string.share_app_desc),"https://downloads.example/share/share_gkzy.html");
                break;
            case 2131362996: //QQ好友
                ShareUtils.shareToQq(getActivity(), getString(R.string.app_name),getString(R.string.share_app_desc),"https://downloads.example/share/share_gkzy.html");
                break;
        }
    }
}

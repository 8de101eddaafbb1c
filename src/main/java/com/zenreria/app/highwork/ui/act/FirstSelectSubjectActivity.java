/*
 * Lets the user pick a city, one of two subjects and an enrollment answer, and saves those choices
 * to preferences. initData restores earlier choices and calls loadSubjects. A non-empty result
 * from loadSubjects caches the subject catalogue and shows the form, while an empty result or an
 * error shows a no-data panel whose button retries. Taps on the form update the city, subject and
 * enrollType fields and their radio images. Submit validates and stores the choices, posts an
 * event and calls submitSelection, which stores the server's settings and then either opens
 * MainActivity on the first run or goes back.
 */
package com.zenreria.app.highwork.ui.act;

import app.network.ApiClient;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreria.app.highwork.R;
import com.zenreria.app.highwork.base.BaseActivity;
import com.zenreria.app.highwork.base.MyApp;
import com.zenreria.app.highwork.bean.GetProviceIdBean;
import com.zenreria.app.highwork.bean.SelectCityBean;
import com.zenreria.app.highwork.bean.SelectSubjectBean;
import com.zenreria.app.highwork.bean.base.BaseBean;
import com.zenreria.app.highwork.bean.totalSubject.TotalSubjectListBean;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;

import observer.HttpObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import utils.JsonUtils;
import utils.SpUtils;
import utils.ResUtil;

import toast.ToastUtils;

import dialog.AddressPickerDialog;

import event.EventMessage;
import event.EventType;

import org.greenrobot.eventbus.EventBus;

public class FirstSelectSubjectActivity extends BaseActivity {

    @BindView(R.id.layout_first_select_subject)
    ConstraintLayout layoutFirstSelectSubject;

    @BindView(R.id.tv_first_select_subject_city)
    TextView tvFirstSelectSubjectCity;

    @BindView(R.id.iv_first_select_baoming_no)
    ImageView ivFirstSelectBaomingNo;

    @BindView(R.id.iv_first_select_baoming_yes)
    ImageView ivFirstSelectBaomingYes;

    @BindView(R.id.iv_gaochu)
    ImageView ivGaochu;

    @BindView(R.id.iv_denggao)
    ImageView ivDenggao;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.btn_no_data)
    TextView btnNoData;


    /**
     * True until a submission gets a response; decides between opening MainActivity and going
     * back.
     */
    private boolean isFirstJoin;

    /**
     * Current city choice: restored from preferences, defaulted in showSelection, or set by the
     * picker.
     */
    private SelectCityBean selectedCity;
    /**
     * Current subject choice; the form itself only creates level 252 or level 251.
     */
    private SelectSubjectBean selectedSubject;
    /**
     * 2 selects the "no" radio and 1 the "yes" radio; submit rejects 0.
     */
    private int enrollType = 2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_select_subject;
    }

    @Override
    protected void initData() {
        // Stored choices are read before loading so that showSelection can mark them; the keys
        // match the ones written at submit.
        isFirstJoin = SpUtils.getBoolean("is_first_join", true);
        selectedCity = JsonUtils.fromJson(SpUtils.getString("select_city_data", ""), SelectCityBean.class);
        selectedSubject = JsonUtils.fromJson(SpUtils.getString("select_subjcet_data", ""), SelectSubjectBean.class);
        enrollType = SpUtils.getInt("is_baoming", 2);
        loadSubjects();
    }

    private void loadSubjects() {
        showLoading(ResUtil.getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        params.put("appType", 7);
        ApiClient.getInstance().getApi()
                .getTwoLevelCatalog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<ArrayList<TotalSubjectListBean>>>() {
                    @Override
                    public void onNext(BaseBean<ArrayList<TotalSubjectListBean>> rowsBeanBaseResponse) {
                        super.onNext(rowsBeanBaseResponse);
                        hideLoading();
                        ArrayList<TotalSubjectListBean> data = rowsBeanBaseResponse.getData();
                        // A null or empty list is treated like a failure: the no-data panel
                        // appears instead of the form.
                        if (data != null && data.size() > 0) {
                            // The whole catalogue is stored as JSON under cache_subject; nothing
                            // in this class reads it back.
                            SpUtils.putString(JsonUtils.toJson(data), "cache_subject");
                            showSelection();
                        } else {
                            showNoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This error path skips the base observer's onError and shows the no-data
                        // panel with its retry button.
                        hideLoading();
                        showNoData();
                    }
                });
    }

    private void showSelection() {
        layoutFirstSelectSubject.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
        // Without a stored city, the form defaults to Sichuan province, Chengdu city and Jinjiang
        // district, with ids 51, 5101 and 510104.
        if (selectedCity == null) {
            selectedCity = new SelectCityBean();
            selectedCity.setProvinceId("51");
            selectedCity.setProvinceName("四川省");
            selectedCity.setCityId("5101");
            selectedCity.setCityName("成都市");
            selectedCity.setCountyId("510104");
            selectedCity.setCountyName("锦江区");
        }
        tvFirstSelectSubjectCity.setText(selectedCity.getCityName());
        // Without a stored subject, the level 252 subject is preselected. A stored subject with
        // level 252 marks the first radio, and any other level marks the second.
        if (selectedSubject == null) {
            selectedSubject = new SelectSubjectBean();
            selectedSubject.setName("高处安装");
            selectedSubject.setLevel("252");
            selectedSubject.setCourseName("高处安装");
            selectedSubject.setIsRecheck("1");
            ivGaochu.setImageResource(R.drawable.ic_radio_select);
            ivDenggao.setImageResource(R.drawable.ic_radio_normal);
        } else {
            if ("252".equals(selectedSubject.getLevel())) {
                ivGaochu.setImageResource(R.drawable.ic_radio_select);
                ivDenggao.setImageResource(R.drawable.ic_radio_normal);
            } else {
                ivDenggao.setImageResource(R.drawable.ic_radio_select);
                ivGaochu.setImageResource(R.drawable.ic_radio_normal);
            }
        }
        // Only 2 and 1 update the enrollment radios; any other stored value leaves them as the
        // layout draws them.
        if (enrollType == 2) {
            ivFirstSelectBaomingNo.setImageResource(R.drawable.ic_radio_select);
            ivFirstSelectBaomingYes.setImageResource(R.drawable.ic_radio_normal);
        } else if (enrollType == 1) {
            ivFirstSelectBaomingYes.setImageResource(R.drawable.ic_radio_select);
            ivFirstSelectBaomingNo.setImageResource(R.drawable.ic_radio_normal);
        }
    }

    private void showNoData() {
        layoutFirstSelectSubject.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
        ivNoData.setImageResource(R.drawable.ic_data);
        tvNoData.setText(ResUtil.getString(R.string.t_and_c_no_network));
        btnNoData.setText(ResUtil.getString(R.string.t_and_c_retry));
        // Setting the listener on each call replaces the previous one, so a tap starts exactly one
        // reload.
        btnNoData.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        loadSubjects();
    }


    @OnClick({R.id.btn_first_select_submit, R.id.ll_first_select_baoming_no, R.id.ll_first_select_baoming_yes, R.id.ll_gaochu, R.id.ll_denggao, R.id.tv_first_select_subject_city})
    public void onViewClicked(View view) {
        // Each case handles one of the six ids listed in @OnClick.
        switch (view.getId()) {
            case R.id.tv_first_select_subject_city:
                AddressPickerDialog addressPickerDialog = new AddressPickerDialog(this, MyApp.getInstance().getCityJson());
                // The picker opens on the current province, city and county names when a city
                // exists.
                if (selectedCity != null) {
                    addressPickerDialog.setDefaultValue(selectedCity.getProvinceName(), selectedCity.getCityName(), selectedCity.getCountyName());
                }
                addressPickerDialog.setOnAddressPickedListener(new OnAddressPickedListener() {
                    @Override
                    public void onAddressPicked(com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity province, com.github.gzuliyujiang.wheelpicker.entity.CityEntity city, com.github.gzuliyujiang.wheelpicker.entity.CountyEntity county) {
                        // The picked codes replace the stored ids; for example, the picked city
                        // code becomes cityId, which submitSelection later sends. Only the city
                        // name is shown in the text view.
                        if (selectedCity == null) {
                            selectedCity = new SelectCityBean();
                        }
                        selectedCity.setProvinceId(province.getCode());
                        selectedCity.setProvinceName(province.getName());
                        selectedCity.setCityId(city.getCode());
                        selectedCity.setCityName(city.getName());
                        selectedCity.setCountyId(county.getCode());
                        selectedCity.setCountyName(county.getName());
                        tvFirstSelectSubjectCity.setText(city.getName());
                    }
                });
                addressPickerDialog.show();
                break;
            case R.id.ll_first_select_baoming_no:
                enrollType = 2;
                ivFirstSelectBaomingNo.setImageResource(R.drawable.ic_radio_select);
                ivFirstSelectBaomingYes.setImageResource(R.drawable.ic_radio_normal);
                break;
            case R.id.ll_first_select_baoming_yes:
                enrollType = 1;
                ivFirstSelectBaomingYes.setImageResource(R.drawable.ic_radio_select);
                ivFirstSelectBaomingNo.setImageResource(R.drawable.ic_radio_normal);
                break;
            case R.id.ll_gaochu:
                ivGaochu.setImageResource(R.drawable.ic_radio_select);
                ivDenggao.setImageResource(R.drawable.ic_radio_normal);
                // Each subject tap builds a new bean, so no value from the previous choice carries
                // over.
                selectedSubject = new SelectSubjectBean();
                selectedSubject.setName("高处安装");
                selectedSubject.setLevel("252");
                selectedSubject.setCourseName("高处安装");
                selectedSubject.setIsRecheck("1");
                break;
            case R.id.ll_denggao:
                ivDenggao.setImageResource(R.drawable.ic_radio_select);
                ivGaochu.setImageResource(R.drawable.ic_radio_normal);
                selectedSubject = new SelectSubjectBean();
                selectedSubject.setName("登高架设");
                selectedSubject.setLevel("251");
                selectedSubject.setCourseName("登高架设");
                selectedSubject.setIsRecheck("1");
                break;
            case R.id.btn_first_select_submit:
                if (selectedCity == null) {
                    ToastUtils.show(ResUtil.getString(R.string.select_city));
                    return;
                }
                if (selectedSubject == null) {
                    ToastUtils.show(ResUtil.getString(R.string.select_subject));
                    return;
                }
                // enrollType starts at 2 and the radio taps set only 1 or 2, so a 0 here can only
                // come from the stored preference.
                if (enrollType == 0) {
                    ToastUtils.show(ResUtil.getString(R.string.select_is_baoming));
                    return;
                }

                // The choices are saved and the first event is posted before the request, so they
                // stay stored even if submitSelection's request fails.
                SpUtils.putString(JsonUtils.toJson(selectedCity), "select_city_data");
                SpUtils.putString(JsonUtils.toJson(selectedSubject), "select_subjcet_data");
                SpUtils.putInt(enrollType, "is_baoming");

                // This event carries the extra value 1; submitSelection posts a second event
                // without it after a response.
                EventBus.getDefault().post(new EventMessage(EventType.SELECT_CITY_SUBJECT, 1));

                submitSelection();
                break;
        }
    }

    private void submitSelection() {
        showLoading(ResUtil.getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        // The proviceId parameter is filled with the city id, for example 5101 for the default
        // city.
        params.put("level", selectedSubject.getLevel());
        params.put("proviceId", selectedCity.getCityId());
        ApiClient.getInstance().getApi()
                .getProvinceQuestion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<GetProviceIdBean>>() {
                    @Override
                    public void onNext(BaseBean<GetProviceIdBean> rowsBeanBaseResponse) {
                        super.onNext(rowsBeanBaseResponse);
                        hideLoading();
                        // An operationVideo of 1 turns is_show_shicao on; any other value turns it
                        // off.
                        if (rowsBeanBaseResponse.getData().getOperationVideo() == 1) {
                            SpUtils.putBoolean(true, "is_show_shicao");
                        } else {
                            SpUtils.putBoolean(false, "is_show_shicao");
                        }

                        // The video flag, the province id and the level from the response are each
                        // stored as ints under their own keys.
                        SpUtils.putInt(rowsBeanBaseResponse.getData().getQuestionVideo(), "is_show_lilun_video");

                        SpUtils.putInt(rowsBeanBaseResponse.getData().getProviceId(), "join_exam_provice");
                        SpUtils.putInt(rowsBeanBaseResponse.getData().getLevel(), "join_exam_level");
                        // The first-run flag is cleared only here, after a response, so a failed
                        // first submission keeps isFirstJoin true and the next success still opens
                        // MainActivity.
                        if (isFirstJoin) {
                            SpUtils.putBoolean(false, "is_first_join");
                            openActivity(MainActivity.class);
                        } else {
                            onBackPressed();
                        }
                        // Posted after navigation has started, on the main thread.
                        EventBus.getDefault().post(new EventMessage(EventType.SELECT_CITY_SUBJECT));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading indicator is hidden and the screen stays open,
                        // with the choices already saved by the submit tap.
                        super.onError(e);
                        hideLoading();
                    }
                });
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        applyWindowStyle();
    }
}

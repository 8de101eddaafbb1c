/*
 * Checks MainActivity's launch routing, tab switching and exam-dialog handling under Robolectric,
 * with a CourseApiServer started for each test. With no stored selection, the activity starts the
 * subject selection and finishes without adding any fragments. Tests that get past the first run
 * call startAfterFirstRun: it writes what a finished selection leaves, marks the banner tag as
 * seen, builds the activity and waits until the theory grid has items. They then inspect the three
 * fragments' hidden state and view visibility, or post a KAOSHI_DIALOG event and follow the dialog
 * to the web view it opens.
 */
package com.zenreria.app.highwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.app.highwork.bean.BannerBean;
import com.zenreria.app.highwork.bean.SelectCityBean;
import com.zenreria.app.highwork.bean.SelectSubjectBean;
import com.zenreria.app.highwork.ui.act.BaseWebViewActivity;
import com.zenreria.app.highwork.ui.act.FirstSelectSubjectActivity;
import com.zenreria.app.highwork.ui.act.MainActivity;
import com.zenreria.app.highwork.ui.fragment.MainFragment4;
import com.zenreria.app.highwork.ui.fragment.kaoshi.LilunpeixunClassFragment;
import com.zenreria.app.highwork.ui.fragment.kaoshi.SkillCourseFragment;

import courseapi.CourseApiServer;

import event.EventMessage;
import event.EventType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import utils.JsonUtils;
import utils.SpUtils;

/** The launcher routes a first run to the subject selection, afterwards shows the three tabs and the exam dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private CourseApiServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Every test here sets controller, but the null check keeps tearDown from throwing if the
        // build itself fails.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** The state a finished FirstSelectSubjectActivity leaves behind (Chengdu, 高处安装). */
    static void storeFinishedSelection() {
        // Unlike storeSelection in the theory test, this serialises the beans through JsonUtils
        // and also writes is_baoming and isRecheck; is_show_lilun_video stays unset.
        SelectCityBean city = new SelectCityBean();
        city.setProvinceId("51");
        city.setProvinceName("四川省");
        city.setCityId("5101");
        city.setCityName("成都市");
        city.setCountyId("510104");
        city.setCountyName("锦江区");
        SelectSubjectBean subject = new SelectSubjectBean();
        subject.setName("高处安装");
        subject.setLevel("252");
        subject.setCourseName("高处安装");
        subject.setIsRecheck("1");
        SpUtils.putString(JsonUtils.toJson(city), "select_city_data");
        SpUtils.putString(JsonUtils.toJson(subject), "select_subjcet_data");
        SpUtils.putInt(2, "is_baoming");
        SpUtils.putInt(51, "join_exam_provice");
        SpUtils.putInt(252, "join_exam_level");
        // This false is what makes MainActivity show the tabs instead of routing to
        // FirstSelectSubjectActivity.
        SpUtils.putBoolean(false, "is_first_join");
    }

    private MainActivity startAfterFirstRun() throws InterruptedException {
        storeFinishedSelection();
        // the stand-in's exam banner was already shown once, so the theory tab posts no dialog of its own
        SpUtils.putBoolean(true, "kaoshi_anpai_202406");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView theory = main.findViewById(R.id.rv_router);
        // Waiting for grid items means the theory tab's first replies have landed before a test
        // starts clicking or posting events.
        TestSupport.waitUntil(() -> theory.getAdapter() != null && theory.getAdapter().getItemCount() > 0);
        return main;
    }

    @Test
    public void firstRunOpensSubjectSelectionAndCloses() {
        // Nothing is stored in preferences, so is_first_join is absent and the first-run route is
        // taken.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FirstSelectSubjectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void laterRunShowsTheThreeTabsAndTapsSwitchThem() throws Exception {
        MainActivity main = startAfterFirstRun();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Order is theory, skill and me; the skill fragment gets the isHead argument 1.
        assertEquals(3, fragments.size());
        assertTrue(fragments.get(0) instanceof LilunpeixunClassFragment);
        assertTrue(fragments.get(1) instanceof SkillCourseFragment);
        assertEquals(1, fragments.get(1).getArguments().getInt("isHead"));
        assertTrue(fragments.get(2) instanceof MainFragment4);
        assertShown(fragments, 0);

        main.findViewById(R.id.tv_tab_skill).performClick();
        assertShown(fragments, 1);
        main.findViewById(R.id.tv_tab_lilun).performClick();
        assertShown(fragments, 0);
        main.findViewById(R.id.tv_tab_me).performClick();
        assertShown(fragments, 2);

        // recreated (configuration change): the same three tabs come back, the me tab still shown, and taps still switch
        controller.recreate();
        main = controller.get();
        fragments = main.getSupportFragmentManager().getFragments();
        assertEquals(3, fragments.size());
        assertShown(fragments, 2);
        main.findViewById(R.id.tv_tab_skill).performClick();
        assertShown(fragments, 1);
    }

    private static void assertShown(List<Fragment> fragments, int shown) {
        // Both checks are needed: a fragment counts as shown only when it is not hidden and its
        // view is VISIBLE, and hidden ones must have a GONE view.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            assertEquals("fragment " + i + " hidden", i != shown, fragment.isHidden());
            assertEquals("fragment " + i + " view", i == shown ? View.VISIBLE : View.GONE, fragment.getView().getVisibility());
        }
    }

    @Test
    public void examDialogEventShowsTheBannerWhoseTapOpensItsLink() throws Exception {
        MainActivity main = startAfterFirstRun();
        // locationType 5 marks the banner as the exam-dialog kind, and its tag is the key that
        // records the dialog as seen.
        BannerBean banner = JsonUtils.fromJson("{\"locationType\":5,\"title\":\"四川省特种作业考试时间安排\","
                + "\"img\":\"https://img.example/banner/kaoshi_anpai.png\",\"url\":\"https://app.example/h5/kaoshi_anpai.html\","
                + "\"tag\":\"kaoshi_anpai_202406\"}", BannerBean.class);
        EventBus.getDefault().post(new EventMessage(EventType.KAOSHI_DIALOG, banner));
        // The dialog is read right after post, so this relies on the subscriber running before
        // post returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/h5/kaoshi_anpai.html", web.getStringExtra("url"));
        assertEquals("四川省特种作业考试时间安排", web.getStringExtra("title"));
    }
}

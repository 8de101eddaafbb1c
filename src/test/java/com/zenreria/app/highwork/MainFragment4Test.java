/*
 * Tests the me tab, MainFragment4, inside MainActivity, reusing storeSelection, login,
 * storeQuestions, install, target, nextStarted and NO_QUESTIONS from LilunpeixunClassFragmentTest.
 * setUp starts a CourseApiServer, stores province 51 / level 252 and marks the banner tag as seen.
 * start builds the activity, taps the me tab and picks the fragment out of the manager. tap clicks
 * a view in the fragment, idles the main looper and pops the started intent, so that each
 * assertion sees only its own tap. Entries that open a screen only after a server reply are
 * followed with nextStarted instead.
 */
package com.zenreria.app.highwork;

import static com.zenreria.app.highwork.LilunpeixunClassFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.zenreria.app.highwork.ui.act.MainActivity;
import com.zenreria.app.highwork.ui.fragment.MainFragment4;
import courseapi.CourseApiServer;
import event.EventMessage;
import event.EventType;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import utils.SpUtils;

/** Me tab: MainActivity started, tv_tab_me tapped, the course API stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class MainFragment4Test {
    private CourseApiServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainFragment4 me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        storeSelection("252", 1);
        SpUtils.putBoolean(true, "kaoshi_anpai_202406"); // no exam dialog over the tab
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private void start() {
        // Like the theory test, tearDown assumes this ran and destroys the controller it sets.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tv_tab_me).performClick();
        // The manager holds all three tab fragments, so the me fragment is picked by type; get()
        // throws if it is absent.
        me = (MainFragment4) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment4).findFirst().get();
    }

    private String text(int id) {
        // requireView throws if the fragment has no view yet, which start() avoids by tapping the
        // tab first.
        return ((TextView) me.requireView().findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        ShadowToast.reset();
        me.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // also lets ButterKnife's debounce take the next tap
        return shadowOf(main).getNextStartedActivity();
    }

    private String counts(Intent exam, String... keys) {
        // Builds "/a/b..." from int extras, with -1 for a missing key; for example typeExam 15 and
        // isFinish 0 give "/15/0".
        String s = "";
        for (String key : keys) {
            s += "/" + exam.getIntExtra(key, -1);
        }
        return s;
    }

    @Test
    public void headerCountersAndUserRefreshForALoggedInUser() throws Exception {
        SpUtils.putBoolean(true, "is_login");
        SpUtils.putString("{\"token\":\"3f9c1a7e5b2d4c80a6e1\",\"name\":\"老名字\"}", "user_info");
        // One finished and two unfinished rows; the unfinished count drives the note counter.
        storeQuestions(3, 1);
        start();
        // Waits for four things at once: the counters reply, the user refresh replacing the stored
        // name, the region settled for the token, and the memberships reply storing an empty list.
        TestSupport.waitUntil(() -> text(R.id.tv_main_me_header_error).equals("23") && text(R.id.tv_main_me_name).equals("王建国")
                && !server.settledRegions().isEmpty() && "[]".equals(SpUtils.getString("VIPBEAN", null)));
        assertEquals("8", text(R.id.tv_main_me_header_collect));
        assertEquals("2", text(R.id.tv_main_me_header_note)); // unfinished questions in the local database
        assertEquals("持证上岗，安全第一", text(R.id.tv_main_me_label));
        assertEquals("成为会员，高效练题", text(R.id.tv_vip_staus));
        assertEquals("开通会员", text(R.id.tv_vipbtn));
        // The user refresh rewrites user_info with the server's profile, including its avatar
        // file.
        assertTrue(SpUtils.getString("user_info", "").contains("u10231.png"));
        // settledRegions is keyed by the login token; concatenating the six fields checks them in
        // one assertion.
        Map<String, String> region = server.settledRegions().get("3f9c1a7e5b2d4c80a6e1");
        assertEquals("四川省51成都市锦江区252高处安装", region.get("provice") + region.get("proviceId") + region.get("city")
                + region.get("zone") + region.get("level") + region.get("subjectName"));

        // Marks where the new requests start, so that only the requests made after the subject
        // change are checked below.
        int before = server.requests().size();
        storeSelection("251", 1);
        EventBus.getDefault().post(new EventMessage(EventType.SELECT_CITY_SUBJECT));
        controller.pause().resume(); // back on the tab after a subject change: the memberships are asked for 251 only
        TestSupport.waitUntil(() -> server.requests().stream().anyMatch(r -> r.get("query").contains("level=251") && r.get("path").equals("order/getVipInfo")));
        assertTrue(server.requests().subList(before, server.requests().size()).stream()
                .noneMatch(r -> r.get("query").contains("level=252") && r.get("path").equals("order/getVipInfo")));
    }

    @Test
    public void loggedOutHeaderAndTheEntriesThatNeedNoLogin() throws Exception {
        // Province 52 has no local rows and no bank on the server, so the question entries toast.
        SpUtils.putInt(52, "join_exam_provice"); // a pair the stand-in holds no bank for
        start();
        assertEquals("未登录", text(R.id.tv_main_me_name));
        assertEquals("登录后可同步做题记录", text(R.id.tv_main_me_label));
        // While logged out, each of these opens the login screen.
        int[] needLogin = {R.id.tv_me_user_info, R.id.tv_me_edit_info, R.id.tv_me_account, R.id.tv_me_order, R.id.tv_me_clear_record,
                R.id.tv_me_jingjian_tiku, R.id.tv_me_kaoqian_mijuan, R.id.tv_me_moni_kaoshi, R.id.tv_me_vip_center};
        for (int id : needLogin) {
            assertEquals("LoginHomeActivity", target(tap(id)));
        }
        for (int id : new int[]{R.id.tv_me_collect, R.id.tv_me_wrong, R.id.tv_me_sequential}) {
            assertEquals(NO_QUESTIONS, target(tap(id)));
        }
        // The unfinished entry opens without login or questions, passing typeExam 15 and isFinish
        // 0.
        Intent unfinished = tap(R.id.tv_me_unfinished);
        assertEquals("SequentialExercisesActivity/15/0", target(unfinished) + counts(unfinished, "typeExam", "isFinish"));
        assertEquals("https://downloads.example/jigou_check.mp4", tap(R.id.tv_me_jigou_query).getStringExtra("url"));
        assertEquals("FirstSelectSubjectActivity", target(tap(R.id.tv_me_change_subject)));
        // The contact entry marks the signup screen with typeGerenTuantiBaoming 1.
        assertEquals(1, tap(R.id.tv_me_contact).getIntExtra("typeGerenTuantiBaoming", 0));
        assertEquals("MeSettingActivity", target(tap(R.id.tv_me_setting)));
        assertEquals("SelectCourseActivity", target(tap(R.id.tv_me_select_course)));

        // These custom links open only after a server reply, hence nextStarted rather than tap.
        me.requireView().findViewById(R.id.tv_me_custom_link2).performClick();
        assertEquals("考试指南", nextStarted(main).getStringExtra("title"));
        me.requireView().findViewById(R.id.tv_me_custom_link4).performClick();
        Intent link4 = nextStarted(main);
        assertEquals("BaseWebViewActivity", target(link4));
        assertEquals("帮助中心", link4.getStringExtra("title"));
    }

    @Test
    public void loggedInEntriesCheckMembershipThenLocalQuestionsAndExamsFollowTheRule() throws Exception {
        login();
        SpUtils.putInt(52, "join_exam_provice"); // a pair the stand-in holds no bank for
        start();
        // The VIPBEAN value must be written only after this reply lands; a reply arriving later
        // would overwrite it with the empty list.
        TestSupport.waitUntil(() -> "[]".equals(SpUtils.getString("VIPBEAN", null)));
        // With no membership stored, these entries send a logged-in user to the purchase screen.
        for (int id : new int[]{R.id.tv_me_jingjian_tiku, R.id.tv_me_kaoqian_mijuan, R.id.tv_me_moni_kaoshi, R.id.tv_me_vip_center}) {
            assertEquals("VipMemberActivity", target(tap(id)));
        }
        for (int id : new int[]{R.id.tv_me_user_info, R.id.tv_me_edit_info, R.id.tv_me_account}) {
            assertEquals("MeGerenInfoActivity", target(tap(id)));
        }
        assertEquals("MeMyOrderActivity", target(tap(R.id.tv_me_order)));

        // A type 2 membership opens the member screen, while the question bank entries now fail on
        // the missing local questions.
        SpUtils.putString("[{\"type\":2}]", "VIPBEAN");
        assertEquals("MyVipMemberActivity", target(tap(R.id.tv_me_vip_center)));
        assertEquals(NO_QUESTIONS, target(tap(R.id.tv_me_jingjian_tiku)));
        storeQuestions(4, 0);
        // Switching back to 51 makes the four rows just stored count; the resume re-reads the pair
        // and asks for memberships again.
        SpUtils.putInt(51, "join_exam_provice");
        controller.pause().resume(); // back on the tab: the pair and the memberships are read again
        TestSupport.waitUntil(() -> "[]".equals(SpUtils.getString("VIPBEAN", null)));
        SpUtils.putString("[{\"type\":2}]", "VIPBEAN");
        int[] ids = {R.id.tv_me_jingjian_tiku, R.id.tv_me_kaoqian_mijuan, R.id.tv_me_collect, R.id.tv_me_wrong};
        String[] screens = {"JingjianTikuActivity", "KaoqianMijuanActivity", "ShoucangjiaActivity", "CuotikuActivity"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i], target(tap(ids[i])));
        }
        // Resumes at the position 2 saved by the ExamConfigBean row from storeQuestions.
        assertEquals(2, tap(R.id.tv_me_sequential).getIntExtra("postion", -1));

        me.requireView().findViewById(R.id.tv_me_moni_kaoshi).performClick(); // mock exam: the Sichuan / 252 rule in full
        Intent mock = nextStarted(main);
        // Single, judge and multiple counts of the mock exam come from the server's rule for the
        // pair.
        assertEquals("MoniKaoshiActivity/30/50/20", target(mock) + counts(mock, "singleNum", "judgeNum", "multipleNum"));
        me.startExam(1); // practice: half of each count
        Intent practice = nextStarted(main);
        assertEquals("SequentialExercisesActivity/15/25/10/2",
                target(practice) + counts(practice, "singleNum", "judgeNum", "multipleNum", "typeExam"));
    }

    @Test
    public void clearRecordsAfterConfirmResetsTheCounters() throws Exception {
        login();
        start();
        // Waits until the counters are loaded, so the later drop to "0" proves that the clear
        // request ran.
        TestSupport.waitUntil(() -> text(R.id.tv_main_me_header_error).equals("23"));
        tap(R.id.tv_me_clear_record);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The counters return to zero only after the confirm button's request has been answered.
        TestSupport.waitUntil(() -> text(R.id.tv_main_me_header_error).equals("0"));
        assertEquals("0", text(R.id.tv_main_me_header_collect));
        assertEquals("做题记录已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAsksForStorageFirstForWechatAndReachesTheInstalledApps() throws Exception {
        start();
        // The first share starts nothing and asks for the storage permission instead.
        assertNull(tap(R.id.tv_share_1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(main.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Ids and toasts are paired by index; tv_share_4 precedes tv_share_3, so each id meets its
        // own missing-app text.
        int[] ids = {R.id.tv_share_1, R.id.tv_share_2, R.id.tv_share_4, R.id.tv_share_3, R.id.tv_me_share_qzone};
        String[] missing = {"未安装微信", "未安装微信", "未安装QQ", "未安装QQ空间", "未安装QQ空间"};
        // Only four components are installed; the fifth id shares through the same app as the
        // fourth, which is why Math.min(i, 3) is used below.
        String[][] apps = {{"com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"},
                {"com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"},
                {"com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"},
                {"com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity"}}; // tv_me_share_qzone: Qzone too
        for (int i = 0; i < ids.length; i++) {
            assertEquals(missing[i], target(tap(ids[i])));
        }
        for (String[] app : apps) {
            install(app[0], app[1]);
        }
        for (int i = 0; i < ids.length; i++) {
            Intent send = tap(ids[i]);
            assertEquals(Intent.ACTION_SEND + " " + apps[Math.min(i, 3)][1], send.getAction() + " " + send.getComponent().getClassName());
            // Every share text ends with the same download page link, whichever app receives it.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://downloads.example/share/share_gkzy.html"));
        }
    }
}

/*
 * Drives the theory tab inside a real MainActivity under Robolectric, against a CourseApiServer
 * started fresh for each test, with shared preferences and greenDAO rows written before the
 * activity is built. setUp stores province 51 / level 252 with courseType 1 and marks the banner
 * tag as already seen. Each test then calls start with the adapter item count it expects, and tap
 * or tapTarget click a view in a grid row, run the main looper and reduce the outcome to the
 * started screen's simple class name or the latest toast. The static helpers are also imported by
 * MainFragment4Test.
 */
package com.zenreria.app.highwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;
import com.zenreria.app.highwork.base.MyApp;
import com.zenreria.app.highwork.bean.greendao.ExamConfigBean;
import com.zenreria.app.highwork.bean.greendao.QuestionBean;
import com.zenreria.app.highwork.greendao.DaoManager;
import com.zenreria.app.highwork.greendao.DaoSession;
import com.zenreria.app.highwork.ui.act.MainActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.PlaySequentialExercisesActivity;
import courseapi.CourseApiServer;
import event.EventMessage;
import event.EventType;
import java.time.Duration;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import utils.SpUtils;

/** Theory tab, hosted by MainActivity, the course API stand-in answering. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LilunpeixunClassFragmentTest {
    /**
     * Toast text shown when no local questions exist for the stored province and level; target()
     * returns the latest toast when nothing was started, so assertions compare against this
     * constant.
     */
    static final String NO_QUESTIONS = "本地暂无题目，请稍后再试";

    private CourseApiServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        storeSelection("252", 1);
        SpUtils.putBoolean(true, "kaoshi_anpai_202406"); // exam dialog seen before; only the banner test wants it
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** As FirstSelectSubjectActivity stores them. */
    static void storeSelection(String level, int courseType) {
        // false keeps MainActivity from routing to the subject selection and finishing, which is
        // what it does when nothing is stored.
        SpUtils.putBoolean(false, "is_first_join");
        SpUtils.putString("{\"provinceId\":\"51\",\"provinceName\":\"四川省\",\"cityId\":\"5101\",\"cityName\":\"成都市\","
                + "\"countyId\":\"510104\",\"countyName\":\"锦江区\"}", "select_city_data");
        SpUtils.putString("{\"name\":\"高处安装\",\"level\":\"" + level + "\",\"courseName\":\"高处安装\"}", "select_subjcet_data");
        SpUtils.putInt(51, "join_exam_provice");
        // The level is written twice: as a string inside the subject JSON and parsed to an int
        // here, so a non-numeric level throws NumberFormatException.
        SpUtils.putInt(Integer.parseInt(level), "join_exam_level");
        // courseType decides whether the tab requests products at all (0 gives only the header and
        // share row) and whether two header entries open courses.
        SpUtils.putInt(courseType, "is_show_lilun_video");
        SpUtils.putBoolean(true, "is_show_shicao");
    }

    /**
     * Only the token is stored; later tests look up what the server recorded by that token, and a
     * server reply may add fields such as the name.
     */
    static void login() {
        SpUtils.putBoolean(true, "is_login");
        SpUtils.putString("{\"token\":\"3f9c1a7e5b2d4c80a6e1\"}", "user_info");
    }

    /** Questions of Sichuan / 252 (the first {@code finished} answered) and the saved sequential position 2. */
    static void storeQuestions(int count, int finished) {
        // The rows always carry province 51 and level 252, whatever storeSelection wrote, so they
        // only count for that pair. For example storeQuestions(3, 2) inserts three rows with
        // isFinish 1, 1, 0, and the header then shows 2 done of "/3题". The null id in
        // ExamConfigBean lets greenDAO assign one.
        DaoSession session = DaoManager.getInstance().getDaoSession();
        for (int i = 0; i < count; i++) {
            QuestionBean q = new QuestionBean();
            q.setProviceId(51);
            q.setLevel(252);
            q.setIsFinish(i < finished ? 1 : 0);
            session.getQuestionBeanDao().insert(q);
        }
        session.getExamConfigBeanDao().insert(new ExamConfigBean(null, 51, 252, 2));
    }

    /** The share target resolves, as an installed app does. */
    static void install(String pkg, String activity) throws Exception {
        // The filter needs ACTION_SEND, CATEGORY_DEFAULT and text/plain because implicit activity
        // resolution only matches filters that declare the default category and the sent MIME
        // type.
        ComponentName app = new ComponentName(pkg, activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        pm.addIntentFilterForActivity(app, filter);
    }

    static String target(Intent next) {
        // A started intent must name its component, or getComponent() returns null and this
        // throws. The regex strips everything through the last dot, so
        // "com.zenreria.app.highwork.ui.act.MainActivity" becomes "MainActivity"; with no intent
        // and no toast the result is null.
        return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    static Intent nextStarted(MainActivity main) throws InterruptedException {
        // Used for clicks whose screen opens only after a server reply. peek leaves the intent
        // queued, so the wait does not consume it before the next line pops it.
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private void start(int items) throws Exception {
        // items is 5 when products load (header, label row, two products, share row) and 2 when
        // none are requested.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        grid = main.findViewById(R.id.rv_router);
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == items && grid.getChildCount() > 0);
    }

    private View row(int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; the tall
        // w360dp-h2000dp screen in @Config keeps all five rows laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    private Intent tap(View view) {
        // Reset first so that a toast left by an earlier tap is not read as this tap's outcome.
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops the intent, so each tap sees only the screen it started
        // itself.
        return shadowOf(main).getNextStartedActivity();
    }

    private String tapTarget(int position, int id) {
        return target(tap(row(position, id)));
    }

    private long examDialogs() {
        // Counts by exact class so that AlertDialog subclasses such as the storage-permission
        // prompt are not counted; the exam banner dialog is a plain Dialog.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == Dialog.class).count();
    }

    private long requests(String path) {
        // Each request the server saw is a map with at least "path" and "query"; this counts one
        // path across the whole test.
        return server.requests().stream().filter(r -> r.get("path").equals(path)).count();
    }

    @Test
    public void fourRepliesBuildTheGridAndAProductCardOpensItsDetail() throws Exception {
        login();
        storeQuestions(3, 2);
        start(5);
        // Waits until the header field is filled from the server reply, so the reply has landed
        // before the row texts are read.
        TestSupport.waitUntil(() -> text(0, R.id.tv_kaoqian_zhiluo).equals("15862"));
        String types = "";
        for (int i = 0; i < 5; i++) {
            // Concatenates the five view types into one string so that the whole row order is
            // checked in a single assertion.
            types += grid.getAdapter().getItemViewType(i);
        }
        assertEquals("12334", types); // header, product label row, the two products of Sichuan / 252, share row
        // storeQuestions(3, 2) shows here: two finished questions out of a total of three.
        assertEquals("2", text(0, R.id.tv_zunbao));
        assertEquals("/3题", text(0, R.id.tv_baodaojigou));
        assertEquals("技巧课", text(0, R.id.tv_dtssl)); // courseType 1 turns two entries into courses
        assertEquals("SkillCourseActivity", tapTarget(0, R.id.tv_dtssl));
        assertEquals("OneCourseActivity", tapTarget(0, R.id.tv_guanghua));

        // Position 2 is the first product card; its "data" extra carries the product serialised as
        // JSON.
        Intent detail = tap(row(2, R.id.cv_main));
        assertEquals("SubjectDetailActivity", target(detail));
        String json = detail.getStringExtra("data");
        assertTrue(json, json.contains("\"id\":201") && json.contains("\"title\":\"高处安装理论精讲（四川版）\""));
    }

    @Test
    public void headerEntriesFollowTheLoginVipAndLocalQuestionGates() throws Exception {
        storeSelection("252", 0);
        // Province 52 with level 252 matches no stored rows and no bank the server offers, so
        // every question entry toasts.
        SpUtils.putInt(52, "join_exam_provice"); // a pair the stand-in holds no bank for
        start(2); // courseType 0 asks for no products: header and share row
        // While logged out, these three entries open the login screen before anything else is
        // checked.
        int[] loginFirst = {R.id.tv_go_to_vip_activiy, R.id.tv_grades, R.id.rl_mnks};
        for (int id : loginFirst) {
            assertEquals("LoginHomeActivity", tapTarget(0, id));
        }
        // These entries need local questions; the order must match the screens array below, which
        // is paired with it by index.
        int[] questionsFirst = {R.id.tv_guanghua_guanshu, R.id.tv_sequential_play, R.id.tv_dtssl, R.id.tv_kaoqian_mijuan,
                R.id.tv_cuotiku, R.id.tv_guanghua, R.id.rl_sxlx};
        for (int id : questionsFirst) {
            assertEquals(NO_QUESTIONS, tapTarget(0, id));
        }
        login();
        // Once logged in, grades no longer asks for login but still needs local questions.
        assertEquals(NO_QUESTIONS, tapTarget(0, R.id.tv_grades));
        assertEquals("VipMemberActivity", tapTarget(0, R.id.tv_go_to_vip_activiy));
        // A non-empty VIPBEAN list switches the VIP entry from the purchase screen to the member
        // screen.
        SpUtils.putString("[{\"type\":1}]", "VIPBEAN");
        assertEquals("MyVipMemberActivity", tapTarget(0, R.id.tv_go_to_vip_activiy));

        SpUtils.putInt(51, "join_exam_provice"); // stored again, as FirstSelectSubjectActivity does: its bank is downloaded
        // The event makes the tab download the bank for the restored pair; the "/4题" wait confirms
        // four questions were stored.
        EventBus.getDefault().post(new EventMessage(EventType.SELECT_CITY_SUBJECT));
        waitForTotal("/4题");
        String[] screens = {"JingjianTikuActivity", "PlaySequentialExercisesActivity", "ZhuanxianglianxiActivity",
                "KaoqianMijuanActivity", "CuotikuActivity", "ShoucangjiaActivity", "StartSequentialExercisesActivity"};
        for (int i = 0; i < questionsFirst.length; i++) {
            assertEquals(screens[i], tapTarget(0, questionsFirst[i]));
        }
        assertEquals("GradesActivity", tapTarget(0, R.id.tv_grades));
        assertEquals("StartMoniKaoshiActivity", tapTarget(0, R.id.rl_mnks));
        // No ExamConfigBean row exists in this test, so sequential practice starts at position 0.
        assertEquals(0, tap(row(0, R.id.tv_sequential_play)).getIntExtra("postion", -1));
        // The downloaded bank is also kept in the application's question list, four entries here.
        assertEquals(4, MyApp.getInstance().getQuestionList().size());

        Intent video = tap(row(0, R.id.rl_cyhd));
        assertEquals("PlayVideoActivity", target(video));
        assertEquals("https://app.example/jigou_check.mp4", video.getStringExtra("url"));
        row(0, R.id.rl_picj).performClick(); // no idle before the wait: a fast reply would be taken here
        // Waits for the start instead of idling first, because this screen opens only after a
        // server reply.
        Intent guide = nextStarted(main);
        assertEquals("BaseWebViewActivity", target(guide));
        assertEquals("考试指南", guide.getStringExtra("title"));
    }

    @Test
    public void theJoinedPairsBankIsDownloadedAndPracticeResumesWhereItWasLeft() throws Exception {
        // No questions are stored beforehand, so everything below comes from the downloaded bank.
        start(5);
        waitForTotal("/4题");
        Intent play = tap(row(0, R.id.tv_sequential_play));
        ActivityController<PlaySequentialExercisesActivity> practice = Robolectric.buildActivity(PlaySequentialExercisesActivity.class, play).setup();
        // Two taps on next move the practice two questions on; destroying the activity then stores
        // that position for the pair.
        practice.get().findViewById(R.id.tv_next_question).performClick();
        practice.get().findViewById(R.id.tv_next_question).performClick();
        practice.pause().stop().destroy();
        assertEquals(2, tap(row(0, R.id.tv_sequential_play)).getIntExtra("postion", -1)); // 继续练习 at the third

        storeSelection("251", 1); // 登高架设: its bank is downloaded and the counts follow
        EventBus.getDefault().post(new EventMessage(EventType.SELECT_CITY_SUBJECT));
        waitForTotal("/3题");

        server.stop(); // the download fails: nothing is stored, nothing crashes
        // Province 0 matches no rows and the server is stopped, so no bank arrives for this pair.
        SpUtils.putInt(0, "join_exam_provice");
        EventBus.getDefault().post(new EventMessage(EventType.SELECT_CITY_SUBJECT));
        // Nothing observable changes when the download fails, so a fixed pause stands in for a
        // wait condition.
        Thread.sleep(300);
        assertEquals(NO_QUESTIONS, tapTarget(0, R.id.rl_sxlx));
    }

    private void waitForTotal(String total) throws InterruptedException {
        // Checks that the view holder exists before reading text, since text() throws while row 0
        // is not laid out.
        TestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null && text(0, R.id.tv_baodaojigou).equals(total));
    }

    @Test
    public void shareRowAsksForStoragePermissionBeforeQqAndToastsMissingApps() throws Exception {
        start(5);
        // With no matching app registered, the tap starts nothing and toasts the missing-app text
        // instead.
        assertEquals("未安装微信", tapTarget(4, R.id.tv_share_3));
        install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        Intent moments = tap(row(4, R.id.tv_share_4));
        assertEquals(Intent.ACTION_SEND, moments.getAction());
        assertEquals("ShareToTimeLineUI", target(moments));

        // This first share entry starts nothing until the storage permission is granted; it shows
        // an AlertDialog asking for it instead.
        assertNull(tap(row(4, R.id.tv_share_1)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下一步/取消", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "/" + ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        shadowOf(main.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Once granted, the same entry gets past the permission check and toasts that its app is
        // missing.
        assertEquals("未安装QQ", tapTarget(4, R.id.tv_share_1));
        assertEquals("未安装QQ空间", tapTarget(4, R.id.tv_share_2));
    }

    @Test
    public void bannersOpenTheirLinkAndTypeFiveDialogIsPostedOncePerTag() throws Exception {
        // Reset so that this test alone lets MainActivity show the exam dialog for the banner's
        // tag.
        SpUtils.putBoolean(false, "kaoshi_anpai_202406");
        start(5);
        TestSupport.waitUntil(() -> examDialogs() == 1); // MainActivity shows the posted KAOSHI_DIALOG banner
        // The tag is stored as seen once the dialog is shown, which is what keeps a later refresh
        // from showing it again.
        assertTrue(SpUtils.getBoolean("kaoshi_anpai_202406", false));

        Banner<?, ?> banner = (Banner<?, ?>) row(0, R.id.banner_view);
        // A ViewPager2 keeps its pages in an internal RecyclerView as its first child; the current
        // item is the page that is on screen.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        Intent link = tap(pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView);
        assertEquals("BaseWebViewActivity", target(link));
        assertEquals("https://app.example/h5/peixun_kaiban.html", link.getStringExtra("url"));

        // pull to refresh asks again; it finishes when the four replies are in (its animations need the clock)
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        // Each loop advances the main looper clock by 100 ms so that the refresh animations can
        // finish; two requests per path mean both the initial load and the refresh have run.
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return requests("bannerLink/bannerOrAd") == 2 && requests("product/getTheoryVideoProduct") == 2
                    && requests("product/getOperationVideoList") == 2 && refresh.getState() == RefreshState.None;
        });
        // Still one dialog: the refresh brought the same tag back, which is already stored as
        // seen.
        assertEquals(1, examDialogs());
    }

    @Test
    public void citySubjectChangeReloadsTheProducts() throws Exception {
        start(5);
        storeSelection("251", 1);
        EventBus.getDefault().post(new EventMessage(EventType.SELECT_CITY_SUBJECT));
        // Waits for a product request whose query carries level=251, which proves the event
        // reloaded with the new pair.
        TestSupport.waitUntil(() -> server.requests().stream().anyMatch(r -> r.get("path").equals("product/getTheoryVideoProduct")
                && r.get("query").contains("level=251")));
        // header, label row, the one 251 product, share row
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        // The count alone is not enough; the new product row must also be laid out before its
        // title can be read.
        TestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(2) != null);
        assertEquals("登高架设理论精讲（四川版）", text(2, R.id.tv_course_title));
    }
}

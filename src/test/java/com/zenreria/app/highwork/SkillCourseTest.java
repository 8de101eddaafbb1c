/*
 * Robolectric tests that drive the skill-course list in two places, MainActivity's skill tab and
 * SkillCourseActivity, against a local CourseApiServer. They check the query the screen sends, the
 * rows it shows and which activity each tap starts. setUp writes city, subject, province and level
 * into SpUtils before any screen is built, and tests that need a logged-in user call login before
 * start. start keeps every controller so tearDown can take each activity down before the server
 * stops. After each tap, the tests wait while the main looper runs until the reply, toast, dialog
 * or started intent shows up.
 */
package com.zenreria.app.highwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenreria.app.highwork.ui.SkillCourseActivity;
import com.zenreria.app.highwork.ui.act.LoginHomeActivity;
import com.zenreria.app.highwork.ui.act.MainActivity;
import com.zenreria.app.highwork.ui.act.VipMemberActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.SequentialExercisesActivity;
import com.zenreria.app.highwork.ui.act.video.PlayVideoActivity;

import courseapi.CourseApiServer;
import dialog.VipDialog;
import event.EventMessage;
import event.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

/** The technique videos in MainActivity's second tab (SkillCourseFragment) and in SkillCourseActivity. */
@RunWith(RobolectricTestRunner.class)
public class SkillCourseTest {

    /**
     * Province 51 here is what requests send as proviceId. Other tests change the province by
     * replacing the exact quoted text "51", so that literal must stay in this form.
     */
    static final String CITY = "{\"provinceId\":\"51\",\"provinceName\":\"四川省\",\"cityId\":\"5101\",\"cityName\":\"成都市\","
            + "\"countyId\":\"510104\",\"countyName\":\"锦江区\"}";
    /**
     * Stored under user_info together with is_login by login(); VipMemberActivityTest reuses it.
     */
    static final String USER = "{\"token\":\"3f9c1a7e5b2d4c80a6e1\",\"name\":\"王建国\"}";

    /**
     * A fresh server for each test, started in setUp and stopped in tearDown.
     */
    private CourseApiServer server;
    /**
     * Filled by start so that tearDown can take each activity through pause, stop and destroy.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * The one name argument fills both name and courseName, and the level is stored as a string;
     * for example, subject("252", ...) yields the level "252" that checkListAndEntries expects in
     * the request.
     */
    static String subject(String level, String name) {
        return "{\"name\":\"" + name + "\",\"level\":\"" + level + "\",\"courseName\":\"" + name + "\",\"isRecheck\":\"1\"}";
    }

    @Before
    public void setUp() throws Exception {
        // startServer also sets the API URL property, so it must run before any activity is built.
        server = TestSupport.startServer();
        // Marks the first run as done; StartApp stores nothing and is routed to
        // FirstSelectSubjectActivity instead.
        SpUtils.putBoolean(false, "is_first_join");
        SpUtils.putString(CITY, "select_city_data");
        SpUtils.putString(subject("252", "高处安装"), "select_subjcet_data");
        // These integer entries must agree with the JSON above (province 51, level 252); counter()
        // reads keys that end in 252.
        SpUtils.putInt(51, "join_exam_provice");
        SpUtils.putInt(252, "join_exam_level");
    }

    @After
    public void tearDown() {
        // Lifecycle order matters: an activity that is only resumed can't go straight to destroy.
        controllers.forEach(c -> c.pause().stop().destroy());
        server.stop();
    }

    /**
     * Tests call this before start, so the screen is built with a logged-in user.
     */
    private static void login() {
        SpUtils.putBoolean(true, "is_login");
        SpUtils.putString(USER, "user_info");
    }

    /** The screen (MainActivity: skill tab selected); answers its outer list once the reply is shown. */
    private RecyclerView start(Class<? extends Activity> screen) throws Exception {
        // setup() runs create, start, resume and makes the window visible.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
        controllers.add(c);
        // In MainActivity the list sits in the skill tab, which is shown only after tv_tab_skill
        // is clicked; SkillCourseActivity shows it directly.
        if (screen == MainActivity.class) {
            c.get().findViewById(R.id.tv_tab_skill).performClick();
        }
        RecyclerView outer = c.get().findViewById(R.id.list_zhuanxiang_lianxi);
        // Two outer items mean the reply is shown: a header row at position 0 and the row that
        // holds the inner list at position 1.
        TestSupport.waitUntil(() -> outer.getAdapter().getItemCount() == 2);
        return outer;
    }

    /** The row's view after a layout pass of the screen (inner lists are laid out with their outer row). */
    private static View row(RecyclerView list, int position) {
        View root = list.getRootView();
        // A fixed 720 by 6000 pass lays out every outer row and the inner lists inside them;
        // without it, findViewHolderForAdapterPosition can return null for rows that were never
        // bound.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView inner(RecyclerView outer, int innerId) {
        // The inner list lives in the outer list's last row, which is position 1 when there are
        // two items.
        return row(outer, outer.getAdapter().getItemCount() - 1).findViewById(innerId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent started(Activity host) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // consumes intents, so repeated calls return them in start order.
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        return next[0];
    }

    static void assertOpens(Class<?> target, Intent intent) {
        assertEquals(target.getName(), intent.getComponent().getClassName());
    }

    /** Query parameters of the last request to the path. */
    private Map<String, String> lastQuery(String path) {
        Map<String, String> params = new HashMap<>();
        // reduce((a, b) -> b) keeps only the last matching request. When nothing matched, the map
        // stays empty, and tests use that to show the call was never made; values are kept as
        // sent, not URL-decoded.
        server.requests().stream().filter(r -> r.get("path").equals(path)).reduce((a, b) -> b).ifPresent(r -> {
            for (String pair : r.get("query").split("&")) {
                params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        });
        return params;
    }

    private static int counter(String name) {
        // The level is appended to the key, so "exercise_num" reads "exercise_num252"; -1 means
        // the key was never written.
        return SpUtils.getInt(name + 252, -1);
    }

    /** List for the stored subject (version 1 for level 252), header video, practice and video (not logged in). */
    private void checkListAndEntries(RecyclerView outer, int headerId, int innerId) throws Exception {
        Activity host = (Activity) outer.getContext();
        Map<String, String> sent = lastQuery("questionBank/getQuestionSkill");
        assertEquals("252", sent.get("level"));
        assertEquals("51", sent.get("proviceId"));
        // Level 252 sends version 1; level 251, in the refresh test, sends no version at all.
        assertEquals("1", sent.get("version"));
        RecyclerView inner = inner(outer, innerId);
        assertEquals(3, inner.getAdapter().getItemCount());
        View first = row(inner, 0);
        assertEquals("安全带与安全绳类题目速记", text(first, R.id.detail_title));
        // tv_num counts from 1, so the third row shows "3".
        assertEquals("1", text(first, R.id.tv_num));
        assertEquals("9分钟", text(first, R.id.tv_minute));
        assertEquals("3", text(row(inner, 2), R.id.tv_num));

        // The header sits in outer row 0 and opens the player even without login.
        row(outer, 0).findViewById(headerId).performClick();
        assertOpens(PlayVideoActivity.class, started(host));

        row(inner, 0).findViewById(R.id.tv_lianxi).performClick();
        Intent practice = started(host);
        assertOpens(SequentialExercisesActivity.class, practice);
        // The practice button passes typeExam 9, subSkills "3,4" and isCommon 0; the default of -1
        // makes a missing isCommon fail the check.
        assertEquals(9, practice.getIntExtra("typeExam", 0));
        assertEquals("3,4", practice.getStringExtra("subSkills"));
        assertEquals(0, practice.getIntExtra("isCommon", -1));

        // Without login, the video button goes to LoginHomeActivity and never asks getLimitFree.
        row(inner, 0).findViewById(R.id.tv_video).performClick();
        assertOpens(LoginHomeActivity.class, started(host));
        assertTrue(lastQuery("public/getLimitFree").isEmpty());
    }

    @Test
    public void fragmentListsStoredSubjectAndRoutesEntries() throws Exception {
        // The two screens use different ids for the header and the inner list, but the same outer
        // list id.
        checkListAndEntries(start(MainActivity.class), R.id.video_player, R.id.list_chongci_lianxi);
    }

    @Test
    public void activityListsStoredSubjectAndRoutesEntries() throws Exception {
        checkListAndEntries(start(SkillCourseActivity.class), R.id.banner, R.id.list_tittle);
    }

    /** Logged in, no membership: a tap sends and resets the counters; the special quota (3) decides what follows. */
    private void checkLimit(RecyclerView inner) throws Exception {
        Activity host = (Activity) inner.getContext();
        // Each counter gets a distinct value (2, 5, 1, 2) so every query parameter can be matched
        // to its counter.
        SpUtils.putInt(2, "jingjianjiexi_num252");
        SpUtils.putInt(5, "exercise_num252");
        SpUtils.putInt(1, "LANREN_video_num252");
        SpUtils.putInt(2, "zhuanti_video_num252");

        // Row 2 has no video URL, so after the limit request it ends in a toast and plays nothing.
        row(inner, 2).findViewById(R.id.tv_video).performClick();
        TestSupport.waitUntil(() -> "视频更新中".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = lastQuery("public/getLimitFree");
        assertEquals("252", sent.get("level"));
        assertEquals("2", sent.get("simpleNum"));
        assertEquals("5", sent.get("questionNum"));
        assertEquals("1", sent.get("lazyNum"));
        assertEquals("2", sent.get("specialNum"));
        // After the request, every counter has been written back as 0.
        for (String name : new String[]{"jingjianjiexi_num", "exercise_num", "LANREN_video_num", "zhuanti_video_num"}) {
            assertEquals(name, 0, counter(name));
        }

        // Row 0 plays its URL. The request carries specialNum 0 because of the reset above, and
        // the play raises zhuanti_video_num to 1.
        row(inner, 0).findViewById(R.id.tv_video).performClick();
        Intent play = started(host);
        assertOpens(PlayVideoActivity.class, play);
        assertEquals("https://video.example/jiqiao/252_v1_anquandai.mp4", play.getStringExtra("url"));
        assertEquals("0", lastQuery("public/getLimitFree").get("specialNum"));
        assertEquals(1, counter("zhuanti_video_num"));

        // The next tap sends that 1, shows VipDialog instead of playing, and the counter is reset
        // to 0 again.
        row(inner, 0).findViewById(R.id.tv_video).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VipDialog && d.isShowing()));
        assertEquals("1", lastQuery("public/getLimitFree").get("specialNum"));
        assertEquals(0, counter("zhuanti_video_num"));
        Dialog vip = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VipDialog).findFirst().get();
        ((VipDialog) vip).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertOpens(VipMemberActivity.class, started(host));
    }

    @Test
    public void fragmentVideoGoesThroughLimitCheck() throws Exception {
        // Login must come before start, while the counters are seeded inside checkLimit.
        login();
        checkLimit(inner(start(MainActivity.class), R.id.list_chongci_lianxi));
    }

    @Test
    public void activityVideoGoesThroughLimitCheck() throws Exception {
        login();
        checkLimit(inner(start(SkillCourseActivity.class), R.id.list_tittle));
    }

    /** VIP type 1 or 2 plays (or toasts for an empty URL) without asking the server. */
    @Test
    public void membersPlayWithoutLimitCheck() throws Exception {
        login();
        // Both screens stay alive together, so the loop can tap each one's list in turn.
        RecyclerView[] inners = {inner(start(MainActivity.class), R.id.list_chongci_lianxi),
                inner(start(SkillCourseActivity.class), R.id.list_tittle)};
        // the me tab stores the user's (empty) membership list; the member state is written after it
        TestSupport.waitUntil(() -> "[]".equals(SpUtils.getString("VIPBEAN", "")));
        String[] vips = {"[{\"type\":2}]", "[{\"type\":1}]"};
        for (int i = 0; i < 2; i++) {
            RecyclerView inner = inners[i];
            // Each pass writes a different membership type after the me tab's own write, so that
            // write can't overwrite it.
            SpUtils.putString(vips[i], "VIPBEAN");
            row(inner, 1).findViewById(R.id.tv_video).performClick();
            Intent play = started((Activity) inner.getContext());
            assertOpens(PlayVideoActivity.class, play);
            assertEquals("吊篮与升降平台类题目速记", play.getStringExtra("title"));
            row(inner, 2).findViewById(R.id.tv_video).performClick();
            assertEquals("视频更新中", ShadowToast.getTextOfLatestToast());
            // Cleared so that the next pass's toast check sees only the toast from that pass.
            ShadowToast.reset();
        }
        // Across both screens and both membership types, getLimitFree was never requested.
        assertTrue(lastQuery("public/getLimitFree").isEmpty());
    }

    @Test
    public void fragmentReloadsOnRefreshAndSubjectChange() throws Exception {
        RecyclerView outer = start(MainActivity.class);
        // Only requests made after this count are searched, so the request made at start can't
        // satisfy the wait.
        int before = server.requests().size();
        ((SmartRefreshLayout) outer.getParent()).autoRefresh();
        TestSupport.waitUntil(() -> server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.get("path").equals("questionBank/getQuestionSkill")));

        SpUtils.putString(subject("251", "登高架设"), "select_subjcet_data");
        // The screen picks up the new subject only when this event is posted; changing SpUtils
        // alone does nothing.
        EventBus.getDefault().post(new EventMessage(EventType.SELECT_CITY_SUBJECT));
        TestSupport.waitUntil(() -> "251".equals(lastQuery("questionBank/getQuestionSkill").get("level")));
        assertFalse(lastQuery("questionBank/getQuestionSkill").containsKey("version"));
        // Level 251 returns two rows instead of three.
        TestSupport.waitUntil(() -> inner(outer, R.id.list_chongci_lianxi).getAdapter().getItemCount() == 2);
        assertEquals("脚手架搭设数字类题目口诀", text(row(inner(outer, R.id.list_chongci_lianxi), 0), R.id.detail_title));

        SpUtils.putString(CITY.replace("\"51\"", "\"50\""), "select_city_data"); // 重庆市: an empty reply clears the rows
        EventBus.getDefault().post(new EventMessage(EventType.SELECT_CITY_SUBJECT));
        TestSupport.waitUntil(() -> "50".equals(lastQuery("questionBank/getQuestionSkill").get("proviceId")));
        // Counts laid-out children of the inner list, so an emptied list shows as 0.
        TestSupport.waitUntil(() -> inner(outer, R.id.list_chongci_lianxi).getChildCount() == 0);
    }
}

/*
 * Tests the question pages inside SequentialExercisesActivity and PlaySequentialExercisesActivity
 * by storing QuestionBean rows in greenDAO, launching the host and tapping the page's RecyclerView
 * rows. Each page lays out row 0 as the question, rows 1 to n as the n options and row n+1 as the
 * footer with analysis, submit, video and report controls. Grading is checked by reloading rows
 * from the database. Audio, video, VIP checks and login run against the local CourseApiServer and
 * the SpUtils preferences. The tall screen qualifier keeps every row laid out, so
 * findViewHolderForAdapterPosition finds the footer.
 */
package com.zenreria.app.highwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ServerUrls;
import com.zenreria.app.highwork.base.MyApp;
import com.zenreria.app.highwork.bean.greendao.ExamConfigBean;
import com.zenreria.app.highwork.bean.greendao.QuestionBean;
import com.zenreria.app.highwork.greendao.DaoManager;
import com.zenreria.app.highwork.greendao.QuestionBeanDao;
import com.zenreria.app.highwork.ui.act.LoginHomeActivity;
import com.zenreria.app.highwork.ui.act.VipMemberActivity;
import com.zenreria.app.highwork.ui.act.baoming.JigouInfoJiucuoActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.PlaySequentialExercisesActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.SequentialExercisesActivity;
import com.zenreria.app.highwork.ui.act.video.PlayVideoActivity;

import courseapi.CourseApiServer;
import dialog.VipDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import utils.JsonUtils;
import utils.SpUtils;

/** The question pages (ExercisesChirldFragment) in SequentialExercisesActivity and PlaySequentialExercisesActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ExercisesTest {

    /**
     * The local API server; each test starts a fresh one and stops it in tearDown.
     */
    private CourseApiServer server;
    /**
     * Every launched controller, so tearDown can destroy activities a test started and, after
     * recreate, the new instance too.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The activity the row and click helpers act on; start and the recreate test replace it.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Started before any activity, because the video and login paths call the API while the
        // host runs.
        server = TestSupport.startServer();
        // Presets the first-join flag and the two values that select which questions the host
        // lists; store writes those same two values, 51 and 252, into each question.
        SpUtils.putBoolean(false, "is_first_join");
        SpUtils.putInt(51, "join_exam_provice");
        SpUtils.putInt(252, "join_exam_level");
    }

    @After
    public void tearDown() {
        // pause, stop and destroy run in that order, the same as a real teardown, so fragments and
        // players are released before the server goes away.
        started.forEach(c -> c.pause().stop().destroy());
        server.stop();
    }

    @Test
    public void singleAnswerFinishesOnTapAndTheHostStoresIt() {
        // Type 1 gets four options and answer B, so its footer is row 5; type 3 gets two options,
        // so its footer is row 3.
        QuestionBean q1 = store(1, "<p>安全带应如何悬挂？</p>", "B", "低挂高用", "高挂低用", "平行拴挂", "随意");
        QuestionBean q2 = store(3, "高处作业必须系安全带。", "A", "正确", "错误");
        start(SequentialExercisesActivity.class, new Intent());

        assertEquals("1/2", text(host.findViewById(R.id.head_title)));
        assertTrue(text(row(0).findViewById(R.id.tv_content)).contains("安全带应如何悬挂？"));
        assertEquals("B", text(row(2).findViewById(R.id.tv_option)));
        assertEquals("高挂低用", text(row(2).findViewById(R.id.tv_option_title)));
        assertEquals(View.GONE, row(5).findViewById(R.id.ll_analysis).getVisibility());
        assertEquals(View.GONE, row(5).findViewById(R.id.tv_submit_exercies).getVisibility());

        // Tapping C on a B question marks C wrong, marks B right and shows the letters and the
        // analysis at once; no submit is needed.
        row(3).performClick();                       // C: wrong
        assertEquals(R.mipmap.ic_option_wrong, icon(row(3)));
        assertEquals(R.mipmap.ic_option_right, icon(row(2)));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tv_option).getVisibility());
        assertEquals(View.VISIBLE, row(5).findViewById(R.id.ll_analysis).getVisibility());
        assertEquals("B", text(row(5).findViewById(R.id.txt_answer_right)));
        assertEquals("C", text(row(5).findViewById(R.id.txt_answer_my)));
        // A second tap on a finished question changes nothing.
        row(2).performClick();                       // finished: a second tap changes nothing
        // isError is 1 for a wrong answer, as here with C, and 2 for a right one, as with q2
        // answered A below.
        assertStored(q1, 1, 1, "C");

        host.findViewById(R.id.tv_next_question).performClick();
        assertEquals("2/2", text(host.findViewById(R.id.head_title)));
        row(1).performClick();                       // A: right
        assertStored(q2, 1, 2, "A");
        host.findViewById(R.id.tv_next_question).performClick();
        // Paging past either end keeps the page and only shows a toast.
        assertEquals("已经是最后一题", ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.tv_prev_question).performClick();
        assertEquals("1/2", text(host.findViewById(R.id.head_title)));
        // Going back shows the cached page with its earlier grading still drawn.
        assertEquals(R.mipmap.ic_option_wrong, icon(row(3)));
        host.findViewById(R.id.tv_prev_question).performClick();
        assertEquals("已经是第一题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multipleAnswerTogglesSortedLettersAndSubmits() {
        // Type 2 takes several answers: taps only toggle picks, and grading waits for the footer's
        // submit button.
        QuestionBean q = store(2, "哪些属于个人防护用品？", "AC", "安全帽", "脚手架", "安全带", "吊篮");
        start(SequentialExercisesActivity.class, new Intent());

        // Submitting with nothing picked shows a hint and leaves the row ungraded: finish 0, error
        // 0, no answer.
        row(5).findViewById(R.id.tv_submit_exercies).performClick();
        assertEquals(host.getString(R.string.exercise_select_answer_hint), ShadowToast.getTextOfLatestToast());
        assertStored(q, 0, 0, null);

        // The taps go C, A, B, B; B is toggled off again, and the stored answer is sorted to "AC"
        // regardless of tap order.
        row(3).performClick();                       // C
        row(1).performClick();                       // A
        row(2).performClick();                       // B
        row(2).performClick();                       // B again: removed
        assertEquals(R.drawable.ic_option_picked, icon(row(1)));
        assertEquals(R.drawable.ic_option_picked, icon(row(3)));
        assertEquals(R.mipmap.ic_option_day, icon(row(2)));
        assertStored(q, 0, 0, null);                 // nothing is graded before submit

        row(5).findViewById(R.id.tv_submit_exercies).performClick();
        assertStored(q, 1, 2, "AC");
        // The footer shows the same letters joined with the Chinese enumeration comma.
        assertEquals("A、C", text(row(5).findViewById(R.id.txt_my_answer)));
        assertEquals(View.GONE, row(5).findViewById(R.id.tv_submit_exercies).getVisibility());
        assertEquals(R.mipmap.ic_option_right, icon(row(1)));
    }

    @Test
    public void audioButtonsArePlayedByTheHost() {
        QuestionBean q = store(1, "题目", "A", "甲", "乙");
        // Audio URLs are built from ServerUrls.mp3Url, a folder name and the question id; the
        // title button and the title-and-options button use different folders.
        String title = ServerUrls.mp3Url + "title/" + q.getId() + ".mp3";
        String titleAndOptions = ServerUrls.mp3Url + "titleandopt/" + q.getId() + ".mp3";
        for (String url : new String[]{title, titleAndOptions}) {
            // ShadowMediaPlayer only prepares data sources it has media info for; each gets 3000
            // ms with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created, so the test can prove the second button reuses the
        // first player instead of making another.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        start(SequentialExercisesActivity.class, new Intent());

        row(0).findViewById(R.id.btn_exercy_title).performClick();
        // Playback starts off the click, so the looper runs before the state is read.
        settle();
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource(title), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        row(0).findViewById(R.id.btn_exercy_opt).performClick();
        settle();
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(titleAndOptions), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void videoExplanationAndErrorReport() throws Exception {
        // With this flag set to 1, the footer's video button appears once the question is
        // answered.
        SpUtils.putInt(1, "is_show_lilun_video");
        QuestionBean q = store(1, "题目", "A", "甲", "乙");
        start(SequentialExercisesActivity.class, new Intent());
        // Answering first is required; with two options the footer is row 3.
        row(1).performClick();
        View video = row(3).findViewById(R.id.btn_resource_dialog);
        assertEquals(View.VISIBLE, video.getVisibility());

        // Without the login flag, the button opens the login screen instead of any video.
        video.performClick();                        // not logged in
        assertEquals(LoginHomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        login(0);
        // A VIP list containing type 1 plays at once; the URL and title come from the server's
        // reply for level 252 and titleType 1.
        SpUtils.putString("[{\"type\":1}]", "VIPBEAN");
        video.performClick();                        // VIP: the question-point video of titleType 1
        Intent play = awaitStarted();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://video.example/zhishidian/252_1.mp4", play.getStringExtra("url"));
        assertEquals("高处作业的分级与定义", play.getStringExtra("title"));

        SpUtils.putString("", "VIPBEAN");
        // User 1 has no free views left and no VIP entry, so a VipDialog appears, and its positive
        // button opens the membership screen.
        login(1);                                    // free views used up
        video.performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VipDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(VipMemberActivity.class.getName(), nextStarted().getComponent().getClassName());

        login(0);                                    // free views left: counters sent and reset, one view counted
        // For user 0 with free views, the stored exercise counter (4) is sent and reset to 0, and
        // the per-level video counter goes from 0 to 1.
        SpUtils.putInt(4, "exercise_num252");
        video.performClick();
        assertEquals(PlayVideoActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(0, SpUtils.getInt("exercise_num252", -1));
        assertEquals(1, SpUtils.getInt("zhuanti_video_num252", -1));

        // The report link opens the correction screen with feedback type 3 and the question's id.
        row(3).findViewById(R.id.txt_depart_eaccy).performClick();
        Intent report = nextStarted();
        assertEquals(JigouInfoJiucuoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("typeFeedback", 0));
        assertEquals((long) q.getId(), report.getLongExtra("titleId", 0));
    }

    @Test
    public void hostSwitchesReachThePages() {
        // The multi-answer question is inserted first, so it is page 1; with three options its
        // footer is row 4.
        store(2, "多选题", "AC", "甲", "乙", "丙");
        store(1, "单选题", "A", "甲", "乙");
        start(SequentialExercisesActivity.class, new Intent());

        // Recite mode shows the analysis and marks the right options (A and C here) before any
        // tap, and hides the video button.
        host.findViewById(R.id.tv_answer_mode).performClick();      // recite mode
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.ll_analysis).getVisibility());
        assertEquals(View.GONE, row(4).findViewById(R.id.btn_resource_dialog).getVisibility());
        assertEquals(R.mipmap.ic_option_right, icon(row(1)));
        assertEquals(R.mipmap.ic_option_day, icon(row(2)));
        assertEquals(R.mipmap.ic_option_right, icon(row(3)));

        View page = host.findViewById(R.id.fl_exercises_chirld);
        host.findViewById(R.id.tv_night_mode).performClick();
        assertEquals(host.getColor(R.color.exercise_bg_night), ((ColorDrawable) page.getBackground()).getColor());
        // The font level goes from 3 to 4, which the option text renders at 21dp; the expected
        // size is converted with the test display's density.
        host.findViewById(R.id.tv_font_bigger).performClick();      // 3 -> 4: 21dp
        float px21 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, host.getResources().getDisplayMetrics());
        assertEquals(px21, ((TextView) row(1).findViewById(R.id.tv_option_title)).getTextSize(), 0.01);

        // Page 2 is the single-answer question with two options, so row 3 is its footer, already
        // open because recite mode is still on.
        host.findViewById(R.id.tv_next_question).performClick();   // a new page takes the settings
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.ll_analysis).getVisibility());
        host.findViewById(R.id.tv_night_mode).performClick();      // day again
        // Night mode was switched off while page 1 was off screen; the cached page must read the
        // setting again when shown.
        host.findViewById(R.id.tv_prev_question).performClick();   // the cached page re-reads it
        assertEquals(host.getColor(R.color.white),
                ((ColorDrawable) host.findViewById(R.id.fl_exercises_chirld).getBackground()).getColor());
    }

    @Test
    public void isFinishExtraNarrowsTheList() {
        QuestionBean done = store(1, "已做", "A", "甲", "乙");
        // The finished row and the level-251 row are both excluded with isFinish 0 and typeExam
        // 15, leaving only the unfinished level-252 question.
        done.setIsFinish(1);
        done.setMyAnswer("A");
        dao().update(done);
        store(1, "未做", "A", "甲", "乙");
        QuestionBean other = store(1, "其他科目", "A", "甲", "乙");
        other.setLevel(251);
        dao().update(other);
        start(SequentialExercisesActivity.class, new Intent().putExtra("typeExam", 15).putExtra("isFinish", 0));

        assertEquals("1/1", text(host.findViewById(R.id.head_title)));
        assertTrue(text(row(0).findViewById(R.id.tv_content)).contains("未做"));
    }

    @Test
    public void emptyListShowsOnlyTheHint() {
        start(SequentialExercisesActivity.class, new Intent());

        // With no questions, only the hint shows: every control is hidden and no page list is
        // created.
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_exercises_empty).getVisibility());
        for (int id : new int[]{R.id.fl_exercises_container, R.id.tv_answer_mode, R.id.tv_night_mode,
                R.id.tv_font_smaller, R.id.tv_font_bigger, R.id.tv_prev_question, R.id.tv_next_question}) {
            assertEquals(View.GONE, host.findViewById(id).getVisibility());
        }
        assertNull(host.findViewById(R.id.list_exercises_chirld));
    }

    @Test
    public void playStartsAtPostionOfTheHeldListAndStoresThePosition() {
        List<QuestionBean> held = new ArrayList<>();
        for (String title : new String[]{"第一题", "第二题", "第三题"}) {
            held.add(store(1, title, "A", "甲", "乙"));
        }
        // The play host records its position in this config row, so the row must exist before
        // launch.
        ExamConfigBean config = new ExamConfigBean(null, 51, 252, 1);
        DaoManager.getInstance().getDaoSession().getExamConfigBeanDao().insert(config);
        // The play host reads its list from MyApp rather than querying, and starts at the
        // "postion" extra, 1, so it shows the second of three.
        MyApp.getInstance().setQuestionList(held);
        start(PlaySequentialExercisesActivity.class, new Intent().putExtra("postion", 1));

        assertEquals("2/3", text(host.findViewById(R.id.head_title)));
        assertTrue(text(row(0).findViewById(R.id.tv_content)).contains("第二题"));
        row(2).performClick();
        // B on an A question is wrong, so the stored row shows finished 1, error 1, answer "B".
        assertStored(held.get(1), 1, 1, "B");
        host.findViewById(R.id.tv_next_question).performClick();
        DaoManager.getInstance().getDaoSession().getExamConfigBeanDao().refresh(config);
        // After moving to the third question, the stored sequence is its zero-based index, 2.
        assertEquals(2, config.getSequence());

        // After recreate, the host must show the restored fragment at 3/3 without adding a second
        // fragment over it.
        started.get(0).recreate(); // a rotation: the restored page is shown, no second one over it
        host = started.get(0).get();
        assertEquals("3/3", text(host.findViewById(R.id.head_title)));
        assertEquals(1, ((FragmentActivity) host).getSupportFragmentManager().getFragments().size());
        assertTrue(text(row(0).findViewById(R.id.tv_content)).contains("第三题"));
        host.findViewById(R.id.tv_prev_question).performClick(); // the restored page keeps its answer
        // The earlier page, rebuilt after recreation, still shows B as wrong.
        assertEquals(R.mipmap.ic_option_wrong, icon(row(2)));
    }

    // ---------------------------------------------------------------- helpers

    private QuestionBean store(int type, String title, String answer, String... options) {
        // The null id lets greenDAO assign one; the options go in as a JSON array, so their order
        // fixes letters A, B, C and so on.
        QuestionBean q = new QuestionBean(null, 51, 252, type, title, JsonUtils.toJson(Arrays.asList(options)), answer,
                null, 0, 0, 0, 1, "技巧口诀", "<p>简要解析</p>", "<p>详细解析</p>");
        dao().insert(q);
        return q;
    }

    private static QuestionBeanDao dao() {
        return DaoManager.getInstance().getDaoSession().getQuestionBeanDao();
    }

    /** Reads the row back from the database, not from greenDAO's identity scope. */
    private static void assertStored(QuestionBean q, int isFinish, int isError, String myAnswer) {
        // Without detachAll, load would return the cached entity the test holds, not what the
        // screen wrote to the table.
        dao().detachAll();
        QuestionBean stored = dao().load(q.getId());
        assertEquals(isFinish, stored.getIsFinish());
        assertEquals(isError, stored.getIsError());
        assertEquals(myAnswer, stored.getMyAnswer());
    }

    private void start(Class<? extends Activity> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        host = controller.get();
    }

    private void login(int user) {
        SpUtils.putBoolean(true, "is_login");
        SpUtils.putString("{\"token\":\"" + server.tokens().get(user) + "\"}", "user_info");
    }

    /** The view of the current page's row at the adapter position, once the list has been laid out. */
    private View row(int position) {
        // Runs the looper first so the RecyclerView has bound the row; without it,
        // findViewHolderForAdapterPosition can return null.
        settle();
        RecyclerView list = host.findViewById(R.id.list_exercises_chirld);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void settle() {
        // Idling one second of fake time also runs delayed posts, such as player preparation and
        // click debounces.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int icon(View optionRow) {
        ImageView view = optionRow.findViewById(R.id.iv_option);
        // Compares by the resource id the drawable was created from, since the picked, right,
        // wrong and plain icons are told apart only that way.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private Intent nextStarted() {
        settle();
        return shadowOf(host).getNextStartedActivity();
    }

    private Intent awaitStarted() throws InterruptedException {
        // peek waits without consuming the intent; get then takes it, so a later nextStarted sees
        // only newer ones.
        TestSupport.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }
}

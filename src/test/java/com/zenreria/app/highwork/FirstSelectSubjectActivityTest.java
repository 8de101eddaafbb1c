/*
 * Tests FirstSelectSubjectActivity against the local CourseApiServer. The activity fetches
 * subjects, shows a form with a default city and subject, lets the user change the city, subject
 * and enrolment, and on submit stores the choice, posts an EventBus event and asks the server a
 * province question. The reply sets more preferences, posts a second event and either opens
 * MainActivity on first join or finishes. The test class subscribes to EventBus to count those
 * events. The API URL is switched through a system property to swap between the live server and a
 * closed port.
 */
package com.zenreria.app.highwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.highwork.bean.SelectCityBean;
import com.zenreria.app.highwork.bean.SelectSubjectBean;
import com.zenreria.app.highwork.ui.act.FirstSelectSubjectActivity;
import com.zenreria.app.highwork.ui.act.MainActivity;

import config.HttpClientConfigurer;
import courseapi.CourseApiServer;

import event.EventMessage;
import event.EventType;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import dialog.AddressPickerDialog;

/**
 * The subject list from the stand-in, the retry panel, the city picker, the radios and the submit with the
 * province question reply.
 *
 * The submit checks (no city / no subject / enrolment 0) cannot be reached from the screen: the submit button is in
 * the form, which only shows after showSelection has filled a default city and subject, and the enrolment value is
 * only ever 1 or 2 (default 2, the radios, or a value this screen stored). So no test forces them.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstSelectSubjectActivityTest {

    /**
     * The server, the launched controller and the events received are per test, reset by setUp and
     * tearDown.
     */
    private CourseApiServer server;
    private ActivityController<FirstSelectSubjectActivity> controller;
    private final List<EventMessage> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Registered before launch, so an event posted during setup or submit is not missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered first, so events the activity posts while being torn down are not added.
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    private FirstSelectSubjectActivity start() {
        controller = Robolectric.buildActivity(FirstSelectSubjectActivity.class).setup();
        return controller.get();
    }

    private static void waitForForm(FirstSelectSubjectActivity screen) throws InterruptedException {
        // The form becomes visible only once the subject list has arrived and defaults are filled;
        // the list loads off the main thread, so this waits rather than idling once.
        TestSupport.waitUntil(() -> screen.findViewById(R.id.layout_first_select_subject).getVisibility() == View.VISIBLE);
    }

    private static boolean selected(FirstSelectSubjectActivity screen, int imageId) {
        ImageView image = screen.findViewById(imageId);
        // Radio state is read from the resource the icon was created from: selected means
        // ic_radio_select.
        return shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.ic_radio_select;
    }

    /** A tap; the looper then runs, which also lets ButterKnife's debounce accept the next tap. */
    private static void tap(FirstSelectSubjectActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the dialog's view tree depth-first, so the three lists come out in layout order:
     * province, city, county.
     */
    private static void collectLists(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    private static void pick(ListView list, int position) {
        // Builds a fresh row view for the position, so the click works even when that row was
        // never laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void firstJoinPicksCitySubjectEnrolmentAndOpensMain() throws Exception {
        FirstSelectSubjectActivity screen = start();
        waitForForm(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_no_data).getVisibility());
        // The first request is the subject list, and it must carry appType=7.
        assertTrue(server.requests().get(0).get("query").contains("appType=7"));
        TextView city = screen.findViewById(R.id.tv_first_select_subject_city);
        assertEquals("成都市", city.getText().toString());
        assertTrue(selected(screen, R.id.iv_gaochu) && selected(screen, R.id.iv_first_select_baoming_no));

        tap(screen, R.id.tv_first_select_subject_city);
        AddressPickerDialog picker = (AddressPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        List<ListView> lists = new ArrayList<>();
        collectLists(picker.getWindow().getDecorView(), lists);
        assertEquals(3, lists.size());
        // The picker opens on the current city's province, index 4 in its list.
        assertEquals(4, lists.get(0).getCheckedItemPosition()); // opens on the current city: 四川省
        pick(lists.get(0), 2); // 广东省
        pick(lists.get(1), 1); // 深圳市
        pick(lists.get(0), 4); // back to 四川省: city and county lists move to their first entry
        pick(lists.get(1), 2); // 绵阳市
        pick(lists.get(2), 1); // 游仙区
        // Confirming dismisses the dialog and writes the picked city to the form; the looper must
        // run before both show.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        assertEquals("绵阳市", city.getText().toString());

        tap(screen, R.id.ll_first_select_baoming_yes);
        tap(screen, R.id.ll_denggao);
        assertTrue(selected(screen, R.id.iv_first_select_baoming_yes) && !selected(screen, R.id.iv_first_select_baoming_no));
        assertTrue(selected(screen, R.id.iv_denggao) && !selected(screen, R.id.iv_gaochu));

        tap(screen, R.id.btn_first_select_submit);
        SelectCityBean saved = JsonUtils.fromJson(SpUtils.getString("select_city_data", ""), SelectCityBean.class);
        // Province, city and county ids and names are stored together from the three lists.
        assertEquals("51|四川省|5107|绵阳市|510704|游仙区", saved.getProvinceId() + "|" + saved.getProvinceName() + "|"
                + saved.getCityId() + "|" + saved.getCityName() + "|" + saved.getCountyId() + "|" + saved.getCountyName());
        assertEquals("251", JsonUtils.fromJson(SpUtils.getString("select_subjcet_data", ""), SelectSubjectBean.class).getLevel());
        assertEquals(1, SpUtils.getInt("is_baoming", 0));
        // The first event is posted on submit, before the server replies.
        assertEquals(EventType.SELECT_CITY_SUBJECT, events.get(0).type);

        // The second event comes after the province question returns.
        TestSupport.waitUntil(() -> events.size() == 2);
        assertEquals(EventType.SELECT_CITY_SUBJECT, events.get(1).type);
        String query = server.requests().get(server.requests().size() - 1).get("query");
        // The city id, not the province id, is sent in the proviceId parameter, beside the chosen
        // level.
        assertTrue(query, query.contains("level=251") && query.contains("proviceId=5107"));
        // These preferences come from the reply for level 251; the province kept is the id of the
        // chosen city's province.
        assertFalse(SpUtils.getBoolean("is_show_shicao", true));
        assertEquals(1, SpUtils.getInt("is_show_lilun_video", -1));
        assertEquals(51, SpUtils.getInt("join_exam_provice", -1));
        assertEquals(251, SpUtils.getInt("join_exam_level", -1));
        assertFalse(SpUtils.getBoolean("is_first_join", true));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterVisitRestoresTheChoiceAndGoesBackAfterSubmit() throws Exception {
        // Writes a finished earlier selection, after which this test replaces the subject with
        // level 251 and enrolment 1, so the form restores both instead of the defaults.
        MainActivityTest.storeFinishedSelection();
        SelectSubjectBean denggao = new SelectSubjectBean();
        denggao.setName("登高架设");
        denggao.setLevel("251");
        denggao.setCourseName("登高架设");
        denggao.setIsRecheck("1");
        SpUtils.putString(JsonUtils.toJson(denggao), "select_subjcet_data");
        SpUtils.putInt(1, "is_baoming");
        FirstSelectSubjectActivity screen = start();
        waitForForm(screen);
        assertEquals("成都市", ((TextView) screen.findViewById(R.id.tv_first_select_subject_city)).getText().toString());
        assertTrue(selected(screen, R.id.iv_denggao) && !selected(screen, R.id.iv_gaochu));
        assertTrue(selected(screen, R.id.iv_first_select_baoming_yes) && !selected(screen, R.id.iv_first_select_baoming_no));

        tap(screen, R.id.ll_gaochu);
        tap(screen, R.id.ll_first_select_baoming_no);
        tap(screen, R.id.btn_first_select_submit);
        // On a later visit, a successful submit finishes the screen instead of opening
        // MainActivity.
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals("252", JsonUtils.fromJson(SpUtils.getString("select_subjcet_data", ""), SelectSubjectBean.class).getLevel());
        assertEquals(2, SpUtils.getInt("is_baoming", 0));
        assertTrue(SpUtils.getBoolean("is_show_shicao", false));
        assertEquals(252, SpUtils.getInt("join_exam_level", -1));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsRetryPanelRetryReloadsAndFailedSubmitKeepsTheScreen() throws Exception {
        String closed;
        // Opens a socket on a free port and closes it, leaving a local URL that refuses
        // connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = "http://localhost:" + socket.getLocalPort() + "/app/";
        }
        // The activity takes its API URL from this property per request, so setting it before
        // launch makes the subject request fail.
        System.setProperty(HttpClientConfigurer.API_URL_SETTING, closed);
        FirstSelectSubjectActivity screen = start();
        View retryPanel = screen.findViewById(R.id.ll_no_data);
        TestSupport.waitUntil(() -> retryPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_first_select_subject).getVisibility());
        assertEquals(screen.getString(R.string.t_and_c_no_network), ((TextView) screen.findViewById(R.id.tv_no_data)).getText().toString());

        System.setProperty(HttpClientConfigurer.API_URL_SETTING, server.baseUrl());
        // The retry button repeats the subject request, now against the live server.
        tap(screen, R.id.btn_no_data);
        waitForForm(screen);
        assertEquals(View.GONE, retryPanel.getVisibility());

        // the province question fails: the choice is saved, the screen stays and the first join is not over
        System.setProperty(HttpClientConfigurer.API_URL_SETTING, closed);
        tap(screen, R.id.btn_first_select_submit);
        // Waits until the progress dialog from submit has closed, which happens when the request
        // fails.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The default city, id 5101, is still saved even though the request failed.
        assertEquals("5101", JsonUtils.fromJson(SpUtils.getString("select_city_data", ""), SelectCityBean.class).getCityId());
        // Only the event posted on submit arrives; the reply's event never comes.
        assertEquals(1, events.size());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The first-join flag stays set, so the first-join flow starts again on the next launch.
        assertTrue(SpUtils.getBoolean("is_first_join", true));
    }
}

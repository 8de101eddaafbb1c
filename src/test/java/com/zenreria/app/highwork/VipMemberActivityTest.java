/*
 * Tests VipMemberActivity against a local CourseApiServer. They cover how many product cards it
 * shows, the struck-through original prices, which card is selected, the price on the submit
 * button, the orders the server records, and what happens after paying, pressing back, an empty
 * reply or an unreachable server. setUp stores the city, subject and login in SpUtils, and some
 * tests overwrite them to get other product sets. BillingService.setPaysForTest decides whether an
 * order counts as paid; tearDown resets it so it can't carry into the next test. Screens are built
 * through start so tearDown can destroy each one before the server stops.
 */
package com.zenreria.app.highwork;

import static com.zenreria.app.highwork.SkillCourseTest.assertOpens;
import static com.zenreria.app.highwork.SkillCourseTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zenreria.app.highwork.ui.act.BaseWebViewActivity;
import com.zenreria.app.highwork.ui.act.MyVipMemberActivity;
import com.zenreria.app.highwork.ui.act.VipMemberActivity;
import com.zenreria.app.highwork.view.dialog.VipReturnDialog;

import billing.BillingService;
import config.HttpClientConfigurer;
import courseapi.CourseApiServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

/** The membership products for the stored city and subject, choosing, paying, leaving, empty and error states. */
@RunWith(RobolectricTestRunner.class)
public class VipMemberActivityTest {

    private CourseApiServer server;
    private final List<ActivityController<VipMemberActivity>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Same city, subject and user as SkillCourseTest: province 51, level 252, logged in.
        SpUtils.putString(SkillCourseTest.CITY, "select_city_data");
        SpUtils.putString(SkillCourseTest.subject("252", "高处安装"), "select_subjcet_data");
        SpUtils.putBoolean(true, "is_login");
        SpUtils.putString(SkillCourseTest.USER, "user_info");
    }

    @After
    public void tearDown() {
        // Reset first, so the next test starts unpaid even if an activity still reacts during
        // teardown.
        BillingService.setPaysForTest(false);
        controllers.forEach(c -> c.pause().stop().destroy());
        server.stop();
    }

    private VipMemberActivity start() {
        ActivityController<VipMemberActivity> c = Robolectric.buildActivity(VipMemberActivity.class).setup();
        controllers.add(c);
        return c.get();
    }

    /** Starts the screen and waits until the product reply (or its failure) has been handled. */
    private VipMemberActivity startLoaded() throws InterruptedException {
        VipMemberActivity screen = start();
        // Either a filled first original price or a visible no-data layout ends the wait, so the
        // empty and failure cases also return.
        TestSupport.waitUntil(() -> text(screen, R.id.tv_xulijiage1).length() > 0 || visible(screen, R.id.ll_no_data));
        return screen;
    }

    /** A tap on a ButterKnife-bound view, then the main looper runs (ButterKnife ignores a second tap before that). */
    private static void tap(VipMemberActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(VipMemberActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean visible(VipMemberActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int backgroundRes(VipMemberActivity screen, int id) {
        // Gives the resource id the background was inflated from, so selection is checked by
        // drawable, not by pixels.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void assertStruck(VipMemberActivity screen, int id, String price) {
        assertEquals(price, text(screen, id));
        // Bitwise check that the strike-through flag is set on the text's paint.
        assertTrue((((TextView) screen.findViewById(id)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void threeProductsChooseAndPayUnpaid() throws Exception {
        VipMemberActivity screen = startLoaded();
        // Province 51 with level 252 returns three products, so the third card is shown.
        assertTrue(visible(screen, R.id.ll_vipmember_container_select3));
        assertStruck(screen, R.id.tv_xulijiage1, "￥98");
        assertStruck(screen, R.id.tv_xulijiage2, "￥156");
        assertStruck(screen, R.id.tv_xulijiage3, "￥266");
        // The card shows the bare number, and the button adds the currency sign: 128 becomes the
        // button text above.
        assertEquals("128", text(screen, R.id.tv_vipmember_price_select2));
        assertEquals("有效期：365天", text(screen, R.id.tv_vipmember_time_select3));
        assertEquals("比分开省60元", text(screen, R.id.tv_vipmember_desc_select3));
        assertEquals("限时优惠￥128", text(screen, R.id.btn_vip_member_submit));
        // The second card is selected on load, so the button shows its price.
        assertEquals(R.drawable.bg_red1_57_r16, backgroundRes(screen, R.id.ll_vipmember_container_select2));

        // Choosing card 3 moves the red background to it, gives card 2 the blue one, and puts 198
        // on the button.
        tap(screen, R.id.ll_vipmember_container_select3);
        assertEquals("限时优惠￥198", text(screen, R.id.btn_vip_member_submit));
        assertEquals(R.drawable.bg_red1_57_r16, backgroundRes(screen, R.id.ll_vipmember_container_select3));
        assertEquals(R.drawable.bg_blue5_dc_r16, backgroundRes(screen, R.id.ll_vipmember_container_select2));

        tap(screen, R.id.fl_vip_member_submit);
        TestSupport.waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.orders().size());
        Map<String, String> order = server.orders().get(0);
        // Card 3 orders product 103, with type 1 and payType 1; because it is unpaid, the screen
        // neither opens anything nor finishes.
        assertEquals("103", order.get("productId"));
        assertEquals("1", order.get("type"));
        assertEquals("1", order.get("payType"));
        assertEquals("false", order.get("paid"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        Spanned link = (Spanned) ((TextView) screen.findViewById(R.id.tv_huiyuan)).getText();
        // The agreement link is a ClickableSpan inside tv_huiyuan; calling onClick on it directly
        // triggers it without touch events.
        ClickableSpan[] spans = link.getSpans(0, link.length(), ClickableSpan.class);
        assertEquals("《高处作业考试题库会员协议》",
                link.subSequence(link.getSpanStart(spans[0]), link.getSpanEnd(spans[0])).toString());
        spans[0].onClick(screen.findViewById(R.id.tv_huiyuan));
        Intent web = started(screen);
        assertOpens(BaseWebViewActivity.class, web);
        assertEquals("https://app.example/member_agreement.html", web.getStringExtra("url"));
    }

    @Test
    public void paidOrderOpensMyMembershipAndCloses() throws Exception {
        // From here on, orders count as paid.
        BillingService.setPaysForTest(true);
        VipMemberActivity screen = startLoaded();
        // Card 1 costs 68 and orders product 101; a paid order opens MyVipMemberActivity and
        // finishes this screen.
        tap(screen, R.id.ll_vipmember_container_select1);
        assertEquals("限时优惠￥68", text(screen, R.id.btn_vip_member_submit));
        tap(screen, R.id.fl_vip_member_submit);
        assertOpens(MyVipMemberActivity.class, started(screen));
        assertTrue(screen.isFinishing());
        assertEquals("101", server.orders().get(0).get("productId"));
    }

    @Test
    public void oneAndTwoProductLayouts() throws Exception {
        // Province 50 returns one product: the top image shows in place of the selectable cards,
        // and the order uses product 106.
        SpUtils.putString("{\"provinceId\":\"50\",\"provinceName\":\"重庆市\",\"cityId\":\"5001\",\"cityName\":\"重庆市\"}",
                "select_city_data");
        VipMemberActivity one = startLoaded();
        assertTrue(visible(one, R.id.iv_vipmember_top1));
        assertFalse(visible(one, R.id.ll_vipmember_container_select1));
        assertStruck(one, R.id.tv_xulijiage1, "￥108");
        tap(one, R.id.fl_vip_member_submit);
        // Nothing is toasted in this flow, so the wait is on the order itself.
        TestSupport.waitUntil(() -> server.orders().size() == 1);
        assertEquals("106", server.orders().get(0).get("productId"));

        SpUtils.putString(SkillCourseTest.CITY, "select_city_data");
        // Province 51 with level 251 returns two products, and the selected second card puts 108
        // on the button.
        SpUtils.putString(SkillCourseTest.subject("251", "登高架设"), "select_subjcet_data");
        VipMemberActivity screen = startLoaded();
        assertTrue(visible(screen, R.id.ll_vipmember_container_select2));
        assertFalse(visible(screen, R.id.ll_vipmember_container_select3));
        assertStruck(screen, R.id.tv_xulijiage1, "￥88");
        assertStruck(screen, R.id.tv_xulijiage2, "￥136");
        assertEquals("限时优惠￥108", text(screen, R.id.btn_vip_member_submit));
    }

    /** Back shows VipReturnDialog: leaving finishes the screen; paying there orders the chosen product. */
    @Test
    public void backOffersTheProductOnceMore() throws Exception {
        VipMemberActivity leaving = startLoaded();
        // head_back shows VipReturnDialog without finishing; only its negative button closes the
        // screen, and it orders nothing.
        tap(leaving, R.id.head_back);
        VipReturnDialog dialog = (VipReturnDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(leaving.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitUntil(leaving::isFinishing);
        assertTrue(server.orders().isEmpty());

        VipMemberActivity paying = startLoaded();
        // The system back press shows the same dialog.
        paying.onBackPressed();
        VipReturnDialog again = (VipReturnDialog) ShadowDialog.getLatestDialog();
        // The neutral button orders product 102, the second card selected by default, with payType
        // 2. It closes the dialog, and the screen stays open because the order is unpaid.
        again.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> order = server.orders().get(0);
        assertEquals("102", order.get("productId"));
        assertEquals("2", order.get("payType"));
        assertFalse(again.isShowing());
        assertFalse(paying.isFinishing());
    }

    @Test
    public void emptyAndErrorStates() throws Exception {
        // Province 11 gets no products: the content and submit areas are hidden, and so is the
        // retry button.
        SpUtils.putString(SkillCourseTest.CITY.replace("\"51\"", "\"11\""), "select_city_data");
        VipMemberActivity empty = startLoaded();
        assertFalse(visible(empty, R.id.scroll_content));
        assertFalse(visible(empty, R.id.fl_vip_member_submit));
        assertEquals("暂无数据", text(empty, R.id.tv_no_data));
        assertFalse(visible(empty, R.id.btn_no_data));

        SpUtils.putString(SkillCourseTest.CITY, "select_city_data");
        int closedPort;
        // Opening and then closing a socket on port 0 yields a free port that nothing listens on,
        // so connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Set before startLoaded so the new screen's request fails; the failure shows the retry
        // button and the error text.
        System.setProperty(HttpClientConfigurer.API_URL_SETTING, "http://localhost:" + closedPort + "/app/");
        VipMemberActivity failed = startLoaded();
        assertTrue(visible(failed, R.id.btn_no_data));
        assertEquals("加载失败，请检查网络后重试", text(failed, R.id.tv_no_data));

        // Restoring the URL and then tapping retry reloads the same screen, which now shows three
        // products.
        System.setProperty(HttpClientConfigurer.API_URL_SETTING, server.baseUrl());
        failed.findViewById(R.id.btn_no_data).performClick();
        TestSupport.waitUntil(() -> visible(failed, R.id.fl_vip_member_submit));
        assertFalse(visible(failed, R.id.ll_no_data));
        assertStruck(failed, R.id.tv_xulijiage3, "￥266");
    }
}

/*
 * Drives the VIP purchase flow under Robolectric against a local ExamWebServer, which the app
 * finds through the system property named by BaseFragmentActivity.SERVER_SETTING. Each test starts
 * the server and points the property at it, then clicks buy through the buy helper, which polls a
 * condition while idling; PayTask.setAnswerPaid decides whether the payment answer is paid. The
 * first test checks that a paid answer reports exactly one payment, logs the user in, stores the
 * VIP flag and unlocks a paper. The second checks that a cancelled answer, an unreachable server
 * and a refusing server each leave the user without VIP.
 */
package cn.galvelor.ixbelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.GridView;

import app.exam.user.UserSession;

import cn.galvelor.app.Base.BaseFragmentActivity;
import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.ixbelix.Pager.ExamTestActivity;
import cn.galvelor.ixbelix.User.VipInfoActivity;

import com.alipay.sdk.app.PayTask;
import com.sun.net.httpserver.HttpServer;

import examweb.ExamWebServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class VipPurchaseTest extends AppTestBase {

    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own server with an
     * empty payment list and a counter starting at zero.
     */
    private final ExamWebServer server = new ExamWebServer();
    /**
     * Only the second test creates this server, so it stays null elsewhere and stopServers checks
     * for that.
     */
    private HttpServer refuser;

    @After
    public void stopServers() {
        // Cleared so a later test in the same JVM cannot pick up a URL pointing at a stopped
        // server.
        System.clearProperty(BaseFragmentActivity.SERVER_SETTING);
        // The second test already stops the server part way through; stop() does nothing once its
        // HttpServer field is null.
        server.stop();
        if (refuser != null) refuser.stop(0);
    }

    private static void serverAt(String url) {
        System.setProperty(BaseFragmentActivity.SERVER_SETTING, url);
    }

    private static void buy(VipInfoActivity vip, BooleanSupplier done) throws InterruptedException {
        vip.findViewById(R.id.vip_buy).performClick();
        // Polls up to 250 times with 20 ms sleeps, about 5 seconds in all. The sleep gives work on
        // other threads time to run, and idle() runs between sleeps.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails the test when the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static String latestDialogTitle() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog has been shown or the latest one is no longer showing, so
        // callers can wait for a title to appear.
        return d != null && d.isShowing() ? String.valueOf(shadowOf(d).getTitle()) : null;
    }

    private static String openPaper(MainActivity main) {
        // Clicks the grid item at position 1. It returns null when no activity was started, which
        // is what a locked paper gives. getNextStartedActivity consumes the intent, so each call
        // sees only its own start.
        click((GridView) main.findViewById(R.id.pagers_gridview), 1);
        android.content.Intent started = shadowOf(main).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void buyingVipWithAPaidAnswerUnlocksTheRefusedPaper() throws InterruptedException {
        server.start();
        serverAt(server.baseUrl());
        MainActivity main = startMain();
        // Before any purchase the paper at position 1 starts nothing and raises the VIP dialog
        // instead.
        assertNull(openPaper(main));
        assertEquals("开通VIP", latestDialogTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        VipInfoActivity vip = next(main, VipInfoActivity.class);

        // This must be set before buy, because the payment answer is read when buy runs.
        PayTask.setAnswerPaid(true);
        buy(vip, () -> server.payments().size() == 1);
        assertTrue(UserSession.getInstance().isLoggedIn());
        Map<String, String> order = new HashMap<>();
        // The server builds order numbers as the user id followed by "_" and its counter. This is
        // the first order of a fresh server, so the suffix is 1. The amount and app id equal the
        // server's PRICE and APP_ID.
        order.put("pay_key", UserSession.getInstance().getUserId() + "_1");
        order.put("total_mount", "18.00");
        order.put("app_id", "2021000000000001");
        assertEquals(order, server.payments().get(0));

        assertEquals(ExamTestActivity.class.getName(), openPaper(main));
        // The VIP flag is kept in preferences, so a freshly started MainActivity also opens the
        // paper.
        assertTrue(BaseMainApplication.getInstance().getPreferences().getBoolean(UserSession.VIP_KEY, false));
        assertEquals(ExamTestActivity.class.getName(), openPaper(startMain()));
    }

    @Test
    public void anUnpaidAnswerOrNoOrderLeavesTheUserWithoutVip() throws Exception {
        server.start();
        serverAt(server.baseUrl());
        VipInfoActivity vip = Robolectric.setupActivity(VipInfoActivity.class);
        // No paid answer has been set yet, so the purchase ends in the failure dialog, and the
        // server records no payment.
        buy(vip, () -> "购买失败".equals(latestDialogTitle()));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(server.payments().isEmpty());

        // No order: a paid answer must never be asked for.
        PayTask.setAnswerPaid(true);
        server.stop();
        // With the server stopped, the order request cannot connect. This is the first toast of
        // this test, so a count of 1 marks it.
        buy(vip, () -> ShadowToast.shownToastCount() == 1);
        assertEquals("获取订单信息失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());

        // Port 0 lets the system pick a free port. This server answers every path with success
        // false, so the order request gets a reply but it is refused.
        refuser = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refuser.createContext("/", e -> {
            byte[] body = "{\"success\":false}".getBytes("UTF-8");
            e.sendResponseHeaders(200, body.length);
            e.getResponseBody().write(body);
            e.close();
        });
        refuser.start();
        serverAt("http://127.0.0.1:" + refuser.getAddress().getPort());
        // The count reaches 2 because the toast from the stopped-server case is still counted.
        buy(vip, () -> ShadowToast.shownToastCount() == 2);
        assertEquals("获取订单信息失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}

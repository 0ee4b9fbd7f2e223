/*
 * Tests of StarActivity, the start screen. On a first start it shows a consent dialog; agreeing
 * stores the consent flag, fetches the configs into SPUtils, registers the device with the
 * backend, refreshes the login, and opens MainActivity after a delay, while disagreeing finishes
 * and kills the process. With consent remembered, no dialog shows, a token the backend refuses
 * logs the user out, and a splash ad with no fill still moves on. reachMain is shared by these
 * tests: it checks that MainActivity opens only after the delay and that the splash finishes.
 */
package com.drarilin.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import com.blankj.utilcode.util.SPUtils;
import com.drarilin.music.activity.StarActivity;
import com.drarilin.music.activity.aboutActivity;
import com.drarilin.music.utils.ResponseUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Arrays;

import stub.backend.ApiServer;

/** Start and consent, and About, reached from the main screen's menu. */
public class StartTest extends AppTestBase {

    /**
     * Each key here must be present after agreeing; the wait checks only that it exists, and the
     * values are asserted after.
     */
    private static final String[] STORED = {"app.contact.url", "app.contact.qq.url", "app.filing.switch",
            "app.qq.group.switch", "app.wx.group.switch", "app.pay.switch", "app.ad.switch", "app.ad.type"};

    @Test
    public void agreeStoresConfigsRegistersDeviceAndOpensMainThenAbout() {
        // Marking the signed-in token as a member is what lets the refreshed login report a VIP
        // user.
        server.makeMember(signIn());

        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().get();
        // The consent dialog is shown during setup, so it is the latest alert dialog here.
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // all configs stored, the device registered, the login refreshed
        waitFor(() -> {
            for (String key : STORED) if (!SPUtils.getInstance().contains(key)) return false;
            // The stored configs, the device registration and the login refresh complete
            // independently, so one wait covers them all.
            return server.deviceCount() == 1 && ResponseUtils.isVipUser();
        });
        assertEquals("1", SPUtils.getInstance().getString("ysxy"));
        assertEquals("help@music-stub.example", SPUtils.getInstance().getString("app.contact.url"));
        assertEquals("备案号：示例ICP备00000000号", SPUtils.getInstance().getString("app.filing.switch"));
        assertEquals("0", SPUtils.getInstance().getString("app.qq.group.switch"));
        assertEquals("1", SPUtils.getInstance().getString("app.pay.switch"));
        assertEquals("1", SPUtils.getInstance().getString("app.ad.switch"));
        MainActivity main = reachMain(star);

        // About shows the contact stored at start
        shadowOf(main).clickMenuItem(R.id.menu_about);
        aboutActivity about = next(main, aboutActivity.class);
        assertTrue(texts(about.getWindow().getDecorView()).containsAll(
                Arrays.asList("help@music-stub.example", "800012345")));
    }

    /** MainActivity opens only after the 500 ms hop, and the splash ends. */
    private static MainActivity reachMain(StarActivity star) {
        // Right after the start work, no activity has been started yet; peeking leaves the intent
        // in place for next().
        assertNull(shadowOf(star).peekNextStartedActivity());
        waitFor(() -> {
            // Each poll moves the main looper on by 100 ms, so a 500 ms delayed start takes about
            // five polls to fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(star).peekNextStartedActivity() != null;
        });
        MainActivity main = next(star, MainActivity.class);
        // The splash finishes itself once it has started MainActivity.
        assertTrue(star.isFinishing());
        return main;
    }

    @Test
    public void disagreeExits() {
        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper is moved on by a full second so that any delayed exit work runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(star.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(star).getNextStartedActivity());
        // Refusing stores no consent and registers no device.
        assertFalse(SPUtils.getInstance().contains("ysxy"));
        assertEquals(0, server.deviceCount());
    }

    @Test
    public void rememberedConsentStartsAtOnceARefusedTokenLogsOutAndAnUnfilledSplashMovesOn() {
        SPUtils.getInstance().put("ysxy", "1");
        // The backend never issued this token, so the login refresh rejects it and isLogin turns
        // false.
        ResponseUtils.setUserToken("token-the-backend-never-issued");
        ResponseUtils.setUserType("1");
        server.setAd("1098570911264538624", "toponad"); // the splash: TopOn stand-in, no fill

        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().get();
        // With consent remembered, setup shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> !ResponseUtils.isLogin() && server.deviceCount() == 1);
        assertFalse(ResponseUtils.isVipUser());
        reachMain(star);
    }

    @Test
    public void withoutTheBackendTheMainPageOpensOnce() throws InterruptedException {
        SPUtils.getInstance().put("ysxy", "1");
        // Stopping the server before the start screen is built makes every start request fail.
        ApiServer.stop(); // every start request fails
        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().get();
        reachMain(star);
        // For two seconds of real time, the looper is moved on and the thread sleeps, so that late
        // failure callbacks from network threads get to run.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // reachMain already took the first intent, so any second start of MainActivity would show
        // up here.
        assertNull(shadowOf(star).getNextStartedActivity());
    }
}

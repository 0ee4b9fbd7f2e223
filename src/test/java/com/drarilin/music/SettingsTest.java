/*
 * Robolectric tests of the settings screen, each reaching it through MainActivity's menu by way of
 * openSettings, as a user would. The logged-out test covers the version text, the hidden account
 * rows, the recommendation switch stored in SPUtils, the delayed cache-clear toast, the feedback
 * path that depends on the ad switch, and the filing link. The policy test checks each page's
 * title and the URL it loads under the host system property. The account test signs in against the
 * backend, then deregisters (first with the server stopped, then running) and logs out.
 */
package com.drarilin.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SPUtils;
import com.drarilin.music.activity.CommentActivity;
import com.drarilin.music.activity.FeedBackActivity;
import com.drarilin.music.activity.SetActivity;
import com.drarilin.music.utils.Constants;
import com.drarilin.music.utils.ResponseUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.ApiServer;

/** Settings and the privacy and terms pages it opens. */
public class SettingsTest extends AppTestBase {

    /** Settings as MainActivity's menu opens it. */
    static SetActivity openSettings() {
        // setup() takes the activity through create, start and resume, so its options menu exists
        // before the menu item is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shadow's menu click goes to the activity's item handling, and the intent it starts
        // is recorded rather than launched.
        shadowOf(main).clickMenuItem(R.id.menu_set);
        return next(main, SetActivity.class);
    }

    @Test
    public void loggedOutRows() {
        // The value is stored before the screen opens because the switch reads it when bound: "0"
        // shows as checked, and each click below stores the value opposite to the one found.
        SPUtils.getInstance().put(Constants.APP_RECOMMEND_SWITCH, "0");
        SetActivity set = openSettings();
        assertEquals("1.0.6", ((TextView) set.findViewById(R.id.version_txt)).getText().toString());
        assertEquals(View.GONE, set.findViewById(R.id.remove_container).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.login_out_container).getVisibility());

        SwitchCompat switcher = set.findViewById(R.id.switcher);
        assertTrue(switcher.isChecked());
        // The two clicks store "1" and then "0", so the test ends with the value it put in.
        switcher.performClick();
        assertEquals("1", SPUtils.getInstance().getString(Constants.APP_RECOMMEND_SWITCH));
        switcher.performClick();
        assertEquals("0", SPUtils.getInstance().getString(Constants.APP_RECOMMEND_SWITCH));

        set.findViewById(R.id.clear_cache_container).performClick();
        // Idling 1990 ms and then 10 more ms pins the success toast to exactly 2000 ms of
        // main-looper time after the click: an earlier toast fails the null check, a later one
        // fails the equality check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());

        // no ad switch: feedback at once; with one: rate or feedback
        set.findViewById(R.id.comment_container).performClick();
        // getNextStartedActivity removes the intent it returns, so the next checks see only
        // intents started after this one.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // The same activity now shows the rating dialog, which shows that the ad switch is read on
        // each click and not when the screen opens.
        SPUtils.getInstance().put(Constants.APP_AD_SWITCH, "1");
        set.findViewById(R.id.comment_container).performClick();
        assertEquals("动动手给应用打个分吧！", dialogMessage());
        // The negative button leads to feedback, the same as when no ad switch is stored.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        set.findViewById(R.id.comment_container).performClick();
        // The positive button gives way to a second dialog, which dialogMessage then reads as the
        // latest one.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("此处会打开应用商店为本应用评分", dialogMessage());

        View filing = set.findViewById(R.id.Unregistered);
        assertTrue(texts(filing).contains("未备案"));
        filing.performClick();
        Intent browser = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://beian.miit.gov.cn/", browser.getDataString());
    }

    @Test
    public void policyPages() {
        SetActivity set = openSettings();
        // The expected URLs are built from the same system property as the host the pages load
        // from.
        String host = System.getProperty("okhttputils.host");
        set.findViewById(R.id.ll_zc).performClick();
        // Both rows are clicked on one SetActivity, so each page is checked on the intent its own
        // click started.
        assertPage(next(set, CommentActivity.class), "隐私政策", host + "/media/privacy.html");
        set.findViewById(R.id.ll_xy).performClick();
        assertPage(next(set, CommentActivity.class), "用户协议", host + "/media/protocol.html");
    }

    @Test
    public void deregisterAndLogOut() throws Exception {
        // The backend away: the account stays, and so does the user's session.
        signIn();
        SetActivity away = openSettings();
        // The server is stopped after the screen opens, so the row is still shown and only the
        // deregister request fails.
        ApiServer.stop();
        away.findViewById(R.id.remove_container).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "注销失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ResponseUtils.isLogin());
        assertEquals(View.VISIBLE, away.findViewById(R.id.remove_container).getVisibility());
        // The restarted server is assigned back to the shared field, so the later knows() calls
        // ask the running instance.
        server = ApiServer.start();

        String token = signIn();
        SetActivity set = openSettings();
        assertEquals(View.VISIBLE, set.findViewById(R.id.remove_container).getVisibility());
        set.findViewById(R.id.remove_container).performClick();
        assertEquals("您确定要注销吗？", dialogMessage());
        click(DialogInterface.BUTTON_POSITIVE);
        // Both conditions are waited for together because the server forgetting the token and the
        // local logout can finish in either order.
        waitFor(() -> !server.knows(token) && !ResponseUtils.isLogin());
        // After deregistering, the logout row is hidden, as it is for a user who never signed in.
        assertEquals(View.GONE, set.findViewById(R.id.login_out_container).getVisibility());

        String second = signIn();
        set = openSettings();
        set.findViewById(R.id.login_out_container).performClick();
        assertEquals("您确定要退出吗？", dialogMessage());
        // The negative button leaves the session as it was.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ResponseUtils.isLogin());
        set.findViewById(R.id.login_out_container).performClick();
        // The positive button clears the session at once and finishes SetActivity, with no wait
        // needed before the asserts.
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ResponseUtils.isLogin());
        assertTrue(set.isFinishing());
        assertTrue(server.knows(second)); // logging out only forgets the token here
    }

    /**
     * The title is checked at once, but the URL is waited for because the page can load it after
     * the activity is set up.
     */
    private static void assertPage(CommentActivity page, String title, String url) {
        assertEquals(title, page.getTitle().toString());
        WebView web = page.findViewById(R.id.web_view);
        waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
    }

    /**
     * Pressing a button on the latest alert dialog relies on the click just before it having shown
     * that dialog; the idle then runs the work the button posts to the main looper.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

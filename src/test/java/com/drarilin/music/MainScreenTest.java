/*
 * Builds MainActivity before each test and drives its three-page pager through the bottom
 * navigation. It checks that tab and pager stay in step in both directions, that the bottom bar's
 * colour follows the shown fragment, and that each menu item starts its screen. It also checks the
 * discover tab's web page, its refresh, and a refresh whose fragment is removed. Last, it calls
 * the rewarded-ad helper without and with an ad set on the stub server.
 */
package com.drarilin.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drarilin.music.activity.KaiDianActivity;
import com.drarilin.music.activity.SetActivity;
import com.drarilin.music.activity.aboutActivity;
import com.drarilin.music.activity.shouCangActivity;
import com.drarilin.music.fragment.fragmentthree;
import com.drarilin.music.utils.AdUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen's tabs and menu, the discover tab and the rewarded-ad gate. */
public class MainScreenTest extends AppTestBase {

    private MainActivity main;
    private ViewPager pager;
    private BottomNavigationView bottom;

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.viewpager);
        bottom = main.findViewById(R.id.bottom_view);
        // Advances the looper 10 ms so the first fragment's show hook has coloured the bar before
        // any test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Selects a tab as a tap would and lets the fragments' 10 ms show hooks run. */
    private Fragment tab(int id) {
        bottom.setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Looks the fragment up by the tag form android:switcher:<pager id>:<position>, the one
        // FragmentPagerAdapter gives its pages, using the pager's current position.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + pager.getCurrentItem());
    }

    private int bottomColour() {
        // Relies on the bar's background being a ColorDrawable; any other drawable fails the cast
        // and the test.
        return ((ColorDrawable) bottom.getBackground()).getColor();
    }

    @Test
    public void tabsFollowThePagerAndTheMenuOpensItsScreens() {
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0xFF1E2235, bottomColour()); // fragmentOne's show hook: dark bar

        Fragment two = tab(R.id.tab_two);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(two.getUserVisibleHint());
        assertEquals(0xFFFFFFFF, bottomColour());

        // Moving the pager directly must check the matching tab, so the sync also runs from pager
        // to tab.
        pager.setCurrentItem(2);
        assertTrue(bottom.getMenu().findItem(R.id.tab_three).isChecked());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(bottom.getMenu().findItem(R.id.tab_one).isChecked());
        // Going back to page 0 takes the visible hint from tab two, and the first page's hook
        // restores the dark bar after the 10 ms idle.
        assertFalse(two.getUserVisibleHint());
        assertEquals(0xFF1E2235, bottomColour());

        int[] items = {R.id.menu_set, R.id.menu_shoucang, R.id.menu_video, R.id.menu_about};
        Class<?>[] screens = {SetActivity.class, shouCangActivity.class, KaiDianActivity.class, aboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns whether the activity handled the item, so an unhandled entry
            // fails here.
            assertTrue(shadowOf(main).clickMenuItem(items[i]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the video entry is checked for extras.
            if (screens[i] == KaiDianActivity.class) {
                assertEquals("视频", intent.getStringExtra("title"));
                assertEquals("video_index", intent.getStringExtra("index_rules"));
            }
        }
    }

    @Test
    public void discoverTabLoadsTheCommunityPageAndRefreshReloadsIt() {
        fragmentthree three = (fragmentthree) tab(R.id.tab_three);
        WebView web = three.getView().findViewById(R.id.web_common_view);
        String page = "https://iring.diyring.cc/friend/YOUR_APP_ID";
        // The tab loads its page when it is first shown.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // Loading about:blank first proves that the refresh really reloads the page URL instead of
        // only leaving the last load in place.
        web.loadUrl("about:blank");
        three.getView().findViewById(R.id.refresh).performClick();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the refresh GIF returns to the icon

        // Refreshed, then the page leaves its activity before the GIF's 2 s are up.
        three.getView().findViewById(R.id.refresh).performClick();
        // The fragment is removed before the GIF's 2 s delay ends, and then the delay is run. The
        // test has no assertion here; it passes only if the delayed work does not throw once the
        // fragment has no activity.
        main.getSupportFragmentManager().beginTransaction().remove(three).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The latest toast's text; utilcode's ToastUtils shows it in a view of its own. */
    private String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown. A plain toast gives its text through Robolectric; a toast
        // with its own view gives all of that view's texts joined.
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join("", texts(toast.getView()));
    }

    @Test
    public void rewardedAdGateRunsAtOnceWithoutAnAdAndStaysBlockedWhenTheAdDoesNotFill() {
        int[] runs = {0};
        // With no ad set on the stub server, the action runs once and the fallback toast is shown.
        AdUtils.getPlatformAdVideo(main, main, "test", () -> runs[0]++);
        waitFor(() -> runs[0] == 1);
        assertEquals("获取广告失败，功能直接使用", toast());

        // Once an ad is set and it does not fill, the action must not run: runs stays at 1 while
        // the retry toast shows.
        server.setAd("1127921417644408832", "csjad");
        AdUtils.getPlatformAdVideo(main, main, "test", () -> runs[0]++);
        waitFor(() -> "广告调用失败，请重试".equals(toast()));
        assertEquals(1, runs[0]);
    }
}

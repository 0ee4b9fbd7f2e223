/*
 * Tests of the video list opened from MainActivity's menu and of the details screen it leads to.
 * The list loads 10 rows per page and fetches the next page when a scroll reaches the end; with
 * the backend stopped that load fails, and a later scroll to the end retries it. Tapping a row
 * starts DetailsActivity once, with the row's URL, title and category. The details screen plays
 * its video and gates its other rows: the first row does nothing, a logged-out tap opens recharge,
 * and a signed-in tap switches the player in place. Details with no link and no rows play nothing.
 */
package com.drarilin.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.drarilin.music.activity.DetailsActivity;
import com.drarilin.music.activity.KaiDianActivity;
import com.drarilin.music.activity.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.ApiServer;

/** The video list from MainActivity's menu, and the details it opens. */
public class VideoTest extends AppTestBase {

    /** The video list as MainActivity's options menu opens it, with page 1 shown. */
    private KaiDianActivity videos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_video);
        KaiDianActivity a = next(main, KaiDianActivity.class);
        // The list is ready once the first page of 10 rows is in the adapter.
        waitFor(() -> rows(a, R.id.kaidian_recycler).getAdapter().getItemCount() == 10);
        return a;
    }

    private static RecyclerView rows(Activity a, int id) {
        return a.findViewById(id);
    }

    /** A smooth scroll to the last row, as a user's fling would end, with the clock let run. */
    private static void scrollToEnd(RecyclerView list, BooleanSupplier then) throws InterruptedException {
        // The target is the last adapter position; an empty adapter would make it -1.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        long end = System.currentTimeMillis() + 10_000;
        // Each pass moves the main looper on by 20 ms so the smooth scroll animates, and sleeps so
        // network threads can deliver; after 10 s of real time the test fails.
        while (!then.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolling and idling first lays out the row, because findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Page 2 fails while the backend is away; once it is back, the next scroll to the end loads it. */
    private void secondPageAfterAFailure(RecyclerView list) throws Exception {
        // The first page's dialog is kept so that the dialog raised by the page-2 load can be told
        // apart from it.
        AlertDialog firstPage = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ApiServer.stop();
        // A new dialog that has already been dismissed means the page-2 request has ended, here
        // with a failure.
        scrollToEnd(list, () -> ShadowAlertDialog.getLatestAlertDialog() != firstPage
                && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(10, list.getAdapter().getItemCount());
        server = ApiServer.start();
        // Going back to the top and scrolling to the end again is what triggers the next load once
        // the server is back.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(list, () -> list.getAdapter().getItemCount() == 13); // category 1001 has 13
    }

    @Test
    public void videosLoadInPagesAndOpenDetails() throws Exception {
        KaiDianActivity a = videos();
        RecyclerView list = rows(a, R.id.kaidian_recycler);
        assertTrue(texts(list.getChildAt(0)).contains("乐器教学视频")); // the row's description
        secondPageAfterAFailure(list);
        // A further scroll to the end brings the "no more data" message, and the count stays at
        // 13.
        scrollToEnd(list, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "没有更多数据...".equals(dialogMessage()));
        assertEquals(13, list.getAdapter().getItemCount());

        tap(list, 11);
        // A second click on the same row view, before the list is laid out again, must not start a
        // second activity.
        list.getLayoutManager().findViewByPosition(11).performClick(); // again, before the list is laid out anew
        Intent details = shadowOf(a).getNextStartedActivity();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // Position 11 is the twelfth row, so its URL, title and lesson number all end in 12.
        assertTrue(details.getStringExtra("sourceUrl").endsWith("/media/v12.mp4"));
        assertEquals("钢琴练习第12课", details.getStringExtra("sourceTitle"));
        assertEquals("1001", details.getStringExtra("sourceItemId"));
    }

    @Test
    @Config(qualifiers = "h1000dp") // the player and header leave no room for rows on the default 470dp
    public void detailsPlayTheVideoAndGateOtherRows() throws Exception {
        KaiDianActivity list = videos();
        // Row 1 is the second video, so the details screen plays v2 with lesson 2's title.
        tap(rows(list, R.id.kaidian_recycler), 1);
        DetailsActivity a = next(list, DetailsActivity.class);
        RecyclerView more = rows(a, R.id.recycler_view);
        // The details list loads its own first page of 10 rows.
        waitFor(() -> more.getAdapter().getItemCount() == 10);
        VideoView player = a.findViewById(R.id.player);
        assertTrue(player.getUrl().endsWith("/media/v2.mp4"));
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        assertEquals("吉他入门第2课", ((TextView) a.findViewById(R.id.execlTitles)).getText().toString());

        tap(more, 0); // the first row is never switched to
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(more, 3); // logged out: recharge
        next(a, RechargeActivity.class);
        // Opening recharge leaves the player on the same video.
        assertTrue(player.getUrl().endsWith("/media/v2.mp4"));

        signIn();
        // Once signed in, the same row switches the player to v4 in place and starts no activity.
        tap(more, 3);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(player.getUrl().endsWith("/media/v4.mp4"));
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        assertEquals("吉他入门第4课", ((TextView) a.findViewById(R.id.execlTitles)).getText().toString());
        secondPageAfterAFailure(more);
    }

    @Test
    public void detailsWithoutALinkOrRowsPlayNothing() {
        // The intent carries category "0" and no source URL, so there is neither a video nor any
        // rows to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("sourceItemId", "0");
        DetailsActivity a = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // The loading dialog has closed by the time the empty result arrives; the player was never
        // given a URL.
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, rows(a, R.id.recycler_view).getAdapter().getItemCount());
        assertNull(((VideoView) a.findViewById(R.id.player)).getUrl());
    }
}

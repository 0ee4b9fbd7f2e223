package com.drarilin.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarilin.music.activity.SongActivity;
import com.drarilin.music.adapter.viewholder.ImageHolder;
import com.drarilin.music.sql.liulan;
import com.youth.banner.Banner;
import com.zsxf.framework.bean.VideoInfoBean;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The song screen, opened with the intent fragmentOne sends after a recognition. */
public class SongTest extends AppTestBase {

    private ActivityController<SongActivity> controller;
    private SongActivity activity;
    private Banner<?, ?> banner;

    private void open(String searchSongName, int songs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongActivity.class)
                .putExtra("searchSongName", searchSongName);
        controller = Robolectric.buildActivity(SongActivity.class, intent).setup();
        activity = controller.get();
        banner = activity.findViewById(R.id.banner);
        waitFor(() -> banner.getRealCount() == songs && shown() != null);
    }

    /** The banner page on screen. */
    private ImageHolder shown() {
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        return (ImageHolder) pages.findViewHolderForAdapterPosition(banner.getCurrentItem());
    }

    private VideoInfoBean song(int i) {
        return (VideoInfoBean) banner.getAdapter().getData(i);
    }

    /** The song of the page on screen (the banner's adapter positions wrap around its songs). */
    private VideoInfoBean onScreen() {
        return (VideoInfoBean) banner.getAdapter().getRealData(banner.getCurrentItem());
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Shows the page the given number of pages on, and lets the banner settle. */
    private void turn(int pages) {
        banner.setCurrentItem(banner.getCurrentItem() + pages, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<liulan> rows(String... conditions) {
        return LitePal.where(conditions).find(liulan.class);
    }

    @Test
    public void categoryHistoryFavouriteAndAccuracy() {
        // No name searched: 8 of category 969's 10 songs, the first of them written to history.
        open("", 8);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            assertEquals("969", song(i).getCategoryId());
            ids.add(song(i).getVideoId());
        }
        assertEquals(8, ids.size());
        List<liulan> history = rows("record=?", "0");
        assertEquals(1, history.size());
        assertEquals(song(0).getVideoId(), history.get(0).getSongId());

        // Favourite the song on screen on, then off; the history row stays.
        assertEquals(onScreen().getTitle(), shown().text1.getText().toString());
        shown().me_shoucang.performClick();
        assertEquals("已收藏", dialogMessage());
        assertEquals(1, rows("songid=? and shoucang=?", onScreen().getVideoId(), "1").size());
        shown().me_shoucang.performClick();
        assertEquals("已取消", dialogMessage());
        assertTrue(rows("shoucang=?", "1").isEmpty());
        assertEquals(1, rows("record=?", "0").size());

        activity.findViewById(R.id.zhun).performClick();
        AlertDialog right = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("反馈成功", dialogMessage());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        activity.findViewById(R.id.no_zhun).performClick();
        assertNotSame(right, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("反馈成功", dialogMessage());
    }

    @Test
    public void searchPlayPauseAndSourceLink() {
        // The search results fill the banner; a direct link plays and pauses.
        open("林一", 2);
        assertEquals("晨光小路", song(0).getTitle());
        assertEquals("远方来信", song(1).getTitle());
        DataSource link = DataSource.toDataSource(onScreen().getLink());
        ShadowMediaPlayer.addMediaInfo(link, new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = ReflectionHelpers.getField(activity, "mp");
        shown().music_start.performClick();
        waitFor(player::isPlaying);
        assertEquals(link, shadowOf(player).getDataSource());
        shown().music_start.performClick();
        assertFalse(player.isPlaying());

        // A song with only a source link: its redirect is followed, then the audio plays and is recorded.
        DataSource audio = DataSource.toDataSource(System.getProperty("okhttputils.host") + "/media/s3.wav");
        ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(1000, 0));
        open("纸飞机", 1);
        MediaPlayer sourcePlayer = ReflectionHelpers.getField(activity, "mp");
        shown().music_start.performClick();
        waitFor(sourcePlayer::isPlaying);
        assertEquals(audio, shadowOf(sourcePlayer).getDataSource());
        assertEquals(1, rows("songid=? and record=?", "s3", "0").size());
    }

    @Test
    public void playbackWaitsOffTheMainThreadAndSurvivesATrackThatFails() throws Exception {
        open("林一", 2);
        MediaPlayer player = ReflectionHelpers.getField(activity, "mp");
        DataSource link = DataSource.toDataSource(onScreen().getLink());
        ShadowMediaPlayer.addMediaInfo(link, new ShadowMediaPlayer.MediaInfo(1000, 500)); // 500 ms to prepare
        long tapped = SystemClock.uptimeMillis();
        shown().music_start.performClick();
        assertEquals(tapped, SystemClock.uptimeMillis()); // the tap did not wait for the stream
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(player.isPlaying());
        shown().imageView.performClick(); // rebinds every page
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.ic_suspend_, icon(shown().music_start));

        // The other song cannot be read: nothing plays, and the first one plays again on its tap.
        turn(1);
        ShadowMediaPlayer.addException(DataSource.toDataSource(onScreen().getLink()), new IOException("unreadable"));
        shown().music_start.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.ic_play_, icon(shown().music_start));
        turn(-1);
        shown().music_start.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(player.isPlaying());
        assertEquals(link, shadowOf(player).getDataSource());

        // Favourites follow the page tapped: the other song's mark does not turn this one off.
        turn(1);
        shown().me_shoucang.performClick();
        assertEquals("已收藏", dialogMessage());
        turn(-1);
        shown().me_shoucang.performClick();
        assertEquals("已收藏", dialogMessage());
        assertEquals(2, rows("shoucang=?", "1").size());

        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}

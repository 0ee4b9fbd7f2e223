/*
 * Saves four history rows through LitePal and then builds MainActivity. The same scenario runs
 * against two hosts: the history tab inside MainActivity, and the favourites screen opened from
 * the main menu. The scenario checks row order and opening a song with a tap. It then marks a row
 * with its more button, which shows an action bar that cancel hides again. Finally it deletes a
 * marked row with the bar's delete and another through the long-press popup, checking the database
 * afterwards.
 */
package com.drarilin.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.drarilin.music.activity.SongActivity;
import com.drarilin.music.activity.shouCangActivity;
import com.drarilin.music.fragment.fragmentTwo;
import com.drarilin.music.sql.liulan;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The history tab and the favourites screen: listing, opening a song, marking and deleting rows. */
public class HistoryTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void seed() {
        // name, shoucang, record, in save order
        save("晨光小路", "1", "0");
        save("海边的风", "1", "1");
        save("纸飞机", "0", "0");
        save("夏夜星河", "1", "0");
        // The rows are saved before the activity is built, so its first load already sees them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void historyTab() {
        BottomNavigationView bottom = main.findViewById(R.id.bottom_view);
        bottom.setSelectedItemId(R.id.tab_two);
        View page = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof fragmentTwo).findFirst().get().getView();
        // The expected rows are the save order reversed, without the row saved with record "1".
        exercise(main, page, bottom, "夏夜星河", "纸飞机", "晨光小路");
    }

    @Test
    public void favourites() {
        shadowOf(main).clickMenuItem(R.id.menu_shoucang);
        shouCangActivity favourites = next(main, shouCangActivity.class);
        // The favourites list drops the row saved with shoucang "0" instead. This screen has no
        // bottom navigation, so null skips those visibility checks.
        exercise(favourites, favourites.getWindow().getDecorView(), null, "夏夜星河", "海边的风", "晨光小路");
    }

    private static void save(String name, String shoucang, String record) {
        // The singer text is the name plus 歌手; the song-screen check in exercise relies on that.
        new liulan(0, name, name + "歌手", "http://127.0.0.1:1/" + name + ".wav", null, shoucang, "0", null, name, record).save();
    }

    /** Rows shown newest first; a tap opens the song; more+cancel keeps, more+delete removes; a long press deletes. */
    private static void exercise(Activity host, View page, View bottom, String... shown) {
        ListView list = page.findViewById(R.id.complete_listView);
        View bar = page.findViewById(R.id.two_linear);
        waitFor(() -> names(list).equals(Arrays.asList(shown)));

        // Position 1 is the second shown row, so the song screen must show shown[1] and its singer
        // text.
        list.performItemClick(list.getChildAt(1), 1, 1);
        SongActivity song = next(host, SongActivity.class);
        waitFor(() -> texts(song.getWindow().getDecorView()).containsAll(Arrays.asList(shown[1], shown[1] + "歌手")));

        // The more button on the first row marks it, shows the action bar and hides the bottom
        // navigation. Cancel reverses both.
        list.getChildAt(0).findViewById(R.id.item_more).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        if (bottom != null) assertEquals(View.GONE, bottom.getVisibility());
        page.findViewById(R.id.two_cancel).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        if (bottom != null) assertEquals(View.VISIBLE, bottom.getVisibility());

        // the cancel above cleared the first row's mark, so only the last row goes; the looper
        // runs first, as ButterKnife takes one click per frame
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 is the last of the three rows; after delete only the first two remain and the
        // bar is hidden again.
        list.getChildAt(2).findViewById(R.id.item_more).performClick();
        page.findViewById(R.id.two_delete).performClick();
        waitFor(() -> names(list).equals(Arrays.asList(shown[0], shown[1])));
        assertEquals(View.GONE, bar.getVisibility());

        // The listener is called directly on the middle row. The popup's first item deletes it,
        // leaving only the first row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        waitFor(() -> names(list).equals(Arrays.asList(shown[0])));
        // The query confirms the row left the database, not just the list.
        assertTrue(LitePal.where("musicname=?", shown[1]).find(liulan.class).isEmpty());
    }

    /**
     * Reads only laid-out children, so it reflects what is on screen; callers wrap it in waitFor
     * until the adapter's change has been laid out.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }
}

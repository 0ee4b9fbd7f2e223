/*
 * Runs the main screen: a swipeable pager of three fragments and a bottom bar that move each
 * other, plus an options menu that opens settings, favourites, a video list and the about page.
 * Swiping fires onPageSelected, which checks the bar item at the same index. Tapping a bar item
 * sets the pager page, which then fires onPageSelected in turn. The pager pages and the bar items
 * must be listed in the same order for this index mapping to hold.
 */
package com.drarilin.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drarilin.music.activity.KaiDianActivity;
import com.drarilin.music.activity.SetActivity;
import com.drarilin.music.activity.aboutActivity;
import com.drarilin.music.activity.shouCangActivity;
import com.drarilin.music.fragment.fragmentOne;
import com.drarilin.music.fragment.fragmentTwo;
import com.drarilin.music.fragment.fragmentthree;

/**
 * Three tabs in a ViewPager, kept in step with bottom_view. The FragmentPagerAdapter calls the
 * fragments' setMenuVisibility and setUserVisibleHint as pages change.
 */
public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private BottomNavigationView bottomNavigationView;
    /**
     * Built once with the activity; the adapter hands out these instances by index, so page 0 is
     * fragmentOne, page 1 fragmentTwo and page 2 fragmentthree.
     */
    private final Fragment[] fragments = {new fragmentOne(), new fragmentTwo(), new fragmentthree()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewpager);
        bottomNavigationView = findViewById(R.id.bottom_view);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page index is used directly as the menu item index, so page 1 checks the
                // second item of bottom_view.
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
            }
        });
        // Returning true marks the tapped item as selected; an id outside the three tabs leaves
        // the page where it is.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.tab_one:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tab_two:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tab_three:
                    viewPager.setCurrentItem(2);
                    break;
            }
            return true;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_set:
                startActivity(new Intent(this, SetActivity.class));
                return true;
            case R.id.menu_shoucang:
                startActivity(new Intent(this, shouCangActivity.class));
                return true;
            case R.id.menu_video:
                // "index_rules" is the ad code the backend maps to the video category.
                startActivity(new Intent(this, KaiDianActivity.class).putExtra("title", "视频").putExtra("index_rules", "video_index"));
                return true;
            case R.id.menu_about:
                startActivity(new Intent(this, aboutActivity.class));
                return true;
        }
        // Items not handled above fall through to AppCompatActivity's own handling.
        return super.onOptionsItemSelected(item);
    }
}

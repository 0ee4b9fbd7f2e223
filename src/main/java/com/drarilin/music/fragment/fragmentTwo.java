/*
 * Lists the rows of the LitePal table liulan whose record column is "0" and lets the user play or
 * delete them. onListView reads the rows into liulans, reverses them and installs a fresh adapter.
 * Each row view it draws also sets the list's click and long-click handlers. Deleting works in two
 * steps through the deletebs column. A row's more button writes "1" to that row and shows the
 * two_linear bar. The bar's delete button removes every row holding "1", while cancel, a tap on
 * the bar or hiding the fragment writes "0" back to every row through alterData.
 */
package com.drarilin.music.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.drarilin.music.R;
import com.drarilin.music.activity.SongActivity;
import com.drarilin.music.sql.liulan;
import com.drarilin.music.utils.StatusBarUtil;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class fragmentTwo extends Fragment implements View.OnClickListener {


    /**
     * Placeholder image that onListView hides as soon as one row is read and shows again only when
     * the query returns no rows.
     */
    @BindView(R.id.no_data)
    ImageView no_data;
    /**
     * Belongs to the host activity's layout, not this fragment's, so init looks it up through
     * getActivity.
     */
    private BottomNavigationView bottomNavigationView;
    private ListView complete_listView;
    private BaseAdapter adapter;
    /**
     * Backing list that the adapter reads on every call. Each reload replaces it with a new list,
     * and the click handlers index into it by list position.
     */
    private ArrayList<liulan> liulans;
    /**
     * Shared by every item click and sent to SongActivity as JSON, together with the reused
     * homeVideoBean.
     */
    List<VideoInfoBean> videoInfoList = new ArrayList<>();
    VideoInfoBean homeVideoBean = new VideoInfoBean();
    /**
     * Bar holding the cancel and delete actions. It is visible only from a tap on a row's more
     * button until cancel, delete, a tap on the bar or the fragment being hidden.
     */
    @BindView(R.id.two_linear)
    LinearLayout two_linear;
    @BindView(R.id.two_cancel)
    TextView two_cancel;
    @BindView(R.id.two_delete)
    TextView two_delete;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        // Binds no_data, the bar and its two buttons along with their click handlers before init
        // runs, because onListView already writes to no_data.
        ButterKnife.bind(this, view);
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        init(view);
        return view;
    }

    private void init(View view) {
        bottomNavigationView = getActivity().findViewById(R.id.bottom_view);
        complete_listView = view.findViewById(R.id.complete_listView);
        // First load of the list; setMenuVisibility reloads it each time the fragment becomes
        // visible.
        onListView();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // Deferred by 10 ms through a Handler on the calling thread's looper, so it runs after
            // this call returns. It restores the bottom bar, sets a transparent status bar with
            // dark icons and reloads the list so rows added to the table since the last load
            // appear.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    ImmersionBar.with(getActivity())
                            .statusBarColor(R.color.touming)
                            .statusBarDarkFont(true)
                            .init();
                    bottomNavigationView.setBackgroundResource(R.color.white);
                    onListView();
                }
            }, 10);
        } else {
            // Leaving the fragment closes the delete bar and clears every deletion mark, so marks
            // never carry over to the next visit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    two_linear.setVisibility(View.GONE);
                    alterData();
                }
            }, 10);

        }
    }

    @OnClick({R.id.two_linear, R.id.two_cancel, R.id.two_delete})
    @Override
    public void onClick(View v) {
        // two_linear and two_cancel fall through to one branch: both dismiss the bar and clear
        // every deletebs mark.
        switch (v.getId()) {
            case R.id.two_linear:
            case R.id.two_cancel:
                bottomNavigationView.setVisibility(View.VISIBLE);
                two_linear.setVisibility(View.GONE);
                alterData();
                break;
            // Deletes every marked row, not only the last one marked, then reloads the list.
            case R.id.two_delete:
                bottomNavigationView.setVisibility(View.VISIBLE);
                two_linear.setVisibility(View.GONE);
                deleteData();
                break;
        }
    }

    private void onListView() {

        // Empties the previous list, which the old adapter still holds, before a new list replaces
        // it.
        if (liulans != null) {
            liulans.clear();
        }

        liulans = new ArrayList<>();
        // LitePal binds "0" as the query argument, and the cursor is closed after the loop.
        Cursor cursor = LitePal.findBySQL("select * from liulan where record=?", "0");
        while (cursor.moveToNext()) {
            // Hidden once any row exists; the size check after the loop shows it again for an
            // empty result.
            no_data.setVisibility(View.GONE);
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String musicname = cursor.getString(cursor.getColumnIndex("musicname"));
            String singer = cursor.getString(cursor.getColumnIndex("singer"));
            String musicurl = cursor.getString(cursor.getColumnIndex("musicurl"));
            String imageurl = cursor.getString(cursor.getColumnIndex("imageurl"));
            String shoucang = cursor.getString(cursor.getColumnIndex("shoucang"));
            String deletebs = cursor.getString(cursor.getColumnIndex("deletebs"));
            String sourceLink = cursor.getString(cursor.getColumnIndex("sourcelink"));
            String songId = cursor.getString(cursor.getColumnIndex("songid"));
            String record = cursor.getString(cursor.getColumnIndex("record"));

            liulan liuLanItem = new liulan(id, musicname, singer, musicurl, imageurl, shoucang, deletebs, sourceLink, songId,record);
            liulans.add(liuLanItem);
        }
        cursor.close();

        if (liulans == null || liulans.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every reload. It reads liulans by reference, so the reverse
        // below, done before setAdapter, decides the order shown.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return liulans.size();
            }

            @Override
            public Object getItem(int position) {
                return liulans.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id; the handlers below look rows up by position, not
                // by database id.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a new row view on every call rather than reusing convertView, so each
                // call also attaches new listeners.
                convertView = getLayoutInflater().inflate(R.layout.item_liulan, null);
                liulan liulanItem = liulans.get(position);
                ImageView imageView = convertView.findViewById(R.id.item_image);
                TextView item_name = convertView.findViewById(R.id.item_name);
                TextView item_singer = convertView.findViewById(R.id.item_singer);
                Glide.with(getActivity()).load(liulanItem.getImageurl()).into(imageView);
                item_name.setText(liulanItem.getMusicname());
                item_singer.setText(liulanItem.getSinger());
                ImageView item_more = convertView.findViewById(R.id.item_more);
                // Marks only this row and saves the mark at once by its database id. Several rows
                // can be marked before delete removes them all together.
                item_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomNavigationView.setVisibility(View.GONE);
                        two_linear.setVisibility(View.VISIBLE);
                        liulanItem.setDeletebs("1");
                        liulanItem.update(liulanItem.getId());
                    }
                });
                // The list-wide long-click and item-click listeners are reassigned each time a row
                // is drawn. Every copy does the same work, so whichever was set last handles the
                // event.
                complete_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                        PopupMenu pop = new PopupMenu(getContext(), view);
                        pop.getMenuInflater().inflate(R.menu.menu_item, pop.getMenu());
                        pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Any entry in the menu deletes the pressed row, found through pos
                                // in the current liulans, and then reloads the list.
                                LitePal.deleteAll(liulan.class, "id=?",
                                        String.valueOf(liulans.get(pos).getId()));
                                onListView();
                                return false;
                            }
                        });
                        pop.show();
                        return true;
                    }
                });
                complete_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // homeVideoBean and the list are reused, so after clear and add the list
                        // always holds exactly one item, the tapped song.
                        if (videoInfoList != null) {
                            videoInfoList.clear();
                        }
                        liulan liulanItem = liulans.get(position);

                        homeVideoBean.setTitle(liulanItem.getMusicname());
                        homeVideoBean.setKeywords(liulanItem.getSinger());
                        homeVideoBean.setLink(liulanItem.getMusicurl());
                        homeVideoBean.setCoverImage(liulanItem.getImageurl());
                        homeVideoBean.setSourceLink(liulanItem.getSourceLink());
                        homeVideoBean.setVideoId(liulanItem.getSongId());
                        videoInfoList.add(homeVideoBean);

                        // SongActivity receives the one-item list as a Gson JSON string under
                        // "videoInfoList" along with a fixed "bs" extra.
                        Intent intent = new Intent(getContext(), SongActivity.class);
                        intent.putExtra("videoInfoList", new Gson().toJson(videoInfoList));
                        intent.putExtra("bs", "biaoshi");
                        startActivity(intent);

                    }
                });
                return convertView;
            }
        };
        // Reverses the order the query returned. For example, rows A, B, C come back as C, B, A,
        // and position 0 then means C in every handler.
        Collections.reverse(liulans);
        complete_listView.setAdapter(adapter);
    }

    //删除列表里面的值
    private void deleteData() {
        // LitePal reads the first string as the where clause and the rest as its arguments, so
        // this deletes every row whose deletebs is "1".
        String[] strings = {"deletebs=?", "1"};
        LitePal.deleteAll(liulan.class, strings);

        onListView();
    }

    //改变删除的标识
    private void alterData() {
        // updateAll with no conditions writes deletebs "0" to every row of the table, clearing all
        // marks whether or not a row was marked.
        liulan liulanItem = new liulan();
        liulanItem.setDeletebs("0");
        liulanItem.updateAll();
    }
}

/*
 * Lists the songs whose liulan row has shoucang "1", reading them with raw SQL on each load and
 * showing them in reverse cursor order. Tapping a row opens SongActivity with that one song as
 * JSON, and a long press offers a popup that deletes the row. The "more" icon marks a row with
 * deletebs "1" and shows the two_linear bar: its delete action removes every marked row, while
 * cancel or tapping the bar resets the mark on all rows. onResume reloads the list.
 */
package com.drarilin.music.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.drarilin.music.R;
import com.drarilin.music.sql.liulan;
import com.drarilin.music.utils.StatusBarUtil;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class shouCangActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.two_cancel)
    TextView two_cancel;
    @BindView(R.id.two_delete)
    TextView two_delete;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.two_linear)
    LinearLayout two_linear;
    /**
     * Rebuilt on each onListView call and read by the adapter through its methods, so the adapter
     * always sees the current list.
     */
    private ArrayList<liulan> liulans;
    private ListView complete_listView;
    private BaseAdapter adapter;
    @BindView(R.id.no_data)
    ImageView no_data;
    /**
     * Holds at most one entry when sent, because it is cleared before each tap fills it; it is
     * serialized with Gson into the intent extra.
     */
    List<VideoInfoBean> videoInfoList = new ArrayList<>();
    VideoInfoBean homeVideoBean = new VideoInfoBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.white)  //修改flyme OS状态栏字体颜色
                .statusBarColor(R.color.table_cocle) //状态栏颜色，不写默认透明色
                .autoDarkModeEnable(true) //自动状态栏字体和导航栏图标变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .init();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_shoucang);
        // Binding must follow setContentView so the @BindView fields and @OnClick targets exist in
        // the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        init();
    }

    private void init() {
        complete_listView = findViewById(R.id.complete_listView);
        onListView();
    }

    @Override
    @OnClick({R.id.two_cancel, R.id.two_delete, R.id.two_linear, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the bar itself acts like cancel: it hides the bar and clears every deletebs
            // mark.
            case R.id.two_linear:
                two_linear.setVisibility(View.GONE);
                alterData();
                break;
            case R.id.two_cancel:
                two_linear.setVisibility(View.GONE);
                alterData();
                break;
            case R.id.two_delete:
                two_linear.setVisibility(View.GONE);
                deleteData();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void onListView() {
        if (liulans != null) {
            liulans.clear();
        }
        // The old list is emptied and then replaced; the previous adapter keeps reading the
        // emptied list until setAdapter below swaps in the new one.
        liulans = new ArrayList<>();
        // Only rows whose shoucang column equals the string "1" are read.
        Cursor cursor = LitePal.findBySQL("select * from liulan where shoucang=?", "1");
        while (cursor.moveToNext()) {
            // Hidden on the first row read and shown again below only when no row was read.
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
            liulan liulan = new liulan(id, musicname, singer, musicurl, imageurl, shoucang, deletebs,sourceLink,songId,record);
            liulans.add(liulan);
        }
        // Every value was copied into liulan objects, so the cursor can be closed before the
        // adapter is built.
        cursor.close();
        if (liulans==null || liulans.size()==0) {
            no_data.setVisibility(View.VISIBLE);
        }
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
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = getLayoutInflater().inflate(R.layout.item_liulan, null);
                final liulan mulu = liulans.get(position);

                ImageView image = convertView.findViewById(R.id.item_image);
                TextView name = convertView.findViewById(R.id.item_name);
                TextView singer = convertView.findViewById(R.id.item_singer);

                Glide.with(shouCangActivity.this).load(mulu.getImageurl()).into(image);
                name.setText(mulu.getMusicname());
                singer.setText(mulu.getSinger());
                ImageView more = convertView.findViewById(R.id.item_more);
                // Marks this song with deletebs "1" in the database by its id and shows the bar.
                // The visible list is not reloaded until delete, or until the screen resumes.
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        two_linear.setVisibility(View.VISIBLE);
                        mulu.setDeletebs("1");
                        mulu.update(mulu.getId());
                    }
                });
                // Both list listeners are set again each time a row is drawn, with each new one
                // replacing the last. They take position from the click, not from the row being
                // drawn.
                complete_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        PopupMenu popupMenu = new PopupMenu(shouCangActivity.this, view);
                        //populate menu items from the specified menu resource
                        popupMenu.getMenuInflater().inflate(R.menu.menu_item, popupMenu.getMenu());
                        //set a listener for menu clicks
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // position indexes the same reversed list the adapter shows, so
                                // the id deleted belongs to the row that was pressed.
                                LitePal.deleteAll(liulan.class, "id=?",
                                        String.valueOf(liulans.get(position).getId()));
                                onListView();
                                return false;
                            }
                        });
                        //show the popup menu
                        popupMenu.show();
                        // Returning true consumes the long press, so the item click listener does
                        // not also fire.
                        return true;
                    }
                });
                complete_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Clearing first means only the tapped song is passed. homeVideoBean is one
                        // reused instance, refilled on each tap.
                        if (videoInfoList != null) {
                            videoInfoList.clear();
                        }
                        liulan mulu = liulans.get(position);

                        homeVideoBean.setTitle(mulu.getMusicname());
                        homeVideoBean.setKeywords(mulu.getSinger());
                        homeVideoBean.setLink(mulu.getMusicurl());
                        homeVideoBean.setCoverImage(mulu.getImageurl());
                        homeVideoBean.setVideoId(mulu.getSongId());
                        homeVideoBean.setSourceLink(mulu.getSourceLink());
                        videoInfoList.add(homeVideoBean);
                        Intent intent = new Intent(shouCangActivity.this, SongActivity.class);
                        // Example: tapping the second row shown sends a one-element JSON array
                        // built from that row's name, singer, music URL, image URL, song id and
                        // source link.
                        intent.putExtra("videoInfoList", new Gson().toJson(videoInfoList));
                        intent.putExtra("bs", "biaoshi");
                        startActivity(intent);
                    }
                });
                return convertView;
            }
        };//adapter
        // Reversal happens after the adapter is created but before setAdapter; since the adapter
        // reads liulans lazily, rows appear in reversed order.
        Collections.reverse(liulans);
        complete_listView.setAdapter(adapter);
    }

    private void deleteData() {
        String[] strings = {"deletebs=?", "1"};
        // In LitePal's conditions array the first entry is the where clause and the rest are its
        // arguments, so every row with deletebs "1" is removed before the list reloads.
        LitePal.deleteAll(liulan.class, strings);
        onListView();
    }

    private void alterData() {
        liulan mulu = new liulan();
        mulu.setDeletebs("0");
        // A blank liulan with only deletebs set, passed to updateAll without conditions, writes
        // "0" to deletebs on every row of the table and clears all marks. The displayed list is
        // not reloaded.
        mulu.updateAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the database whenever the screen comes back to the foreground, so changes
        // made elsewhere show up.
        if (adapter != null) {
            onListView();
        }
    }

}

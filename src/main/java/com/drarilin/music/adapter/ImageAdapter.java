/*
 * Binds a carousel of track pages and drives one shared MediaPlayer from their play buttons. Each
 * page shows a cover, a title and subtitle, a play/pause icon and a favourite icon. A tap on the
 * play icon reads the shared fields state and position_s to decide whether to start, pause, resume
 * or switch tracks. A track with a sourceLink is first resolved on a background thread by
 * getMusicUrl, which hands the final redirected URL back to playMusic on the UI thread; only that
 * path records the track with updateRecord once playback starts. The favourite icon inserts or
 * deletes liulan rows through updateFavourite, and most state changes end in notifyDataSetChanged
 * so every page redraws its icon from the shared fields.
 */
package com.drarilin.music.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarilin.music.R;
import com.drarilin.music.adapter.viewholder.ImageHolder;
import com.drarilin.music.sql.liulan;
import com.youth.banner.adapter.BannerAdapter;
import com.zsxf.framework.bean.VideoInfoBean;

import java.io.IOException;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.litepal.LitePal;

/*
 *  banner轮播图
 */
public class ImageAdapter extends BannerAdapter<VideoInfoBean, ImageHolder> {
    private String TAG = "ImageAdapter";
    private Activity activity;

    /**
     * Last adapter position tapped on the cover image; it is only written here and passed to the
     * listener.
     */
    private int clickedPosition = 0;
    private OnItemClickListener onItemClickListener;
    private final MediaPlayer mp;
    /**
     * Playback state shared by all pages: null before the first track, "0" while a track plays or
     * prepares (and also after a failure, with position_s at -1), "1" when paused, and "-1" while
     * a source link is being resolved, during which play taps do nothing.
     */
    private String state = null;
    /**
     * Page whose track the player holds, or -1 for none; each page compares it with its own
     * position to pick its icon and to tell a pause/resume tap from a switch.
     */
    private int position_s = -1;
    private final PromptDialog promptDialog;
    /**
     * One flag for the whole adapter: set from the database on each bind and again, for the tapped
     * page, by the icon tap before it is flipped.
     */
    private boolean sc = false;

    /**
     * The incoming list must be a different object from mDatas, since mDatas is cleared before the
     * copy.
     */
    public void updateData(List<VideoInfoBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The player comes from the caller; this adapter calls reset, setDataSource, prepareAsync,
     * start and pause on it. A track that fails to prepare leaves no page playing.
     */
    public ImageAdapter(Activity activity, List<VideoInfoBean> list, MediaPlayer mp) {
        super(list);
        this.activity = activity;
        this.mp = mp;
        promptDialog =  new PromptDialog(activity);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener; clearing position_s makes every page fall back to the play icon on
        // the rebind.
        mp.setOnErrorListener((player, what, extra) -> {
            state = "0";
            position_s = -1;
            notifyDataSetChanged();
            return true;
        });
    }

    // 创建ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_image,parent,false);
        ImageHolder imageHolder = new ImageHolder(view);
        try {
            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than when the holder is created,
                    // because the holder is rebound to other pages.
                    clickedPosition = imageHolder.getAdapterPosition();
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(clickedPosition);
                    }
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return imageHolder;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    /**
     * Runs for each page shown: it redraws the cover and texts, picks the play icon from state and
     * position_s, and re-reads the favourite flag from the database.
     */
    @Override
    public void onBindView(ImageHolder holder, VideoInfoBean data, int position, int size) {
        sc = false;
        Log.d("TAG", "onBindView: "+data.getLink()+"position="+position);
        Glide.with(activity)
                .load(data.getCoverImage())
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(10)))
                .into(holder.imageView);

        holder.text1.setText(data.getTitle());
        // The subtitle falls back to the author when keywords is empty.
        holder.text2.setText(StringUtils.isEmpty(data.getKeywords()) ? data.getAuthor() : data.getKeywords());
        // The pause icon appears only on the page holding the player while state is "0"; for
        // example, with position_s 2 and state "1", page 2 shows the play icon.
        holder.music_start.setImageResource(position_s == position && "0".equals(state) ? R.mipmap.ic_suspend_ : R.mipmap.ic_play_);
        holder.music_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This branch sets the data source without a reset, so it relies on the player
                    // being idle as it was handed in.
                    if (StringUtils.isEmpty(state)) {
                        // A direct link plays only when there is no sourceLink; any sourceLink
                        // takes the resolving path, even when link is also set.
                        if (!StringUtils.isEmpty(data.getLink()) && StringUtils.isEmpty(data.getSourceLink())) {
                            holder.music_start.setImageResource(R.mipmap.ic_suspend_);
                            mp.setDataSource(data.getLink());
                            // The stream loads off the main thread and starts once it is ready.
                            mp.setOnPreparedListener(MediaPlayer::start);
                            mp.prepareAsync();
                            // State is set before preparation finishes, so the page counts as
                            // playing from the moment of the tap.
                            state = "0";
                            position_s = position;
                        } else if (!StringUtils.isEmpty(data.getSourceLink())) {
                            holder.music_start.setImageResource(R.mipmap.ic_suspend_);
                            playMusic(position, data,holder,false);
                        }
                    } else if (!StringUtils.equals(state, "-1")) {
                        // A tap on the same page toggles: "0" pauses and becomes "1", then "1"
                        // starts and becomes "0" again.
                        if (position_s == position) {
                            if ("0".equals(state)) {
                                holder.music_start.setImageResource(R.mipmap.ic_play_);
                                mp.pause();
                                state = "1";
                            } else if ("1".equals(state)) {
                                holder.music_start.setImageResource(R.mipmap.ic_suspend_);
                                state = "0";
                                mp.start();
                            }
                        } else if (!StringUtils.isEmpty(data.getLink()) && StringUtils.isEmpty(data.getSourceLink())) {
                            holder.music_start.setImageResource(R.mipmap.ic_suspend_);
                            mp.reset();
                            mp.setDataSource(data.getLink());
                            mp.setOnPreparedListener(MediaPlayer::start);
                            mp.prepareAsync();
                            position_s = position;
                            state = "0";
                            // Rebinds the page that played before, so its icon turns back to play.
                            notifyDataSetChanged();
                        } else if (!StringUtils.isEmpty(data.getSourceLink())) {
                            // Another page with a sourceLink: the icon changes now, but position_s
                            // moves only when playMusic plays the resolved URL.
                            holder.music_start.setImageResource(R.mipmap.ic_suspend_);
                            playMusic(position, data,holder,false);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Nothing plays now, so the next tap on any page loads its track afresh.
                    state = "0";
                    position_s = -1;
                    holder.music_start.setImageResource(R.mipmap.ic_play_);
                }
            }
        });

        // A page counts as favourited when any row has its songid with shoucang "1".
        List<liulan> liulans= LitePal.where("songid=? and shoucang=?",data.getVideoId(),"1").find(liulan.class);
        if(liulans.isEmpty()){
            sc = false;
            holder.me_shoucang.setImageResource(R.mipmap.ic_collection_n);
        }else {
            holder.me_shoucang.setImageResource(R.mipmap.ic_collection_s);
            sc = true;
        }
        holder.me_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is re-read on every tap because sc may hold the value from whichever
                // page was bound last.
                sc = !LitePal.where("songid=? and shoucang=?",data.getVideoId(),"1").find(liulan.class).isEmpty();
                // A favourited page is unfavourited by deleting rows, and any other page is
                // favourited by inserting a row; the icon flips before the database write.
                if(sc){
                    promptDialog.showSuccess("已取消");
                    holder.me_shoucang.setImageResource(R.mipmap.ic_collection_n);
                    sc = false;
                    updateFavourite(data,"0");
                }else {
                    promptDialog.showSuccess("已收藏");
                    holder.me_shoucang.setImageResource(R.mipmap.ic_collection_s);
                    sc = true;
                    updateFavourite(data,"1");
                }
            }
        });
    }

    /**
     * With b false it always resolves the sourceLink first. getMusicUrl calls back with b true and
     * link set to the resolved URL, which resets the player, plays the track and records it once
     * prepared.
     */
    private void playMusic(int position, VideoInfoBean data, ImageHolder holder, boolean b) {
        try{
            if (!StringUtils.isEmpty(data.getLink()) && b) {
                mp.reset();
                mp.setDataSource(data.getLink());
                mp.setOnPreparedListener(player -> {
                    player.start();
                    updateRecord(data);
                });
                mp.prepareAsync();
                state = "0";
                position_s = position;
                notifyDataSetChanged();
            }else {
                // "-1" blocks further play taps until getMusicUrl reports success or failure.
                state = "-1";
                getMusicUrl(position,data,data.getSourceLink(),holder);
            }
        }catch (Exception e){
            // Any failure here leaves nothing playing and restores this page's play icon.
            e.printStackTrace();
            state = "0";
            position_s = -1;
            holder.music_start.setImageResource(R.mipmap.ic_play_);
        }
    }

    /**
     * Adds at most one row with record "0" per videoId. A row saved by updateFavourite also carries
     * record "0", so it counts here and no second row is added.
     */
    private void updateRecord(VideoInfoBean data) {
        String songid = data.getVideoId();
        List<liulan>liulans = LitePal.where("songid=? and record=?",songid,"0").find(liulan.class);
        if(liulans.isEmpty()){
            liulan liulan = new liulan();
            liulan.setMusicname(data.getTitle());
            // The singer column is filled from keywords, not from author.
            liulan.setSinger(data.getKeywords());
            liulan.setMusicurl(data.getLink());
            liulan.setImageurl(data.getCoverImage());
            liulan.setShoucang("0");
            liulan.setSourceLink(data.getSourceLink());
            liulan.setSongId(data.getVideoId());
            liulan.setRecord("0");
            liulan.save();
        }
    }

    /**
     * shoucang "0" deletes every favourite row for the song and "1" inserts a new one; any other
     * value changes nothing, and database errors are only logged.
     */
    private void updateFavourite(VideoInfoBean data,String shoucang) {
        String songid = data.getVideoId();
        try{
            if("0".equals(shoucang)){
                LitePal.deleteAll(liulan.class,"songid=? and shoucang = '1'",songid);
            }else if("1".equals(shoucang)){
                liulan liulan = new liulan();
                liulan.setMusicname(data.getTitle());
                liulan.setSinger(data.getKeywords());
                liulan.setMusicurl(data.getLink());
                liulan.setImageurl(data.getCoverImage());
                liulan.setShoucang("1");
                liulan.setSourceLink(data.getSourceLink());
                liulan.setSongId(data.getVideoId());
                liulan.setRecord("0");
                liulan.save();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows a loading dialog, then fetches the URL on a new thread with redirects followed, and
     * takes the final address as the playable link. Views and fields are touched only inside
     * runOnUiThread.
     */
    public void getMusicUrl(int position,VideoInfoBean videoInfoBean,String url,ImageHolder holder){
        promptDialog.showLoading("加载中...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection.Response doc = Jsoup.connect(url)
                            .userAgent("Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.15")
                            .ignoreContentType(true).followRedirects(true).execute();
                    String targetUrl = doc.url().toString();
                    // An empty final URL, or one that redirected to the 404 path checked here,
                    // counts as a failure.
                    if (!StringUtils.isEmpty(targetUrl) && targetUrl.indexOf("music.163.com/404") == -1) {
                        activity.runOnUiThread(()->{
                            // The resolved URL is written into the bean, but sourceLink stays set,
                            // so a later tap on this page resolves it again.
                            videoInfoBean.setLink(targetUrl);
                            promptDialog.dismiss();
                            playMusic(position,videoInfoBean,holder,true);});
                    }else {
                        // On failure the error is shown, play taps are let through again and this
                        // page gets back its play icon.
                        activity.runOnUiThread(()->{
                            promptDialog.showError("加载失败");
                            state = "0";
                            holder.music_start.setImageResource(R.mipmap.ic_play_);
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(()-> {promptDialog.showError("加载失败");
                        state = "0";
                        holder.music_start.setImageResource(R.mipmap.ic_play_);});
                }
            }
        });
        thread.start();
    }

}

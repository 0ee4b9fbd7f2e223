/*
 * Holds the views of one item_image row, looked up once when the row is inflated, so the adapter
 * binding banner pages can fill the cover, the texts and the play and favourite icons without
 * searching the view tree again on each bind.
 */
package com.drarilin.music.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarilin.music.R;

/**
 * One banner page of item_image: cover, title, singer, play and favourite icons.
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView text1;
    public TextView text2;
    public ImageView music_start;
    public ImageView me_shoucang;

    public ImageHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.imageView);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        music_start = view.findViewById(R.id.music_start);
        me_shoucang = view.findViewById(R.id.me_shoucang);
    }
}

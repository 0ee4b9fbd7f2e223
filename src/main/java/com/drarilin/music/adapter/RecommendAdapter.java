/*
 * Shows a list of video cards, each with a cover, a view count and a title, and reports taps on a
 * card's container to a listener by adapter position. updateData replaces the items and addData
 * appends to them, and both redraw every row.
 */
package com.drarilin.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarilin.music.R;
import com.drarilin.music.utils.EmptyUtils;
import com.shehuan.niv.NiceImageView;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecyclerViewHolder>  {
    /**
     * This empty list is replaced by the constructor's argument, which is kept by reference, so
     * updateData and addData also change the caller's list.
     */
    private List<VideoInfoBean> mDataList =new ArrayList<>();
    private Context mContext;
    /**
     * Last tapped position; it is only written here and passed to the listener.
     */
    private int clickedPosition = 0;
    private OnItemClickListener onItemClickListener;

    public RecommendAdapter(Context mContext, List<VideoInfoBean> message) {
        this.mContext = mContext;
        mDataList = message;
    }

    public void updateData(List<VideoInfoBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }
    public void addData(List<VideoInfoBean> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }


    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }


    class RecyclerViewHolder  extends RecyclerView.ViewHolder {
        TextView mTextView;

        TextView tv_hinr;
        NiceImageView mImg;
        LinearLayout lin_getting;

        public RecyclerViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.tv_active);
            mImg = view.findViewById(R.id.img_active);
            tv_hinr = view.findViewById(R.id.tv_hinr);
            lin_getting = view.findViewById(R.id.lin_getting);
        }

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.lin_getting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, because the holder is rebound to other
                    // items.
                    clickedPosition = holder.getAdapterPosition();
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(clickedPosition);
                    }
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            // An empty cover URL loads the bundled default image instead.
            if(TextUtils.isEmpty(mDataList.get(position).getCoverImage())){
                Glide.with(mContext).load(R.mipmap.default_img).into(holder.mImg);
            }else {

                Glide.with(mContext).load(mDataList.get(position).getCoverImage())
                        .fitCenter().into(holder.mImg);
            }
            String upVote = mDataList.get(position).getUpVote();
            // An empty vote count is shown as "0 次观看"; otherwise the raw string is used, so "12"
            // gives "12 次观看".
            String views = EmptyUtils.isEmpty(upVote) ? "0" : upVote;
            holder.tv_hinr.setText(views + " 次观看");
            // A null title clears the text a recycled view may still show.
            if (mDataList.get(position).getTitle() != null) {
                holder.mTextView.setText(mDataList.get(position).getTitle());
            } else {
                holder.mTextView.setText("");
            }
        }catch (Exception e){
            // A binding error is only logged, leaving the row as it was.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() { return mDataList != null ? mDataList.size() : 0 ; }
}

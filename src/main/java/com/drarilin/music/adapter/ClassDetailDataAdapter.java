/*
 * Shows a numbered list of entries and highlights one selected row. isClicks holds one selection
 * flag per entry, and onBindViewHolder rebuilds it with the first row selected whenever its size
 * no longer matches mList. A tap clears every flag, sets the tapped one, tells the listener and
 * rebinds all rows. The list passed to the constructor is held directly, so updateData and addData
 * change the caller's list.
 */
package com.drarilin.music.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarilin.music.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailDataAdapter extends RecyclerView.Adapter<ClassDetailDataAdapter.RecyclerViewHolder> {
        private Activity mActivity;
        private List<VideoInfoBean> mList;
        private OnItemClickListener onItemClickListener;
        /**
         * Matches mList by index, but it is only filled lazily during binding.
         */
        private  List<Boolean> isClicks;
        private int currentPosition=0;
        public ClassDetailDataAdapter(Activity mActivity, List<VideoInfoBean> mList) {
            // Because the size is read here, a null list fails at construction.
            Log.d("TAG--",""+mList.size());
            this.mActivity = mActivity;
            this.mList = mList;
            isClicks=new ArrayList<>();

        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d("TAG--","onCreateViewHolder");
            View view = LayoutInflater.from(mActivity).inflate(R.layout.class_item, null);
            RecyclerViewHolder  holder = new RecyclerViewHolder(view);
            try {
                // The handler is attached once per holder rather than on each bind, so it reads
                // the holder's position at the moment of the tap.
                holder.itemContainer.setOnClickListener(v -> {
                    currentPosition = holder.getAdapterPosition();
                    // A second tap before the refresh is laid out has no position.
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Example with five rows: tapping the third gives position 2, the flags become
                    // false,false,true,false,false, and after notifyDataSetChanged only the row
                    // labelled 3 is tinted.
                    for (int n=0;n< isClicks.size();n++){
                        isClicks.set(n,false);
                    }
                    isClicks.set(currentPosition,true);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(currentPosition);
                    }
                    notifyDataSetChanged();
                });
            }catch (Exception e){
                e.printStackTrace();
            }
            return holder;
        }
        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            Log.d("TAG---class",String.valueOf(position));
            try {
                // Labels are one-based, so position 0 shows 1.
                holder.video_select.setText((position + 1)+"");
                // The sizes differ on the first bind and after updateData or addData changes the
                // row count, and the selection then resets to row 0. A refresh that keeps the same
                // count keeps the old selection index.
                if (isClicks.size()!=mList.size()){
                    isClicks.clear();
                    for (int n=0;n< mList.size();n++){
                        isClicks.add(false);
                    }
                    isClicks.set(0,true);
                }
                // Selected rows get the tinted colour and every other row is set back to white, so
                // a recycled view never keeps an earlier tint.
                if (isClicks.get(position)) {
                    holder.itemContainer.setBackgroundColor(Color.parseColor("#fedcbd"));
                } else{
                    holder.itemContainer.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Replaces the contents in place and redraws all rows; the flags catch up on the next
         * bind.
         */
        public  void updateData(List<VideoInfoBean> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
        public  void addData(List<VideoInfoBean> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemContainer;
        private TextView video_select;
        public RecyclerViewHolder(View view) {
            super(view);
            itemContainer = view.findViewById(R.id.class_item_container);
            video_select = view.findViewById(R.id.video_select);
        }
    }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

    }

/*
 * Shows a numbered list of entries, tints the selected one, and reports taps to a listener.
 * isClicks keeps one selection flag per entry and is rebuilt with entry 0 selected whenever its
 * size differs from the data. A tap clears all flags, sets the tapped one, notifies the listener
 * and rebinds every row. The constructor's list is held directly, so updateData and addData change
 * it in place.
 */
package com.drarilin.music.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class DetailsAdapter2 extends RecyclerView.Adapter<DetailsAdapter2.RecyclerViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<VideoInfoBean> mDataList = new ArrayList<>();
    private List<Boolean> isClicks;
    private int clickedPosition = 0;

    public DetailsAdapter2(Context context, List<VideoInfoBean> dataList) {
        mContext = context;
        mDataList = dataList;
        isClicks = new ArrayList<>();
    }

    /**
     * Clears and refills the held list, then rebinds everything.
     */
    public void updateData(List<VideoInfoBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.class_item, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // The listener is set once when the holder is created, and the position is read from
            // the holder at tap time, so it stays correct after rows move.
            holder.class_item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedPosition = holder.getAdapterPosition();
                    // A second tap before the refresh is laid out has no position.
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Example with three entries: tapping the last sets the flags to
                    // false,false,true, and the listener receives 2.
                    for (int n = 0; n < isClicks.size(); n++) {
                        isClicks.set(n, false);
                    }
                    isClicks.set(clickedPosition, true);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(clickedPosition);
                    }
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int i) {
        try {
            // The addition runs before the string concatenation, so index 0 shows 1, not 01.
            holder.video_select.setText(i + 1 + "");
            // A refresh that changes the count resets the selection to entry 0; one that keeps the
            // count keeps the old index.
            if (isClicks.size() != mDataList.size()) {
                isClicks.clear();
                for (int n = 0; n < mDataList.size(); n++) {
                    isClicks.add(false);
                }
                isClicks.set(0, true);
            }
            // Both branches set a colour, so a recycled view drops any previous tint.
            if (isClicks.get(i)) {
                holder.class_item_container.setBackgroundColor(Color.parseColor("#fedcbd"));
            } else {
                holder.class_item_container.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList ==null? 0:mDataList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView video_select;
        LinearLayout class_item_container;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            video_select = itemView.findViewById(R.id.video_select);
            class_item_container = itemView.findViewById(R.id.class_item_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}

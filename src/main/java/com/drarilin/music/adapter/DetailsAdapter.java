/*
 * Shows video cards with a cover image, title, view count, description and a status icon, and
 * reports taps on a card to a listener. Selection follows the same pattern as the numbered lists:
 * isClicks holds one flag per entry, it is rebuilt with entry 0 selected whenever its size differs
 * from the data, and a tap selects only the tapped entry before every row is rebound. The icon a
 * row shows depends on ResponseUtils.isVipUser(). When that is true the icon follows the selection
 * flags; otherwise only row 0 gets ic_play_it_s.
 */
package com.drarilin.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.drarilin.music.R;
import com.drarilin.music.utils.EmptyUtils;
import com.drarilin.music.utils.ResponseUtils;
import com.shehuan.niv.NiceImageView;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.RecyclerViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<Boolean> isClicks;
    /**
     * The initial empty list is replaced by the constructor's list, which is then held and changed
     * in place by updateData and addData.
     */
    private List<VideoInfoBean> mDataList = new ArrayList<>();
    private int clickedPosition = 0;

    public DetailsAdapter(Context context, List<VideoInfoBean> dataList) {
        mContext = context;
        mDataList = dataList;
        isClicks = new ArrayList<>();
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_details, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.lin_getting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the position matches the current data rather than the
                    // bind-time index. A second tap before the refresh is laid out has no position.
                    clickedPosition = holder.getAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Example with four entries: tapping the second sets the flags to
                    // false,true,false,false, the listener receives 1, and the rebind moves the
                    // ic_play_it_s icon when isVipUser() is true.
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
            // A size mismatch happens on the first bind and whenever updateData or addData changes
            // the count; rebuilding resets the selection to entry 0.
            if (isClicks.size() != mDataList.size()) {
                isClicks.clear();
                for (int n = 0; n < mDataList.size(); n++) {
                    isClicks.add(false);
                }
                isClicks.set(0, true);
                if (isClicks.get(0)) {
                    holder.vido_play.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.ic_play_it_s));
                }
            }
            // isVipUser() is read on every bind, so a change in its result shows on the next
            // refresh.
            if (ResponseUtils.isVipUser()) {
                if (isClicks.get(i)) {
                    holder.vido_play.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.ic_play_it_s));
                } else {
                    holder.vido_play.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.ic_time_out_n));
                }
            } else {
                // Otherwise entry 0 is marked selected again on every bind and the icon depends
                // only on the index. A tap still reaches the listener but does not move the icon.
                isClicks.set(0, true);
                if (i == 0) {
                    holder.vido_play.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.ic_play_it_s));
                } else {
                    holder.vido_play.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.ic_time_out_n));
                }
            }

            // TextUtils.isEmpty treats null and empty alike, so in both cases the bundled
            // default_img is loaded.
            if (TextUtils.isEmpty(mDataList.get(i).getCoverImage())) {
                Glide.with(mContext).load(R.mipmap.default_img).into(holder.mImg);
            } else {
                Glide.with(mContext).load(mDataList.get(i).getCoverImage()).fitCenter().into(holder.mImg);
            }
            String vote = mDataList.get(i).getUpVote();
            // A missing count shows as 0. For example, a null getUpVote gives the text 0 followed
            // by the view-count suffix.
            if (EmptyUtils.isEmpty(vote)) {
                vote = "0";
            }
            holder.tv_daces.setText(mDataList.get(i).getTitle());
            holder.tv_hinr.setText(vote + " 次观看");
            // If the description is null, the text view is left as it was.
            if (mDataList.get(i).getDescription() != null) {
                holder.mTextView.setText(mDataList.get(i).getDescription());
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
        TextView mTextView;
        NiceImageView mImg;
        RelativeLayout lin_getting;
        TextView tv_hinr, tv_daces;
        ImageView vido_play;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_active);
            mImg = itemView.findViewById(R.id.img_active);
            tv_hinr = itemView.findViewById(R.id.tv_hinr);
            lin_getting = itemView.findViewById(R.id.lin_getting);
            tv_daces = itemView.findViewById(R.id.tv_daces);
            vido_play = itemView.findViewById(R.id.vido_play);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}

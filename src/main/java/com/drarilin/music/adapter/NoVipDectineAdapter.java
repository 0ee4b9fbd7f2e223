/*
 * Lists recharge plans in a RecyclerView with one plan marked as selected. currentPosition holds
 * the selection and starts at the first plan. A tap on a plan's container moves the selection,
 * tells the listener and rebinds every row; onBindViewHolder then styles the selected row with the
 * selected background and colours and the others with the plain ones. The first row also shows the
 * recommend badge, and each row shows the name, the price struck through and the sale price.
 */
package com.drarilin.music.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarilin.music.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class NoVipDectineAdapter extends RecyclerView.Adapter<NoVipDectineAdapter.RecyclerViewHolder> {

    /**
     * Index of the selected plan; it starts at 0, so the first plan is highlighted before any tap.
     */
    private int currentPosition = 0;
    private List<RechageBean> mList;
    private Activity mActivity;
    private OnItemClickListener onItemClickListener;
    private String type;

    /**
     * The list is kept by reference, not copied, so the clear and refill in updateData also change
     * the caller's list; its size is logged first, so the list must not be null.
     */
    public NoVipDectineAdapter(Activity mActivity, List<RechageBean> mlist) {
        Log.d("TAG--",""+mlist.size());
        this.mActivity = mActivity;
        mList = mlist;
    }




    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    /**
     * Finds the row's views once, by their ids in no_vip_dectine_item.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView priceView;
        private TextView salePriceView;
        private LinearLayout itemContainer;
        private RelativeLayout itemRecommend;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rechage_item_title);
            priceView = itemView.findViewById(R.id.rechage_item_price);
            salePriceView = itemView.findViewById(R.id.rechage_item_sale_price);
            itemContainer = itemView.findViewById(R.id.rechage_item_container);
            itemRecommend = itemView.findViewById(R.id.rechage_item_recommend);
        }
    }

    // 生成创建ViewHolder
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--","onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.no_vip_dectine_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);

        // Selection moves on tap, and rebinding all rows takes the highlight off the old row and
        // draws it on the new one.
        holder.itemContainer.setOnClickListener(v -> {
            currentPosition = holder.getAdapterPosition();
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(currentPosition);
            }
            notifyDataSetChanged();
        });
        return holder;
    }

    //绑定ViewHolder
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Marking holders non-recyclable keeps RecyclerView from putting them back in its pool for
        // reuse.
        holder.setIsRecyclable(false);
        try {
            // Only the first plan gets the recommend badge, whichever plan is selected.
            if (position == 0) {
                holder.itemRecommend.setVisibility(View.VISIBLE);
            } else {
                holder.itemRecommend.setVisibility(View.GONE);
            }
            // Both branches write the same texts and strike-through and differ only in background
            // and colours; for example, price 30 and sale price 20 show as " ¥30" crossed out and
            // "¥20".
            if (currentPosition == position) {
                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText(" \u00A5"+mList.get(position).getPrice());
                holder.salePriceView.setText("\u00A5"+mList.get(position).getSalePrice());
                // setFlags replaces the paint's flags with exactly strike-through plus
                // anti-aliasing.
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle_selected));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_title_selected));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_price_selected));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_saleprice_selected));

            } else {
                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText(" \u00A5"+mList.get(position).getPrice());
                holder.salePriceView.setText("\u00A5"+mList.get(position).getSalePrice());
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_title));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_price));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_saleprice));
            }
        } catch (Exception e) {
            // A binding error is only logged, so the row keeps whatever was drawn before it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * list must be a different object from mList, since mList is cleared before the copy.
     */
    public void updateData(List<RechageBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }





}

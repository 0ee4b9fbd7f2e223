/*
 * Lists feedback entries, each with a masked phone number, its creation time, the opinion text
 * and, when there is one, the reply. Binding reads each FeedBackBean by position and fills the
 * holder's views, and getPhoneString hides the middle of the phone number. The list passed in is
 * held directly, so updateData and addData change the caller's list before redrawing all rows.
 */
package com.drarilin.music.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarilin.music.R;
import com.drarilin.music.component.JustifyTextView;
import com.drarilin.music.utils.EmptyUtils;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {
        private Activity mActivity;
        private List<FeedBackBean> mList;
        private OnItemClickListener onItemClickListener;
        private String TAG="FeedBackListAdapter";
        private int currentPosition=-1;
        public FeedBackListAdapter(Activity mActivity, List<FeedBackBean> mList) {
            // Because the size is read here, a null list fails at construction.
            Log.d("TAG--",""+mList.size());
            this.mActivity = mActivity;
            this.mList = mList;

        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
            return new RecyclerViewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            try {
                FeedBackBean bean=mList.get(position);
                // Only the masked form of the number reaches the view.
                holder.phone_txt.setText(getPhoneString(bean.getPhone()));
                holder.create_time_txt.setText(bean.getCreateTime());
                holder.opinion_txt.setText(bean.getOpinion());
                // Both branches set the visibility, so a recycled row never keeps a reply
                // container from an earlier entry.
                if (EmptyUtils.isNotEmpty(bean.getReply())){
                    holder.reply_container.setVisibility(View.VISIBLE);
                    holder.reply_txt.setText(bean.getReply());
                }else{
                    holder.reply_container.setVisibility(View.GONE);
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
         * Clears and refills the held list, then redraws every row.
         */
        public  void updateData(List<FeedBackBean> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
        public  void addData(List<FeedBackBean> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }

        //处理手机号显示
        private String getPhoneString(String phone){
            // Null or empty numbers are returned unchanged.
            String phoneStr=phone;
            if (EmptyUtils.isNotEmpty(phone)){
                // A number of six or more characters keeps its first three and last two with six
                // asterisks between. For example, 12345678901 becomes 123******01 and a
                // six-character abcdef becomes abc******ef. Shorter values are shown as they are.
                if (phone.length()>=6){
                    phoneStr=phone.substring(0,3)+"******"+phone.substring(phone.length()-2,phone.length());
                }else{
                    phoneStr=phone;
                }
            }
            return phoneStr;
        }
    /**
     * Holds the views found once per inflated row, so binding does not search the view tree again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout opinion_container,reply_container;
        private TextView phone_txt,create_time_txt;
        private JustifyTextView opinion_txt,reply_txt;
        public RecyclerViewHolder(View view) {
            super(view);
            opinion_container = view.findViewById(R.id.opinion_container);
            reply_container = view.findViewById(R.id.reply_container);
            phone_txt = view.findViewById(R.id.phone_txt);
            create_time_txt = view.findViewById(R.id.create_time_txt);
            opinion_txt = view.findViewById(R.id.opinion_txt);
            reply_txt = view.findViewById(R.id.reply_txt);
        }
    }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

    }

/*
 * Lists messages in a RecyclerView, showing title, text, creation time and an unread dot. setData
 * appends each page to a list the adapter creates itself. Tapping a row opens MsgActivity with the
 * message id and title, marks the local entry read and rebinds only that row, so its dot
 * disappears.
 */
package com.garrato.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.activity.MsgActivity;
import com.garrato.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    private Context context;
    List<MsgBean.DataBean> list;

    public MessageAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }


    public void setData(List<MsgBean.DataBean> listData){
        // Each call appends, so repeated calls add up entries, and a null argument throws.
        list.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_message.setText(list.get(position).getTitle());
        holder.tv_content.setText(list.get(position).getText());
        holder.tv_time.setText(list.get(position).getCreated_at());
        // A read value of 0 means unread and shows the dot; any other value hides it. Both
        // branches are needed because rows are recycled.
        if (list.get(position).getRead()==0){
            holder.dot.setVisibility(View.VISIBLE);
        }else {
            holder.dot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_content;
        public TextView tv_time;
        public TextView tv_message;
        ImageView dot;

        public MyViewHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            tv_message = view.findViewById(R.id.tv_message);
            dot=view.findViewById(R.id.dot);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, MsgActivity.class);
                    // The activity receives the message under the extra keys "id" and "title".
                    intent.putExtra("id",list.get(getAdapterPosition()).get_id());
                    intent.putExtra("title",list.get(getAdapterPosition()).getTitle());
                    context.startActivity(intent);
                    // Only the local entry is marked read. notifyItemChanged rebinds this one row,
                    // and onBindViewHolder then hides its dot.
                    list.get(getAdapterPosition()).setRead(1);
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }
}

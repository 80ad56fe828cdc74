/*
 * Renders one row per grade-privilege record in a RecyclerView, each showing a level caption and
 * the record's profit text. The list given to the constructor is stored as the same reference, so
 * onBindViewHolder and getItemCount read whatever that list holds at the time RecyclerView asks.
 */
package com.garrato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.bean.GradeEquitiesBean;

import java.util.List;

public class GradeEquitiesAdapter extends RecyclerView.Adapter<GradeEquitiesAdapter.MyViewHolder> {

    private Context context;

    List<GradeEquitiesBean.DataBean> list;

    public GradeEquitiesAdapter( Context context, List<GradeEquitiesBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gradeequities, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The caption is the fixed prefix 等级权限LV followed by the record's id, so a record with id
        // 3 shows as 等级权限LV3.
        holder.tv_content.setText("等级权限LV" + list.get(position).getId());
        holder.tv_message.setText(list.get(position).getProfit_text());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read without a null check.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_content;
        public TextView tv_message;

        public MyViewHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_message = view.findViewById(R.id.tv_message);
        }
    }
}

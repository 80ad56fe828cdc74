/*
 * Lists points records in a RecyclerView, showing each event name, score and update time, and
 * starts with an empty list. Callers feed pages through setData, which appends to the internal
 * list and refreshes the view. onBindViewHolder reads the record at each position.
 */
package com.garrato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.bean.IntegralBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.MyViewHolder> {

    private Context context;
    List<IntegralBean.DataBeanX.DataBean> list;

    public IntegralAdapter(Context context) {
        this.context = context;
        // The list is created here and never reassigned, so getItemCount returns 0 before any data
        // arrives instead of failing.
        list = new ArrayList<>();
    }


    public void setData(List<IntegralBean.DataBeanX.DataBean> listData) {
        // setData appends rather than replaces, so passing the same page twice shows its records
        // twice. A null argument throws from addAll.
        list.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integral, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_message.setText(list.get(position).getE_name());
        holder.tv_integral.setText(list.get(position).getScore());
        holder.tv_time.setText(list.get(position).getUpdated_at());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_integral;
        public TextView tv_time;
        public TextView tv_message;

        public MyViewHolder(View view) {
            super(view);
            tv_integral = view.findViewById(R.id.tv_integral);
            tv_time = view.findViewById(R.id.tv_time);
            tv_message = view.findViewById(R.id.tv_message);
        }
    }
}

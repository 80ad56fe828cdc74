/*
 * Lists the names of CommonBean items and passes each tapped row's position and bean to a listener
 * set through setOnItemClickListener. Taps are ignored until a listener is set. The list is held
 * by reference and read by position on every bind and click.
 */
package com.garrato.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.bean.CommonBean;
import com.garrato.listener.ListItemClickListener2;

import java.util.List;

public class ChoseIndustryAdapter extends RecyclerView.Adapter<ChoseIndustryAdapter.MyViewHolder> {


    private Context context;
    private List<CommonBean.DataBean.Bean> list;
    private ListItemClickListener2 mListener;
    private Drawable drawable;
    String mode;

    public ChoseIndustryAdapter(Context context, List<CommonBean.DataBean.Bean> list, String mode) {
        this.context = context;
        this.mode = mode;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chose_industry, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_item.setText(list.get(position).getName());
        // Clearing all four compound drawables on every bind means no row shows an icon, including
        // a reused view that had one set before.
        holder.tv_item.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly here.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_item;

        public MyViewHolder(View view) {
            super(view);
            tv_item = view.findViewById(R.id.tv_item);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The bean is looked up again at tap time by the holder's current adapter position, so
            // the listener receives the item now shown in that row.
            if (mListener != null) {
                mListener.onItemClick(view, getAdapterPosition(), list.get(getAdapterPosition()));
            }
        }
    }

    public void setOnItemClickListener(ListItemClickListener2 listener) {
        this.mListener = listener;
    }


}

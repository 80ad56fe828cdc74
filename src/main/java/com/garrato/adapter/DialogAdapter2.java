/*
 * Fills a dialog menu from CommonBean items, giving the first row a top layout, the last row a
 * bottom layout and the rows between a center layout. All three layouts share the tv_item text
 * view, so a single holder class serves every row. Taps go to an optional listener with the row's
 * position and bean.
 */
package com.garrato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.bean.CommonBean;
import com.garrato.listener.ListItemClickListener2;

import java.util.List;

public class DialogAdapter2 extends RecyclerView.Adapter<DialogAdapter2.MyViewHolder> {

    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;
    private final int TYPE_2 = 2;
    private Context context;
    private List<CommonBean.DataBean.Bean> beanList;
    private ListItemClickListener2 mListener;

    public DialogAdapter2(Context context, List<CommonBean.DataBean.Bean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = null;
        switch (viewType) {
            case TYPE_0:
                myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_meun_top, parent, false));
                break;
            case TYPE_1:
                myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_meun_center, parent, false));
                break;
            case TYPE_2:
                myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_meun_bottom, parent, false));
                break;
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_item.setText(beanList.get(position).getName());
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (position == 0) {
            type = 0;
        } else if (position == beanList.size() - 1) {
            type = 2;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound and getItemViewType is never asked
        // for a position.
        return beanList == null ? 0 : beanList.size();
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
            if (mListener != null) {
                // The bean is fetched at tap time by current adapter position; with no listener
                // set the tap does nothing.
                mListener.onItemClick(view, getAdapterPosition(), beanList.get(getAdapterPosition()));
            }
        }
    }

    public void setOnItemClickListener(ListItemClickListener2 listener) {
        this.mListener = listener;
    }
}

/*
 * Lists trade records with alternating row shading, grouped under sticky headers. setData replaces
 * or appends records. Each row shows the first ten characters of updated_at, plus the state,
 * balance and e_name. The header id and its label both come from the first four characters of
 * updated_at, so consecutive rows sharing those characters sit under one header; this needs
 * updated_at to start with four digits.
 */
package com.garrato.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.garrato.R;
import com.garrato.bean.TradeBean;

import java.util.ArrayList;
import java.util.List;

public class TradeListAdapter extends RecyclerView.Adapter<TradeListAdapter.MyViewHolder> implements StickyHeaderAdapter<TradeListAdapter.HeaderHolder> {

    private Context context;
    List<TradeBean.DataBeanX.DataBean> listBeen;

    public TradeListAdapter(Context context) {
        this.context = context;
        listBeen = new ArrayList<>();
    }

    public void setData(List<TradeBean.DataBeanX.DataBean> data, boolean isRefresh) {
        // true replaces the current rows and false appends the new ones after them; a null data
        // still triggers a redraw.
        if (isRefresh) {
            listBeen.clear();
        }
        if (data != null) {
            listBeen.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tradelist, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Even positions get light grey and odd ones white, so the stripes follow position and
        // shift when rows are inserted above.
        if (position % 2 == 0) {
            holder.ll_item.setBackgroundColor(Color.parseColor("#f6f6f6"));
        } else {
            holder.ll_item.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // substring(0, 10) requires updated_at to be at least ten characters long, or it throws.
        holder.tv_time.setText(listBeen.get(position).getUpdated_at().substring(0, 10));
        holder.tv_state.setText(listBeen.get(position).getState());
        holder.tv_money.setText(listBeen.get(position).getBalance());
        holder.tv_operation.setText(listBeen.get(position).getE_name());

    }

    @Override
    public int getItemCount() {
        // listBeen is created in the constructor, so the empty check is what returns 0 before the
        // first setData.
        if (listBeen == null || listBeen.isEmpty()) {
            return 0;
        } else {
            return listBeen.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item;
        public TextView tv_time, tv_operation, tv_state, tv_money;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_operation = itemView.findViewById(R.id.tv_operation);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Long.parseLong throws on a non-numeric prefix; consecutive rows with equal ids share a
        // single sticky header.
        return Long.parseLong(listBeen.get(position).getUpdated_at().substring(0, 4));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contacts_head, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        // The label is the same four characters used for the id, so the header text always matches
        // its grouping.
        holder.header.setText(listBeen.get(position).getUpdated_at().substring(0, 4));
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.text);
        }
    }
}

/*
 * Shows a table-like list in which each row has eight text cells. Each element of the outer list
 * is one row. onBindViewHolder copies the values of the inner list's first eight LinesBean entries
 * into tv_1 through tv_8, in order.
 */
package com.garrato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.bean.TaskBean;

import java.util.List;

public class KeMuAdapter extends RecyclerView.Adapter<KeMuAdapter.MyViewHolder> {

    private Context context;

    List<List<TaskBean.TaskDataBean.Task.LinesBean>> list;

    public KeMuAdapter(Context context, List<List<TaskBean.TaskDataBean.Task.LinesBean>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_kemu, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each inner list must have at least eight entries, or binding throws
        // IndexOutOfBoundsException, and entries past the eighth are never shown. For example, an
        // inner list with values a to h puts a in tv_1 and h in tv_8.
        holder.tv_1.setText(list.get(position).get(0).getValue());
        holder.tv_2.setText(list.get(position).get(1).getValue());
        holder.tv_3.setText(list.get(position).get(2).getValue());
        holder.tv_4.setText(list.get(position).get(3).getValue());
        holder.tv_5.setText(list.get(position).get(4).getValue());
        holder.tv_6.setText(list.get(position).get(5).getValue());
        holder.tv_7.setText(list.get(position).get(6).getValue());
        holder.tv_7.setText(list.get(position).get(6).getValue());
        holder.tv_8.setText(list.get(position).get(7).getValue());
    }

    @Override
    public int getItemCount() {
        // A null outer list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_1;
        public TextView tv_2;
        public TextView tv_3;
        public TextView tv_4;
        public TextView tv_5;
        public TextView tv_6;
        public TextView tv_7;
        public TextView tv_8;

        /**
         * The eight cell views of item_kemu are looked up once per holder and reused on every
         * rebind.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_1 = view.findViewById(R.id.tv_1);
            tv_2 = view.findViewById(R.id.tv_2);
            tv_3 = view.findViewById(R.id.tv_3);
            tv_4 = view.findViewById(R.id.tv_4);
            tv_5 = view.findViewById(R.id.tv_5);
            tv_6 = view.findViewById(R.id.tv_6);
            tv_7 = view.findViewById(R.id.tv_7);
            tv_8 = view.findViewById(R.id.tv_8);
        }
    }
}

/*
 * Shows a list of strings in a RecyclerView, one per item_dialog_task row. The constructor keeps
 * the context and key list. onBindViewHolder writes the key at each position into the row's text
 * view, while the row count comes from the shared Task.dataMap.
 */
package com.garrato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.constant.Task;

import java.util.List;

public class DialogTaskDataAdapter extends RecyclerView.Adapter<DialogTaskDataAdapter.MyViewHolder> {

    private Context context;
    private List<String> list_key;

    public DialogTaskDataAdapter( Context context,List<String> list_key) {
        this.context = context;
        this.list_key = list_key;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_task, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_item.setText(list_key.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count is Task.dataMap's size, not list_key's, so list_key must hold at least
        // that many keys or binding a later row throws IndexOutOfBoundsException.
        return Task.dataMap.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item;

        public MyViewHolder(View view) {
            super(view);
            tv_item = view.findViewById(R.id.tv_item);
        }
    }
}

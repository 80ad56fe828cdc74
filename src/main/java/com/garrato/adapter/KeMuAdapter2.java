/*
 * Shows a list of strings in a RecyclerView, one per item_kemu2 row. The list is kept as given,
 * and each bind writes the string at that position into the row's single text view.
 */
package com.garrato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.R;

import java.util.List;

public class KeMuAdapter2 extends RecyclerView.Adapter<KeMuAdapter2.MyViewHolder> {

    private Context context;

    List<String> list;

    public KeMuAdapter2(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_kemu2, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_1.setText(list.get(position));

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called in that case.
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_1;


        public MyViewHolder(View view) {
            super(view);
            tv_1 = view.findViewById(R.id.tv_1);

        }
    }
}

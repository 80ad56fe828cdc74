/*
 * Shows a list of strings in a RecyclerView, one row per string with a text and a delete icon. A
 * tap on the delete icon goes to the listener set through setOnItemClickListener, with the row's
 * adapter position and its string. setListData swaps the whole list and redraws every row.
 */
package com.garrato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.listener.ListItemClickListener;

import java.util.List;

public class ReimbursementMattersAdapter extends RecyclerView.Adapter<ReimbursementMattersAdapter.MyViewHolder> {

    private ListItemClickListener mListener;
    private Context context;

    private List<String>  list;


    public ReimbursementMattersAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reimbursement_matters, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_matters.setText(list.get(position));
    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_matters;
        ImageView iv_delete;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_matters = itemView.findViewById(R.id.tv_matters);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            // Only the delete icon is wired to onClick; taps elsewhere on the row are not handled
            // here.
            iv_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, delete taps are ignored.
            if(mListener!=null) {
                mListener.onItemClick(v, getAdapterPosition(), list.get(getAdapterPosition()));
            }
        }
    }
    //设置刷新数据
    public void setListData(List<String>list) {
        // The caller's list is stored by reference, so later changes to it appear at the next
        // rebind; notifyDataSetChanged rebinds all rows.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ListItemClickListener listener) {
        this.mListener = listener;
    }
}

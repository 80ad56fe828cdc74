/*
 * Lists fertilizer entries in a RecyclerView and lets the user pick one; how rows look and whether
 * taps work depend on a method string. setData appends entries, resets the selection and uses the
 * method to decide whether taps are ignored. onBindViewHolder sets icon, colours and badges: "no"
 * greys the text and shows the past badge, "history" shows the used badge, and any other value
 * shows a selection marker. A tap stores the position, reports the entry's id to the listener and
 * rebinds all rows, unless hasUsed is set.
 */
package com.garrato.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.base.ManureBean;
import com.garrato.listener.ListItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ManureAdapter extends RecyclerView.Adapter<ManureAdapter.MyViewHolder> {

    private Context context;
    List<ManureBean.DataBeanX.DataBean> list;
    private ListItemClickListener mListener;
    /**
     * selectPositon is -1 when no row has been picked; binding compares it with each position.
     */
    int selectPositon = -1;
    /**
     * While hasUsed is true, all row taps are ignored. It is set for the "no" method and by
     * binding any entry whose status is USED.
     */
    boolean hasUsed = false;
    String method;

    public ManureAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setHasUsed(boolean hasUsed) {
        this.hasUsed = hasUsed;
    }

    public void setData(List<ManureBean.DataBeanX.DataBean> listData, String method) {
        this.method = method;
        // hasUsed is reset on each load so the previous list's state does not carry over; binding
        // may set it again.
        hasUsed = false;
        // A null list clears the existing entries but leaves selectPositon as it was. A non-null
        // list is appended and the selection is reset to -1.
        if (listData == null) {
            list.clear();
        } else {
            list.addAll(listData);
            selectPositon = -1;
        }
        if ("no".equals(method)) {
            hasUsed = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_manure, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getDetail().getTitle());
        holder.tv_time.setText(list.get(position).getDetail().getTime());
        holder.tv_content.setText(list.get(position).getDetail().getDesc());
        // Names other than the three listed leave the icon as it is, so a recycled row keeps the
        // image it last showed.
        switch (list.get(position).getFertilizer().getName()) {
            case "优质肥料":
                holder.iv_manure.setImageResource(R.mipmap.manure2);
                break;
            case "普通肥料":
                holder.iv_manure.setImageResource(R.mipmap.manure1);
                break;
            case "超级肥料":
                holder.iv_manure.setImageResource(R.mipmap.manure3);
                break;
        }


        if ("no".equals(method)) {//过期
            holder.tv_name.setTextColor(Color.parseColor("#999999"));
            holder.tv_time.setTextColor(Color.parseColor("#999999"));
            holder.tv_content.setTextColor(Color.parseColor("#999999"));
            holder.iv_past.setVisibility(View.VISIBLE);
            holder.iv_selecct.setVisibility(View.INVISIBLE);
            holder.iv_past.setBackgroundResource(R.mipmap.past);


        } else if ("history".equals(method)) {//历史记录
            // In history mode the icon is always manure4, replacing the one chosen by name above.
            holder.iv_manure.setImageResource(R.mipmap.manure4);
            holder.tv_name.setTextColor(Color.parseColor("#c0926f"));
            holder.tv_time.setTextColor(Color.parseColor("#999999"));
            holder.tv_content.setTextColor(Color.parseColor("#999999"));
            holder.iv_past.setVisibility(View.VISIBLE);
            holder.iv_selecct.setVisibility(View.INVISIBLE);
            holder.iv_past.setBackgroundResource(R.mipmap.hasused);

        } else {
            holder.iv_past.setVisibility(View.INVISIBLE);
            // getStatus must be non-null here. Binding a USED entry shows its marker and sets
            // hasUsed, which blocks selection for the whole list until the next setData, including
            // rows bound afterwards.
            if (list.get(position).getDetail().getStatus().equals("USED")) {
                holder.iv_selecct.setVisibility(View.VISIBLE);
                hasUsed = true;
            } else if (selectPositon == position) {
                holder.iv_selecct.setVisibility(View.VISIBLE);
            } else {
                holder.iv_selecct.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(ListItemClickListener mListener) {
        this.mListener = mListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_content;

        public TextView tv_time;
        public ImageView iv_selecct;
        public ImageView iv_manure;
        public ImageView iv_past;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            iv_selecct = view.findViewById(R.id.iv_selecct);
            iv_manure = view.findViewById(R.id.iv_manure);
            iv_past = view.findViewById(R.id.iv_past);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Once hasUsed is true, no row can be selected and the listener is not called.
                    if (hasUsed) {
                        return;
                    } else {
                        selectPositon = getAdapterPosition();
                        if (mListener != null) {
                            // The listener receives the entry's _id rather than the entry itself.
                            mListener.onItemClick(view, getAdapterPosition(), list.get(getAdapterPosition()).get_id());
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }


    }
}

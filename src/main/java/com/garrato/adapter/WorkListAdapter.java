/*
 * Lists work records under sticky year headers taken from the first four characters of created_at.
 * setData replaces or appends records. Each row shows a month-day-time string cut from created_at,
 * a label, the amount, and a Chinese word for the status. The label is the record's desc, or a
 * word for its type code when desc is empty.
 */
package com.garrato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.garrato.R;
import com.garrato.bean.WorkBean;

import java.util.ArrayList;
import java.util.List;

public class WorkListAdapter extends RecyclerView.Adapter<WorkListAdapter.MyViewHolder> implements StickyHeaderAdapter<WorkListAdapter.HeaderHolder> {

    private Context context;
    List<WorkBean.DataBeanX.DataBean> listBeen = new ArrayList<>();

    public WorkListAdapter(Context context) {

        this.context = context;
    }

    public void setData(List<WorkBean.DataBeanX.DataBean> data, boolean isRefresh) {
        if (isRefresh) {
            listBeen.clear();
        }
        // data must not be null here, since addAll(null) throws a NullPointerException.
        listBeen.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_worklist, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // substring(5, 16) drops the year and the seconds, and the replace calls turn the dashes
        // into 月 and the space into 日; "yyyy-MM-dd HH:mm:ss" becomes "MM月dd日HH:mm". created_at
        // must be at least 16 characters long.
        holder.tv_time.setText(listBeen.get(position).getCreated_at().substring(5, 16)
                .replace("-", "月").replace(" ", "日"));
        String typeStr = "";
        if (!TextUtils.isEmpty(listBeen.get(position).getType())) {
            // Codes I, T and K map to fixed labels; any other non-empty code shows 其他, and an
            // empty code leaves the label empty.
            switch (listBeen.get(position).getType()) {
                case "I":
                    typeStr = "影像";
                    break;
                case "T":
                    typeStr = "提单";
                    break;
                case "K":
                    typeStr = "科目";
                    break;
                default:
                    typeStr = "其他";
                    break;

            }
        } else {
            typeStr = "";
        }

        // A non-empty desc always wins over the label derived from the type.
        holder.tv_type.setText(TextUtils.isEmpty(listBeen.get(position).getDesc()) ? typeStr : listBeen.get(position).getDesc());
        String num = listBeen.get(position).getAmount();
        String state = listBeen.get(position).getStatus();
        String state1 = "";
        // A switch on a String throws NullPointerException when status is null; a status not
        // listed leaves the state text empty.
        switch (state) {
            case "AUDIT":
                state1 = "审核中";
                break;
            case "WAIVER":
                state1 = "放弃";
                break;
            case "SUCCESS":
                state1 = "完成";
                break;
            case "TIMEOUT":
                state1 = "超时";
                break;
            case "FINE":
                state1 = "罚款";
                break;
            case "FAILS":
                state1 = "失败";
                break;
        }
        holder.tv_state.setText(state1);
        holder.tv_num.setText(num);
    }

    @Override
    public int getItemCount() {
        if (listBeen == null) {
            return 0;
        } else {
            return listBeen.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_type, tv_num, tv_state;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Long.parseLong throws if created_at does not start with four digits; consecutive rows
        // with the same year share a single header.
        return Long.parseLong(listBeen.get(position).getCreated_at().substring(0, 4));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contacts_head, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        // The label uses the same four characters as the id, so each header shows the year it
        // groups.
        holder.header.setText(listBeen.get(position).getCreated_at().substring(0, 4));
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.text);
        }
    }
}

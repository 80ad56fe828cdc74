/*
 * Shows one tax-rate row per name in split, titled with the name plus "税率", whose value is picked
 * from a bottom menu instead of typed. values prefills the rows when its length matches split;
 * otherwise the rows show picks kept in a map keyed by position. Tapping a row's more icon lists
 * the rule entries in a BottomMenuDialog3 and writes the chosen name to both the row and the map.
 * getList reads the map back in position order.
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
import com.garrato.bean.RuleDataBeanC;
import com.garrato.bean.TaskBean;
import com.garrato.listener.DialogItemListener2;
import com.garrato.listener.ListItemClickListener;
import com.garrato.view.BottomMenuDialog3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaxRateListAdtpter extends RecyclerView.Adapter<TaxRateListAdtpter.MyViewHolder> {

    private ListItemClickListener mListener;
    private Context context;

    private String[] split;
    private String[] values;

    public TaxRateListAdtpter(Context context, String[] split, String[] values, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean) {
        this.context = context;
        this.split = split;
        this.values = values;
        this.ruleDataBean = ruleDataBean;
        list = new ArrayList<>();
        map = new LinkedHashMap<>();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_taxrate, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_title.setText(split[position] + "税率");
        if (values != null && values.length == split.length) {
            holder.tv_input.setText(values[position]);
        } else {
            // For an unpicked row map.get gives null, which clears text left over from a recycled
            // holder.
            holder.tv_input.setText(map.get(position));
        }

    }


    @Override
    public int getItemCount() {
        return split == null ? 0 : split.length;
    }

    TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean;

    private List<String> list;

    public List<String> getList() {
        // The same list instance is cleared and refilled on each call.
        list.clear();
        // Keys are read as 0 up to map.size()-1; with picks at rows 0 and 2, the result is row 0's
        // name followed by null.
        for (int i = 0; i < map.size(); i++) {
            list.add(map.get(i));
        }
        return list;
    }

    private Map<Integer, String> map;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        ImageView iv_more;
        TextView tv_input;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_input = itemView.findViewById(R.id.tv_input);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_more = itemView.findViewById(R.id.iv_more);
            iv_more.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The cast needs the rule data passed to the constructor to be a RuleDataBeanC; when
            // its data list is null, no menu opens.
            List<RuleDataBeanC.DataBean> rules = ((RuleDataBeanC) ruleDataBean).getData();
            if (rules != null) {
                new BottomMenuDialog3(context, true).setData(rules).setOnItemClickListener(new DialogItemListener2() {
                    @Override
                    public void onItemClick(Object o) {
                        RuleDataBeanC.DataBean item = (RuleDataBeanC.DataBean) o;
                        tv_input.setText(item.getName());
                        // The name is stored under the row's position at the time of the pick, so
                        // it is shown again when that row is rebound after recycling.
                        map.put(getAdapterPosition(), item.getName());
                    }
                }).build().show();
            }
        }
    }

    public void setOnItemClickListener(ListItemClickListener listener) {
        this.mListener = listener;
    }
}

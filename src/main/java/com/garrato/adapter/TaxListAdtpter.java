/*
 * Shows one editable tax-amount row per name in split, titled with the name plus "税额". When values
 * has the same length as split, its entries prefill the rows. Otherwise the rows show text kept in
 * a map keyed by adapter position. A TextWatcher stores each edit into that map, and getList reads
 * it back in position order for the caller.
 */
package com.garrato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.bean.TaskBean;
import com.garrato.listener.ListItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaxListAdtpter extends RecyclerView.Adapter<TaxListAdtpter.MyViewHolder> {

    private ListItemClickListener mListener;
    private Context context;

    private String[] split;
    private String[] values;

    public TaxListAdtpter(Context context, String[] split, String[] values, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean) {
        this.context = context;
        this.split = split;
        this.values = values;
        this.ruleDataBean = ruleDataBean;
        list = new ArrayList<>();
        map = new LinkedHashMap<>();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_tax, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_title.setText(split[position] + "税额");
        // values is used only when it lines up one-to-one with split; a null or shorter array
        // falls back to what the user typed.
        if (values != null && values.length == split.length) {
            holder.et_input.setText(values[position]);
        } else {
            // A recycled row shows this row's own amount, and an untyped row stays unrecorded.
            holder.et_input.setText(map.get(position));
            // setText above fires this holder's watcher, which writes the row's text into the map,
            // so an empty result is taken out again here.
            if (TextUtils.isEmpty(map.get(position))) map.remove(position);
        }

    }


    @Override
    public int getItemCount() {
        return split == null ? 0 : split.length;
    }

    TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean;

    private List<String> list;

    public List<String> getList() {
        // The same list instance is cleared and refilled on each call, so a list returned earlier
        // changes too.
        list.clear();
        // Keys are read as 0 up to map.size()-1, not by the keys present; with entries at rows 0
        // and 2, the result is row 0's text followed by null.
        for (int i = 0; i < map.size(); i++) {
            list.add(map.get(i));
        }
        return list;
    }

    private Map<Integer, String> map;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        EditText et_input;


        public MyViewHolder(View itemView) {
            super(itemView);
            et_input = itemView.findViewById(R.id.et_input);
            tv_title = itemView.findViewById(R.id.tv_title);
            et_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The key is the holder's current adapter position, so a recycled holder
                    // writes to whichever row it is bound to when the edit happens.
                    map.put(getAdapterPosition(), s.toString());
                }
            });

        }

        @Override
        public void onClick(View v) {

        }
    }

    public void setOnItemClickListener(ListItemClickListener listener) {
        this.mListener = listener;
    }
}

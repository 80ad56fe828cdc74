/*
 * Lists the bill kinds held in the shared Constant.taskBean. Rows whose type is in the list given
 * to setType are drawn as selected. The constructor removes every bill named "横板增值税发票" from that
 * shared list in place, so other readers of Constant.taskBean also lose those entries.
 */
package com.garrato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Constant;

import java.util.List;

/**
 * @ Description: 选择类型
 */

public class TaskTypeAdapter extends BaseAdapter {
    private Context context;
    private List<TaskBean.TaskDataBean.BillsBean> types;
    private List<String> type;

    public TaskTypeAdapter(Context context) {
        this.context = context;
        for (int i = 0; i < Constant.taskBean.getData().getBills().size(); i++) {
            if (Constant.taskBean.getData().getBills().get(i).getName().equals("横板增值税发票")) {
                // remove(i--) steps the index back so the element that slides into slot i is
                // checked too; with matches at 2 and 3, both are removed.
                Constant.taskBean.getData().getBills().remove(i--);
            }
        }
        types = Constant.taskBean.getData().getBills();
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    @Override

    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_task_type, null);
            holder = new ViewHolder();
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The selected state is set both ways on every bind, because a recycled view keeps the
        // state of the row it showed last.
        if (type != null && type.contains(types.get(position).getType())) {
            holder.tv_content.setSelected(true);
        } else {
            holder.tv_content.setSelected(false);
        }
        holder.tv_content.setText(types.get(position).getName());

        return convertView;
    }

    private class ViewHolder {
        TextView tv_content;
    }
}

/*
 * Shows a rule's images as single-choice options, each with a checkbox. The constructor casts the
 * rule bean to RuleDataBeanC and keeps its data list and the currently chosen value.
 * onBindViewHolder loads each image with Picasso and decides which checkbox is ticked. Tapping the
 * row container stores the position in select, reports the item to the listener and rebinds every
 * row, while tapping the image opens a dialog showing that image.
 */
package com.garrato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.garrato.R;
import com.garrato.bean.RuleDataBeanC;
import com.garrato.bean.TaskBean;
import com.garrato.listener.ListItemClickListener;
import com.garrato.utils.DialogUtils;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {

    private Context context;
    List<RuleDataBeanC.DataBean> data;
    private ListItemClickListener mListener;
    /**
     * select stays -1 until the user taps a row, and while it is -1 the preset value decides which
     * row is checked.
     */
    int select = -1;
    String value;


    public ImageAdapter(Context context, TaskBean.TaskDataBean.RuleBean.RuleDataBean dataBean,String value) {
        this.context = context;
        // The bean passed in must actually be a RuleDataBeanC, otherwise this cast throws
        // ClassCastException.
        RuleDataBeanC ruleDataBean = (RuleDataBeanC) dataBean;
        data = ruleDataBean.getData();
        this.value=value;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_iamge, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // If the image fails to load, Picasso shows the poor_net image instead.
        Picasso.with(context).load(data.get(position).getImage()).error(R.mipmap.poor_net).into(holder.iv_image);


        // Rows are recycled, so the checkbox is set in both branches rather than only when it
        // should be checked.
        if (select == position) {
            holder.cb_img.setChecked(true);
        } else {
            holder.cb_img.setChecked(false);
        }
        // Before any tap, the row whose value equals the preset value is the checked one. For
        // example, with value "B" and items valued "A" and "B", only row 1 is checked. value must
        // be non-null, since equals is called on it.
        if(select==-1){
            if(value.equals(data.get(position).getValue())){
                holder.cb_img.setChecked(true);
            } else {
                holder.cb_img.setChecked(false);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null data list yields zero rows.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(ListItemClickListener mListener) {
        this.mListener = mListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_image;
        LinearLayout ll_image_type;
        CheckBox cb_img;

        public MyViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            ll_image_type = view.findViewById(R.id.ll_image_type);
            cb_img = view.findViewById(R.id.cb_img);
            // Only taps on the container select an item; the image gets its own listener below,
            // which shows a preview instead.
            ll_image_type.setOnClickListener(this);
            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils dialogUtils = new DialogUtils();
                    View viewDialog = View.inflate(context, R.layout.dialog_helpimg, null);
                    dialogUtils.showDialog(context, viewDialog, R.style.Theme_AppCompat_Dialog, true);
                    ImageView img = viewDialog.findViewById(R.id.help);
                    TextView tv_hel = viewDialog.findViewById(R.id.tv_helestr);
                    tv_hel.setVisibility(View.GONE);
                    // getAdapterPosition is read at tap time, so the preview shows the image
                    // currently bound to this holder.
                    Picasso.with(context).load(data.get(getAdapterPosition()).getImage()).into(img);

                }
            });

        }

        @Override
        public void onClick(View view) {
            // Checking the box here gives immediate feedback. notifyDataSetChanged then rebinds
            // every row, so the earlier choice is cleared and this row is ticked through select.
            cb_img.setChecked(true);
            select = getAdapterPosition();
            if (mListener != null) {
                mListener.onItemClick(view, getAdapterPosition(), data.get(getAdapterPosition()));
            }
            notifyDataSetChanged();
        }
    }
}

/*
 * Shows a two-level list of training guide entries flattened into one RecyclerView, with each
 * group followed directly by its children. Group rows and child rows use different layouts, chosen
 * through the adatperType tag set while flattening. Tapping a row with a non-empty type opens a
 * guide screen picked from that type and passes the guideType and isGuide/isSetGuide extras.
 * SUBJECT guides are blocked with a toast when lv is below 4.
 */
package com.garrato.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.activity.GudieIActivity;
import com.garrato.activity.GudieKActivity;
import com.garrato.activity.GudieTActivity;
import com.garrato.base.BaseActivity;
import com.garrato.bean.TrainBean;

import java.util.ArrayList;
import java.util.List;

public class TrainAdapter extends RecyclerView.Adapter<TrainAdapter.MyViewHolder> {

    private Context context;
    List<TrainBean.DataBean> list;
    int lv;

    final int type1 = 1;
    final int type2 = 2;

    public TrainAdapter(Context context, List<TrainBean.DataBean> list, int lv) {
        this.context = context;
        this.lv = lv;
        // A new list is built, so the caller's list is left as it was, but setAdatperType writes
        // onto the caller's items.
        this.list = new ArrayList<>();
        // Flatten groups and their children into one list
        for (TrainBean.DataBean item : list) {
            // Tag 0 marks a group and 1 marks a child. Only one level of children is walked, so
            // deeper entries are not shown.
            item.setAdatperType(0);
            this.list.add(item);
            if (item.getChild() != null) {
                for (TrainBean.DataBean item1 : item.getChild()) {
                    item1.setAdatperType(1);
                    this.list.add(item1);
                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // viewType 1 is type1, a group row using item_train; anything else, a child, uses
        // item_train1.
        if (viewType == 1) {
            holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_train, parent, false));
        } else {
            holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_train1, parent, false));
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // Tag 0 maps to type1 (1) and every other tag to type2 (2), matching the layout choice in
        // onCreateViewHolder.
        if (list.get(position).getAdatperType() == 0) {
            return type1;
        } else {
            return type2;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both layouts must contain a tv_name view; groups and children both show type_name only.
        holder.tv_name.setText(list.get(position).getType_name());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Rows whose type is null or empty do nothing when tapped.
            if (!TextUtils.isEmpty(list.get(getAdapterPosition()).getType())) {
                Intent intent = null;
                // LADING opens GudieTActivity without a guideType extra; every other type except a
                // blocked SUBJECT goes through GudieIActivity or GudieKActivity with one.
                if (TextUtils.equals("LADING", list.get(getAdapterPosition()).getType())) {
                    intent = new Intent(context, GudieTActivity.class);
                } else if (TextUtils.equals("SUBJECT", list.get(getAdapterPosition()).getType())) {
                    // lv is the level given to the constructor; below 4 the tap only shows a toast
                    // and returns, and the context must be a BaseActivity for this cast.
                    if (lv < 4) {
                        ((BaseActivity) context).showToast("用户至少需要升级至4级");
                        return;
                    } else {
                        intent = new Intent(context, GudieKActivity.class);
                        intent.putExtra("guideType", "SUBJECT");
                    }
                } else if (TextUtils.equals("INVOICE", list.get(getAdapterPosition()).getType())) {
                    intent = new Intent(context, GudieIActivity.class);
                    intent.putExtra("guideType", "INVOICE");
                } else if (TextUtils.equals("CONTRACT", list.get(getAdapterPosition()).getType())) {
                    intent = new Intent(context, GudieIActivity.class);
                    intent.putExtra("guideType", "CONTRACT");
                } else if (TextUtils.equals("DETAIL", list.get(getAdapterPosition()).getType())) {
                    intent = new Intent(context, GudieIActivity.class);
                    intent.putExtra("guideType", "DETAIL");
                } else if (TextUtils.equals("APPROVAL", list.get(getAdapterPosition()).getType())) {
                    intent = new Intent(context, GudieIActivity.class);
                    intent.putExtra("guideType", "APPROVAL");
                } else if (TextUtils.equals("XLBANK_SLIPS", list.get(getAdapterPosition()).getType())) {
                    intent = new Intent(context, GudieIActivity.class);
                    intent.putExtra("guideType", "XLBANK_SLIPS");
                } else if (TextUtils.equals("RECEIPT", list.get(getAdapterPosition()).getType())) {
                    intent = new Intent(context, GudieIActivity.class);
                    intent.putExtra("guideType", "RECEIPT");
                } else {
                    // Unlisted types open GudieIActivity with the raw type as guideType, which is
                    // the same intent the named INVOICE to RECEIPT branches build.
                    intent = new Intent(context, GudieIActivity.class);
                    intent.putExtra("guideType", list.get(getAdapterPosition()).getType());
                }
                // These flags are added to every intent that reaches this point, including the one
                // for LADING.
                intent.putExtra("isGuide", false);
                intent.putExtra("isSetGuide", true);
                context.startActivity(intent);
            }
        }
    }
}

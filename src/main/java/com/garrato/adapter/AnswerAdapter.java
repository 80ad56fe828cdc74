/*
 * Lists answer results as numbered rows, each showing a correct or incorrect icon. Only incorrect
 * rows show a view-answer link, which opens AnswerShowActivity with that row's bean and its
 * 1-based number. The list is held by reference, and every row and click reads it by position.
 */
package com.garrato.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.activity.AnswerShowActivity;
import com.garrato.bean.AnswerBean;

import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyViewHolder> {

    private Context context;
    List<AnswerBean.DataBean.ResultBean> list;


    public AnswerAdapter(Context context, List<AnswerBean.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_answer, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows are numbered from 1, so position 0 shows "1".
        holder.tv_id.setText("" +  (position + 1));
        // Only the exact string "Y" counts as correct; null or any other value takes the incorrect
        // branch, and equals on the literal avoids a null dereference.
        if ("Y".equals(list.get(position).getIs_correct())) {
            holder.iv_answer.setImageResource(R.mipmap.mtrue);
            // INVISIBLE rather than GONE keeps the link's space, so correct and incorrect rows
            // keep the same layout.
            holder.tv_look.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_answer.setImageResource(R.mipmap.mfalse);
            holder.tv_look.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_id;
        TextView tv_look;
        ImageView iv_answer;

        public MyViewHolder(View view) {
            super(view);
            tv_id = view.findViewById(R.id.tv_id);
            tv_look = view.findViewById(R.id.tv_look);
            iv_answer = view.findViewById(R.id.iv_answer);
            tv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AnswerShowActivity.class);
                    // putExtra accepts the bean only because ResultBean is Serializable or
                    // Parcelable, which the target activity reads back under the key "bean".
                    intent.putExtra("bean", list.get(getAdapterPosition()));
                    // Addition runs before string concatenation here, so position 2 gives 2 + 1 =
                    // 3 and then "3".
                    intent.putExtra("id", getAdapterPosition() + 1+"");
                    context.startActivity(intent);
                }
            });
        }
    }
}

/*
 * Shows a task's title and up to three explanation lines from Constant.taskBean, then adds a task
 * fragment to R.id.fl_content. A Td_type of "xinao" selects activity_task_t2 and leaves the
 * explanation views unchanged. Any other value, or null, uses activity_task_t and fills them. In
 * guide mode the fragment is a GudieTaskFragment with type fixed to "LADING"; otherwise it is a
 * DoTaskFragment.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.constant.Constant;
import com.garrato.fragment.DoTaskFragment;
import com.garrato.fragment.GudieTaskFragment;

public class TaskTActivity extends TaskActivity {

    /**
     * The binding requires all five views, so both layouts must contain each of them.
     */
    TextView tv_title;
    TextView tv_title1;
    TextView tv_explain1;
    TextView tv_explain2;
    TextView tv_explain3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null Td_type falls to the default layout before equals is reached.
        if (Constant.taskBean.getData().getTd_type()!=null) {
            if (Constant.taskBean.getData().getTd_type().equals("xinao")){
                setContentView(R.layout.activity_task_t2);
            }else {
                setContentView(R.layout.activity_task_t);
            }
        }else {
            setContentView(R.layout.activity_task_t);
        }
        // Binding must follow setContentView, since the views come from whichever layout was
        // chosen.
        ButterKnife.bind(this);
        isGuide = getIntent().getBooleanExtra("isGuide", false);
        isSetGuide = getIntent().getBooleanExtra("isSetGuide", false);
        initData();
    }

    @Override
    public void initData() {
        hideLifeText();
        tv_title.setText(Constant.taskBean.getData().getTask().getTitle());
        tv_title1.setText(Constant.taskBean.getData().getTask().getTitle());
        if (Constant.taskBean.getData().getTd_type()!=null) {
            // For "xinao" the explanation lines are only logged, not shown.
            if (Constant.taskBean.getData().getTd_type().equals("xinao")){
                Log.e("cjn","这个数据"+Constant.taskBean.getData().getTd_type());
            }else {
                if (Constant.taskBean.getData().getTask().getLine().size() > 0)
                    tv_explain1.setText(Constant.taskBean.getData().getTask().getLine().get(0));

                if (Constant.taskBean.getData().getTask().getLine().size() > 1)
                    tv_explain2.setText(Constant.taskBean.getData().getTask().getLine().get(1));

                if (Constant.taskBean.getData().getTask().getLine().size() > 2)
                    tv_explain3.setText(Constant.taskBean.getData().getTask().getLine().get(2));
            }
        }else {
            // Each line is guarded by size: a two-item list fills explain1 and explain2, and
            // explain3 keeps its layout text.
            if (Constant.taskBean.getData().getTask().getLine().size() > 0)
                tv_explain1.setText(Constant.taskBean.getData().getTask().getLine().get(0));

            if (Constant.taskBean.getData().getTask().getLine().size() > 1)
                tv_explain2.setText(Constant.taskBean.getData().getTask().getLine().get(1));

            if (Constant.taskBean.getData().getTask().getLine().size() > 2)
                tv_explain3.setText(Constant.taskBean.getData().getTask().getLine().get(2));
        }

        // The guide type is always "LADING" here, whereas TaskIActivity passes its "guideType"
        // extra.
        if (isGuide||isSetGuide) {
            doTaskFragment = new GudieTaskFragment();
            Bundle args = new Bundle();
            args.putString("type", "LADING");
            args.putBoolean("isGuide", isGuide);
            args.putBoolean("isSetGuide", isSetGuide);
            doTaskFragment.setArguments(args);
        } else {
            doTaskFragment = new DoTaskFragment();
        }
        addFragment(doTaskFragment, R.id.fl_content, "DoTask");
    }
}

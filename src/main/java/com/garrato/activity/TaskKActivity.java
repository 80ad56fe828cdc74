/*
 * Shows one task's entry lines: a horizontal list of the task's lines, and below it a vertical
 * list of labelled header values. The data is read from the static Constant.taskBean. A
 * KeMuFragment goes into R.id.fl_content with the guide flags and type from the intent. When the
 * task has a non-empty first image URL, the action bar label reads "查看影像", and clicking it opens
 * ImageActivity with that URL.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.adapter.KeMuAdapter;
import com.garrato.adapter.KeMuAdapter2;
import com.garrato.constant.Constant;
import com.garrato.fragment.KeMuFragment;
import com.garrato.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目分录
 */
public class TaskKActivity extends TaskActivity {

    /**
     * Vertical list of the header strings; rv_kemu is the horizontal list of task lines.
     */
    RecyclerView recyclerview;
    RecyclerView rv_kemu;
    private String guideType;

    /**
     * Filled by initData; it stays empty when any part of the header chain is null.
     */
    List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_k);
        ButterKnife.bind(this);

        isGuide = getIntent().getBooleanExtra("isGuide", false);
        isSetGuide = getIntent().getBooleanExtra("isSetGuide", false);
        guideType = getIntent().getStringExtra("guideType");
        // Must exist before initData appends to it.
        list = new ArrayList<String>();

        initData();
    }

    @Override
    public void initData() {
        rv_kemu.setHasFixedSize(true);
        rv_kemu.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        KeMuAdapter keMuAdapter = new KeMuAdapter(this, Constant.taskBean.getData().getTask().getLines());
        rv_kemu.setAdapter(keMuAdapter);

        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Header rows are added only when every link from taskBean down to the header is non-null.
        if (Constant.taskBean != null && Constant.taskBean.getData() != null
                && Constant.taskBean.getData().getTask() != null && Constant.taskBean.getData().getTask().getHead() != null) {
            list.add("报销人：" + Constant.taskBean.getData().getTask().getHead().getPerson());
            list.add("标题：" + Constant.taskBean.getData().getTask().getHead().getTitle());
            list.add("说明1：" + Constant.taskBean.getData().getTask().getHead().getExplain());
            list.add("项目：" + Constant.taskBean.getData().getTask().getHead().getProject());
            list.add("对应金额：" + Constant.taskBean.getData().getTask().getHead().getAmount());
            List<String> imagetype = Constant.taskBean.getData().getTask().getHead().getImage_type();
            String substring = "";
            if(imagetype!=null){
                // ["A", "B"].toString() gives "[A, B]", which becomes "A, B"; a null list gives an
                // empty string.
                substring = imagetype.toString().replace("[", "").replace("]","");//去掉List集合中括号
            }

            list.add("此单含有的附件类型：" + substring);
            list.add("说明2：" + Constant.taskBean.getData().getTask().getHead().getExplain2());
        }
        // The label shows only when the first image URL is non-empty, the same value choose()
        // sends to ImageActivity.
        if (Constant.taskBean != null && Constant.taskBean.getData() != null
                && Constant.taskBean.getData().getTask() != null
                && Constant.taskBean.getData().getTask().getImage() != null && Constant.taskBean.getData().getTask().getImage().size() > 0
                && !TextUtils.isEmpty(Constant.taskBean.getData().getTask().getImage().get(0))) {
            showLifeTextAndImg();
        } else {
            hideLifeText();
        }
        KeMuAdapter2 keMuAdapter2 = new KeMuAdapter2(this, list);
        recyclerview.setAdapter(keMuAdapter2);

        // KeMuFragment takes the doTaskFragment slot here, with the guide flags and type as
        // arguments.
        doTaskFragment = new KeMuFragment();
        Bundle args = new Bundle();
        args.putBoolean("isGuide", isGuide);
        args.putBoolean("isSetGuide", isSetGuide);
        args.putString("type", guideType);
        doTaskFragment.setArguments(args);
        addFragment(doTaskFragment, R.id.fl_content, "DoTask");
    }

    public void showLifeTextAndImg() {
        TextView tv_choose = mActionBar.getCustomView().findViewById(R.id.tv_choose);
        tv_choose.setText("查看影像");
        tv_choose.setVisibility(View.VISIBLE);
    }

    /**
     * Bound to the tv_choose click. It passes the first image URL as the "url" extra.
     */
    public void choose() {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("url", Constant.taskBean.getData().getTask().getImage().get(0));
        startActivity(intent);
    }
}

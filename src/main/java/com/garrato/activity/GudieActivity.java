/*
 * Plays a fullscreen first-run guide. An opening panel greets the user by the "name" extra, then
 * go and know step through the dialog image and background pages, driven by flag. know2 opens
 * GudieActivity2 with the is_new extra and closes this screen.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;

public class GudieActivity extends BaseActivity {
    RelativeLayout rl_open;
    TextView tv_show;
    RelativeLayout rl_do;

    ImageView iv_dialog;
    RelativeLayout rl_know;
    Button btn_task;
    Button btn_know2;
    Button btn_know;

    /**
     * Guide step: 1 at start, 2 after the first go, then 3 and 4 as know advances; it stays at 4
     * afterwards.
     */
    int flag;
    int is_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        hideActionBar();
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        rl_open.setVisibility(View.VISIBLE);
        tv_show.setText(String.format("亲爱的“%s”用户您好",getIntent().getStringExtra("name")));
        // Defaults to 1 when the launching intent carries no is_new extra.
        is_new = getIntent().getIntExtra("is_new", 1);
        flag = 1;
    }


    public void button(){//点击弹出任务页
       rl_open.setVisibility(View.GONE);
       rl_do.setVisibility(View.VISIBLE);
    }

    public void go() {//去看看
        // The first call only swaps the dialog image; later calls replace the task panel with the
        // know panel.
        if(flag==1){
            flag=2;
            iv_dialog.setImageResource(R.mipmap.shouye2);
        }else{
            rl_do.setVisibility(View.GONE);
            rl_know.setVisibility(View.VISIBLE);
        }
    }




    public void know(){//知道了
        if(flag==2){
            flag=3;
            rl_know.setBackgroundResource(R.mipmap.index4);
        }else if(flag==3){
            flag=4;
            rl_know.setBackgroundResource(R.mipmap.index5);
        }else if(flag==4){
            btn_task.setVisibility(View.VISIBLE);
            btn_know2.setVisibility(View.VISIBLE);
            btn_know.setVisibility(View.GONE);
            rl_know.setBackgroundResource(R.mipmap.index);
        }
    }

    public void know2(){//去看看
        Intent intent=new Intent(this,GudieActivity2.class);
        intent.putExtra("is_new",is_new);
        startActivity(intent);
        // finish removes the guide, so pressing back does not return to it.
        finish();
    }


}

/*
 * Shows the user's level screen. onCreate requests the level data, and on a successful reply the
 * parsed LevelBean drives setData. setData fills the level number, name, growth and accuracy texts
 * and the description, and picks the images and next-level hint for each level. Levels 1 to 5 show
 * how many tasks and what accuracy the next level needs, while level 6 hides that hint. The all
 * handler opens the level-benefits list.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.LevelBean;
import com.garrato.listener.MyStringCallback;

public class GradeActivity extends BaseActivity {
    TextView tv_growup;
    TextView tv_accuracy;
    TextView tv_description;
    TextView tv_specific;
    TextView tv_lvname;
    TextView tv_lv;
    TextView tv_my;
    ImageView iv_leave;
    ImageView iv_lv;

    /**
     * Null until the level request succeeds; setData reads it and runs only when it is non-null.
     */
    LevelBean levelBean;
    String accuracy;
    int level;
    int complete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        ButterKnife.bind(this);
        initData();
        // initData runs first so the title and back icon show while the request is pending.
        getLevel();
    }

    @Override
    public void initData() {
        setActionBarTitle("我的等级");
        setBack(R.mipmap.back);
    }

    /**
     * Opens GradeEquitiesActivity, which lists the benefits of every level.
     */
    public void all() {//所有等级权益
        startActivity(new Intent(this, GradeEquitiesActivity.class));
    }


    private void getLevel() {
        api.myLevel(new MyStringCallback(this) {
            @Override
            public void formatData(boolean ok, String res, int id) {
                if (ok) {
                    Gson gson = new Gson();
                    levelBean = gson.fromJson(res, LevelBean.class);
                    // A failed parse or empty body skips setData, leaving the layout defaults in
                    // place.
                    if(levelBean!=null){
                        setData();
                    }

                }
            }
        });
    }

    private void setData() {
        level = levelBean.getData().getLevel_data().getId();
        complete = levelBean.getData().getComplete();
        accuracy = levelBean.getData().getCorrect();
        tv_lv.setText(level + "");
        tv_lvname.setText(levelBean.getData().getLevel_data().getName());
        tv_growup.setText(String.format("成长值：%d个任务", complete));
        // The correct rate is shown as the server sends it with a percent sign appended, so "85"
        // becomes "正确率：85%".
        tv_accuracy.setText(String.format("正确率：%s", accuracy) + "%");
        String desc = levelBean.getData().getLevel_data().getDesc();

        // The defaults match level 1, so a level outside 1 to 6 shows the level 1 images and
        // leaves tv_specific as laid out.
        int imageRes = R.mipmap.image_lv1;
        int lvRes = R.mipmap.lv1;

        switch (level) {
            case 1:
                imageRes = R.mipmap.image_lv1;
                lvRes = R.mipmap.lv1;
                // Remaining tasks are the next level's required number minus the completed tasks.
                // The next accuracy fraction is scaled by 100 and truncated to an int. With number
                // 10, complete 7 and accuracy "0.8", the hint reads 3 tasks and 80, and "%正确率" is
                // appended after it.
                String d1 = String.format("离发芽还需%d个任务，且达到%d", levelBean.getData().getNext_level().getNumber() - complete, (int) (Double.parseDouble(levelBean.getData().getNext_level().getAccuracy()) * 100));
                tv_specific.setText(d1 + "%正确率");
                break;
            case 2:
                imageRes = R.mipmap.image_lv2;
                lvRes = R.mipmap.lv2;
                String d2 = String.format("离长叶还需%d个任务，且达到%d", levelBean.getData().getNext_level().getNumber() - complete, (int) (Double.parseDouble(levelBean.getData().getNext_level().getAccuracy()) * 100));
                tv_specific.setText(d2 + "%正确率");
                break;
            case 3:
                imageRes = R.mipmap.image_lv3;
                lvRes = R.mipmap.lv3;
                String d3 = String.format("离生茎还需%d个任务，且达到%d", levelBean.getData().getNext_level().getNumber() - complete, (int) (Double.parseDouble(levelBean.getData().getNext_level().getAccuracy()) * 100));
                tv_specific.setText(d3 + "%正确率");
                break;
            case 4:
                imageRes = R.mipmap.image_lv4;
                lvRes = R.mipmap.lv4;
                String d4 = String.format("离开花还需%d个任务，且达到%d", levelBean.getData().getNext_level().getNumber() - complete, (int) (Double.parseDouble(levelBean.getData().getNext_level().getAccuracy()) * 100));
                tv_specific.setText(d4 + "%正确率");
                break;
            case 5:
                imageRes = R.mipmap.image_lv5;
                lvRes = R.mipmap.lv5;
                String d5 = String.format("离结果还需%d个任务，且达到%d", levelBean.getData().getNext_level().getNumber() - complete, (int) (Double.parseDouble(levelBean.getData().getNext_level().getAccuracy()) * 100));
                tv_specific.setText(d5 + "%正确率");
                break;
            case 6:
                imageRes = R.mipmap.image_lv6;
                lvRes = R.mipmap.lv6;
                // The top level has no next step, so the hint is hidden but keeps its space in the
                // layout.
                tv_specific.setVisibility(View.INVISIBLE);
                break;
        }


        iv_leave.setBackgroundResource(imageRes);
        iv_lv.setBackgroundResource(lvRes);

        // Shows the level number, then a space, then the benefit text.
        tv_my.setText(level + " " + levelBean.getData().getLevel_data().getProfit_text());
        tv_description.setText(desc);

    }

}

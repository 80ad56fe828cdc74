/*
 * Runs a guided practice task on the shared Task pages and checks each answer against the expected
 * one before moving on. judgeNextPage finds the current rule field through Task.pointerMap and
 * Task.pointerContentMap and compares it with what the page recorded in Task.dataMap. A wrong
 * answer opens an error dialog whose text depends on the errorFlag count. A right answer moves the
 * ViewPager forward, asks getNextPage for more, or at lastPointer opens the completion dialog.
 * commitData then submits by type, and showError's button picks the next screen from type and the
 * argument flags.
 */
package com.garrato.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrato.MainActivity;
import com.garrato.R;
import com.garrato.activity.GudieIActivity;
import com.garrato.activity.KProblemsActivity;
import com.garrato.bean.EasyBean;
import com.garrato.bean.ResultBean;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Task;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 引导模版Fragment
 */

public class GudieTaskFragment extends DoTaskFragment implements ViewPager.OnPageChangeListener {

    /**
     * Guide kind from the arguments ("LADING", "INVOICE" or "SUBJECT"); it is both the submit
     * parameter and the key that picks the screen opened after completion.
     */
    String type;
    boolean isGuide;
    boolean isSetGuide;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be supplied: a null Bundle here throws on the first read.
        type = getArguments().getString("type");
        isGuide = getArguments().getBoolean("isGuide");
        isSetGuide = getArguments().getBoolean("isSetGuide");
    }

    /**
     * Counts consecutive wrong tries on the current check: 1 shows the long explanation, 2 or more
     * show the short hint, and a correct answer resets it to 0.
     */
    int errorFlag = 0;

    @Override
    public void judgeNextPage() {
        if (listener != null && listener.nextOnClick()) {

            //关闭键盘
            Utils.closeKeyboard(mActivity);


            // Pointers are refreshed only while currentPager indexes an existing pager; past the
            // end the previous field pointers are kept.
            if(currentPager<Task.listPagers.size())
            {
                currentTypePointer = Task.pointerMap.get(currentPager);
                currentTypeContentPointer = Task.pointerContentMap.get(currentPager);
            }

            TaskBean.TaskDataBean.RuleBean ruleBean = rule.get(currentTypePointer);
            List<TaskBean.TaskDataBean.RuleBean.RuleDataBean> data = ruleBean.getData();
            // The ResultBean that getTail picks for this page holds the title plus the value (and
            // optional second value) the user entered.
            Map.Entry<String, ResultBean> tail = getTail(Task.dataMap, currentPager);
            //如果标题包含“图片中共有几张XX”，则判断value是否为1
            if (tail.getValue().getTitle().contains("图片中共有几张" + ruleBean.getName())) {
                if (!tail.getValue().getValue().equals("1")) {
                    errorFlag ++;
                    if(errorFlag==1)
                    {
                        showError("此处填写不正确，请重新填写。（实战训练中填写不正确会有提示，且无法通过。在真正的实战中则没有任何提示，所以填写过程中需要认真，仔细填写。在实战中，完成任务后经过审核为不正确则不能获得报酬，连续错误不仅影响报酬还会有相应的惩罚措施）","明白了，我会认真填写",false);
                    }else if(errorFlag>1){
                        showError("根据影像显示，此影像中只有一张"+ruleBean.getName(),"知道了",false);
                    }
                    // Returning without advancing keeps the user on the same page until the answer
                    // matches.
                    return;
                }
            } else {
                //不是判断数量

                //如果是不需要填写的，那么true_value为close
                String trueValue =data.get(currentTypeContentPointer).getTrue_value();
                // "close" and "close,close" mark fields that should stay blank, so they are
                // compared as "" and only an empty entry passes.
                if("close".equals(trueValue)||"close,close".equals(trueValue))
                {
                    trueValue = "";
                }
                //获得当前填写的值
                String eqValue= tail.getValue().getValue();
                // A second value is joined with a comma: value "a" and value1 "b" give "a,b",
                // which must equal true_value character for character.
                if(!TextUtils.isEmpty(tail.getValue().getValue1()))
                {
                    eqValue = eqValue+","+tail.getValue().getValue1();
                }
                //本地填写值不等于正确值时提示错误
                if (!trueValue.equals(eqValue)) {
                    errorFlag ++;
                    if(errorFlag==1)
                    {
                        // Index 0 is the first-error message and index 1 the repeat message, so
                        // every field's list needs at least two entries.
                        showError(data.get(currentTypeContentPointer).getBills_wrong_message().get(0),"明白了，我会认真填写",false);
                    }else if(errorFlag>1){
                        showError(data.get(currentTypeContentPointer).getBills_wrong_message().get(1),"知道了",false);
                    }
                    return;
                }
            }
            errorFlag = 0;
            // The last page, once its answer is checked, goes to completion.
            if (lastPointer == currentPager) {
                //完成页面的提交
                showCompleteDialog();
                return;
            }
            // Pointers are taken from the page being left, then the pre-increment keeps
            // currentPager equal to the shown item and only that page's next button is wired.
            if (currentPager + 1 < Task.listPagers.size()) {

                currentTypePointer = Task.pointerMap.get(currentPager);
                currentTypeContentPointer = Task.pointerContentMap.get(currentPager);

                viewpager.setCurrentItem(++currentPager);
                Task.listPagers.get(currentPager).setNextOnClickListener();
            } else {
                // With no built pager left, the content pointer moves to the next field and
                // getNextPage supplies the following page.
                currentTypeContentPointer++;
                getNextPage();
            }
        }
    }


    @Override
    protected void commitData() {
        // On a response the open dialog is closed, the reply is parsed with Gson and the server
        // message is shown with isGuide true, so its button navigates; a failed call or empty data
        // shows nothing.
        api.commitGuideTask(type, new MyStringCallback(mActivity) {
            @Override
            public void formatData(boolean isResponse, String str, int code) {
                if (isResponse) {
                    dialog.dismiss();
                    EasyBean easyBean = new Gson().fromJson(str, EasyBean.class);
                    if (easyBean != null && easyBean.getData() != null) {
                        showError(easyBean.getData().getMessage(),"知道了",true);

                    }
                }
            }
        });
    }
    /**
     * isGuide为true时表示任务已提交，点击后跳转并关闭当前页面
     */
    private void showError(String message,String btnContent, final boolean isGuide) {
        DialogUtils dialogUtils = new DialogUtils();
        View commitView = View.inflate(mActivity, R.layout.dialog_show, null);
        // The new dialog replaces the shared dialog field, which the button handler below
        // dismisses and clears.
        dialog = dialogUtils.showDialog(mActivity, commitView, R.style.Theme_AppCompat_Dialog, false);
        Button btn_commit =  commitView.findViewById(R.id.btn_commit);
        TextView tv_title =  commitView.findViewById(R.id.tv_title);
        tv_title.setText(message);
        btn_commit.setText(btnContent);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This parameter shadows the field; the field is read as
                // GudieTaskFragment.this.isGuide.
                if(isGuide)
                {
                    //完成设置引导
                    if(isSetGuide)
                    {
                        if("SUBJECT".equals(type))
                        {
                            //进入科目设置页面
                            Intent intent = new Intent(mActivity, KProblemsActivity.class);
                            startActivity(intent);
                        }
                    }else{
                        if(GudieTaskFragment.this.isGuide&&"LADING".equals(type))
                        {
                            // The flag key is the stored "myPhone" string plus "is_new"; finishing
                            // LADING writes "2" and opens the INVOICE guide, finishing INVOICE
                            // writes "0" and opens the main screen.
                            Utils.putString(mActivity,Utils.getString(mActivity,"myPhone","")+"is_new","2");
                            //进入查看发票引导
                            Intent intent = new Intent(mActivity, GudieIActivity.class);
                            intent.putExtra("guideType","INVOICE");
                            intent.putExtra("isGuide",true);
                            startActivity(intent);
                        }else if(GudieTaskFragment.this.isGuide&&"INVOICE".equals(type)) {
                            Utils.putString(mActivity,Utils.getString(mActivity,"myPhone","")+"is_new","0");

                            //进入主页面
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            startActivity(intent);
                        }else if(GudieTaskFragment.this.isGuide&&"SUBJECT".equals(type)){
                            //进入科目设置页面
                            Intent intent = new Intent(mActivity, KProblemsActivity.class);
                            intent.putExtra("isGuide",true);
                            startActivity(intent);
                        }
                    }
                    // After any navigation the dialog is cleared and the activity finished, so
                    // Back does not return to the finished guide.
                    dialog.dismiss();
                    dialog = null;
                    mActivity.finish();
                }else{
                    // A plain error just closes the dialog and leaves the user on the page.
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }
}

/*
 * Builds and runs the subject-entry task: one ViewPager page for each pair of task line and rule
 * field, with the pages held in the shared Task collections. In guide modes initData also flattens
 * the expected answers and error texts into mData in the same order, so mData.get(currentPager)
 * belongs to the shown page. judgeNextPage checks that answer when a guide flag is set and then
 * advances or opens the completion dialog. previous steps back, and removeOldData trims the shared
 * maps to the pages reached so far. commitData sends guide submissions by type; other submissions
 * go to DoTaskFragment, and showErroe routes the user after a guide submit.
 */
package com.garrato.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrato.MainActivity;
import com.garrato.R;
import com.garrato.activity.GudieIActivity;
import com.garrato.activity.KProblemsActivity;
import com.garrato.adapter.MyPageAdapter;
import com.garrato.base.BasePager;
import com.garrato.bean.EasyBean;
import com.garrato.bean.ResultBean;
import com.garrato.bean.RuleDataBeanC;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Constant;
import com.garrato.constant.Task;
import com.garrato.listener.MyStringCallback;
import com.garrato.page.TaskDatePager;
import com.garrato.page.TaskEditPager;
import com.garrato.page.TaskEnterPager;
import com.garrato.page.TaskImagePager;
import com.garrato.page.TaskListPager;
import com.garrato.page.TaskPullDownListNeedShowPager;
import com.garrato.page.TaskPullDownListPager;
import com.garrato.page.TaskTimeStartEndPager;
import com.garrato.page.TaskWhetherPager;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 科目Fragment
 */

public class KeMuFragment extends DoTaskFragment {

    boolean isGuide;
    boolean isSetGuide;
    /**
     * Expected answer and error texts per page, filled only in guide modes; index i*fields+j
     * matches pager order.
     */
    List<TaskBean.TaskDataBean.RuleBean.RuleDataBean> mData;
    /**
     * Fields of the first rule, reused as the column layout for every task line.
     */
    List<TaskBean.TaskDataBean.RuleBean.RuleDataBean> data;
    String type;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isGuide = getArguments().getBoolean("isGuide");
        this.isSetGuide = getArguments().getBoolean("isSetGuide");
        type = getArguments().getString("type");
    }

    @Override
    public void initData() {
        // Fresh static collections so pages and answers from an earlier task do not carry over;
        // other pages read these same fields.
        Task.listPagers = new ArrayList<>();
        Task.pointerMap = new LinkedHashMap<>();
        Task.pointerContentMap = new LinkedHashMap<>();
        //记录pager对应的每一个填写的数据
        Task.dataMap = new LinkedHashMap<>();
        // Only the first rule is used, and its fields repeat for each line.
        TaskBean.TaskDataBean.RuleBean ruleBean = Constant.taskBean.getData().getRule().get(0);
        List<List<TaskBean.TaskDataBean.Task.LinesBean>> lines = Constant.taskBean.getData().getTask().getLines();
        List<List<String>> true_value=null;
        List<List<List<String>>> bills_wrong_message =null;
        // Expected answers are fetched only when a guide flag is set; otherwise they stay null,
        // and the loop reads them only under the same condition.
        if(isGuide||isSetGuide) {
            mData = new ArrayList();
            true_value = Constant.taskBean.getData().getTask().getTrue_value();
        bills_wrong_message = Constant.taskBean.getData().getTask().getBills_wrong_message();
    }
        data = ruleBean.getData();
        for (int i = 0; i < lines.size(); i++) {
            List<String> values = null;
            List<List<String>> wrongs = null;
            if(isGuide||isSetGuide) {
                // Row i of the expected values and error texts must have an entry for every field
                // index j used below.
                values =true_value.get(i);
                wrongs=bills_wrong_message.get(i);
            }
            for (int j = 0; j < data.size(); j++) {
                TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean = data.get(j);
                //记录正确答案
                if(isGuide||isSetGuide) {
                    // A separate bean stores the answer, because the rule's own field beans are
                    // shared by every line.
                    TaskBean.TaskDataBean.RuleBean.RuleDataBean dataBean =new TaskBean.TaskDataBean.RuleBean.RuleDataBean();
                    dataBean.setTrue_value(values.get(j));
                    dataBean.setBills_wrong_message(wrongs.get(j));
                    mData.add(dataBean);
                }


                BasePager basePager = null;
                // task_line needs an entry for each line index; a null entry leaves the id as "".
                TaskBean.TaskDataBean.Task.TaskLine taskLine = Constant.taskBean.getData().getTask().getTask_line().get(i);
                //获取当前行id
                String id = "";
                if (taskLine != null) {
                    id = taskLine.getId();
                }
                // The field type picks the page class; an unlisted type leaves basePager null, and
                // that null is still added so indexes stay aligned with mData.
                switch (ruleDataBean.getType()) {
                    case "single_image":
                        basePager = new TaskImagePager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                    case "select":
                        //科目数据为空时重新赋值，防止丢失
                        RuleDataBeanC ruleDataBeanC = (RuleDataBeanC) ruleDataBean;
                        if (ruleDataBeanC.getData() == null || ruleDataBeanC.getData().isEmpty()) {
                            ruleDataBeanC.setData(Constant.taskBean.getData().getTask().getSubject());
                        }
                        basePager = new TaskPullDownListPager(mActivity, ruleDataBean, i, id, true, false ,true);
                        break;
                    case "number":
                        basePager = new TaskEditPager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                    case "date":

                        basePager = new TaskDatePager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                    case "multi_select":
                        basePager = new TaskPullDownListNeedShowPager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                    case "text":
                        //重新赋值自己提供的文本，防止丢失
                        if (taskLine != null) {
                            // The line's summary becomes the text field's default value before the
                            // page is built.
                            ruleDataBean.setDefaultX(taskLine.getSummary());
                        }
                        basePager = new TaskEditPager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                    case "perc":
                        basePager = new TaskEditPager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                    case "fpItem_select":
                        basePager = new TaskPullDownListNeedShowPager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                    case "date_combin":
                        basePager = new TaskTimeStartEndPager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                    case "radio":
                        basePager = new TaskWhetherPager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                    case "project_string":
                        basePager = new TaskListPager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                    case "enter":
                        basePager = new TaskEnterPager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                    case "project_select":
                        basePager = new TaskListPager(mActivity, ruleDataBean, i, id, true, false);
                        break;
                }
                Task.listPagers.add(basePager);
            }
        }
        // The toggle expands or collapses rl_content through expand.
        handle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                expand(isChecked, handle, rl_content);
            }
        });
        adapter = new MyPageAdapter(Task.listPagers);
        viewpager.addOnPageChangeListener(this);
        // The first-page wiring below needs at least one line and one field; an empty task throws
        // an index error.
        viewpager.setAdapter(adapter);
        //第一页设置监听
        Task.listPagers.get(0).setNextOnClickListener();
    }


    @Override
    public void judgeNextPage() {
        if (listener != null && listener.nextOnClick()) {
            //关闭键盘
            Utils.closeKeyboard(mActivity);
            //判断是否是引导
            if (isGuide||isSetGuide) {
                // The expected answer comes from the page index, using the line-major order set up
                // in initData.
                String trueValue =mData.get(currentPager).getTrue_value();
                if("close".equals(trueValue)||"close,close".equals(trueValue))
                {
                    trueValue = "";
                }
                // Only the primary value is compared here, against the "close"-normalised expected
                // value.
                if (!trueValue.equals(getTail(Task.dataMap, currentPager).getValue().getValue())) {
                    errorFlag ++;
                    // The first miss shows error text 0, later misses show text 1, and the return
                    // keeps the user on the page.
                    if(errorFlag==1)
                    {
                        showErroe(mData.get(currentPager).getBills_wrong_message().get(0),"明白了，我会认真填写",false);
                    }else if(errorFlag>1){
                        showErroe(mData.get(currentPager).getBills_wrong_message().get(1),"知道了",false);
                    }
                    return;
                }
            }
            // Reaching here means the answer passed, or no guide check applies, so the miss count
            // starts over.
            errorFlag = 0;
            //最后一页，答案核对后提交
            if (currentPager == Task.listPagers.size() - 1) {
                showCompleteDialog();
                return;
            }
            // Pre-increment keeps currentPager equal to the displayed item before that page's next
            // button is wired.
            viewpager.setCurrentItem(++currentPager);
            //为当前viewPager的nextBtn设置监听器
            Task.listPagers.get(currentPager).setNextOnClickListener();
        }
    }

    /**
     * Consecutive wrong answers on the current page; it is reset to 0 once a check passes.
     */
    int errorFlag = 0;
    @Override
    public void previous() {
        // Moves back one item and rewires the next button, since only the displayed page's button
        // is hooked to judgeNextPage.
        viewpager.setCurrentItem(--currentPager);
        //为当前viewPager的nextBtn设置监听器
        Task.listPagers.get(currentPager).setNextOnClickListener();
    }

    /**
     * isGuide为true时表示任务已提交，点击后跳转并关闭当前页面
     */
    private void showErroe(String message, String btnContent, final boolean isGuide) {
        DialogUtils dialogUtils = new DialogUtils();
        View commitView = View.inflate(mActivity, R.layout.dialog_show, null);
        // The dialog goes into the shared dialog field, which the click handler dismisses and
        // clears.
        dialog = dialogUtils.showDialog(mActivity, commitView, R.style.Theme_AppCompat_Dialog, false);
        Button btn_commit =  commitView.findViewById(R.id.btn_commit);
        TextView tv_title =  commitView.findViewById(R.id.tv_title);
        tv_title.setText(message);
        btn_commit.setText(btnContent);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parameter is true only for the post-submit message; the field flag is read
                // as KeMuFragment.this.isGuide.
                if(isGuide)
                {
                    //完成设置引导
                    if(isSetGuide)
                    {
                        // In set-guide mode only the SUBJECT guide opens the subject settings,
                        // without the guide extra.
                        if("SUBJECT".equals(type))
                        {
                            //进入科目设置页面
                            Intent intent = new Intent(mActivity, KProblemsActivity.class);
                            startActivity(intent);
                        }
                    }else{
                        if(KeMuFragment.this.isGuide&&"LADING".equals(type))
                        {
                            // The key is the stored "myPhone" string plus "is_new"; LADING writes
                            // "2" before opening the INVOICE guide, and INVOICE writes "0" before
                            // opening the main screen.
                            Utils.putString(mActivity,Utils.getString(mActivity,"myPhone","")+"is_new","2");
                            //进入查看发票引导
                            Intent intent = new Intent(mActivity, GudieIActivity.class);
                            intent.putExtra("guideType","INVOICE");
                            intent.putExtra("isGuide",true);
                            startActivity(intent);
                        }else if(KeMuFragment.this.isGuide&&"INVOICE".equals(type)) {
                            Utils.putString(mActivity,Utils.getString(mActivity,"myPhone","")+"is_new","0");

                            //进入主页面
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            startActivity(intent);
                        }else if(KeMuFragment.this.isGuide&&"SUBJECT".equals(type)){
                            //进入科目设置页面
                            Intent intent = new Intent(mActivity, KProblemsActivity.class);
                            intent.putExtra("isGuide",true);
                            startActivity(intent);
                        }
                    }
                    // After routing, the activity is finished so the completed guide is not left
                    // on the back stack.
                    dialog.dismiss();
                    dialog = null;
                    mActivity.finish();
                }else{
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }


    /**
     * 重用时移除旧数据
     */
    @Override
    public void removeOldData() {
        // The dataMap and pointer map entries for the first currentPager+1 pages are kept in
        // insertion order and the rest are dropped; with currentPager 2 the first 3 entries
        // survive, and a shorter map is copied whole.
        lastPointer = -1;
        LinkedHashMap<String, ResultBean> map = new LinkedHashMap<>();
        Iterator<Map.Entry<String, ResultBean>> iterator = Task.dataMap.entrySet().iterator();
        int number = 0;
        while (number < currentPager + 1) {
            if (iterator.hasNext()) {
                Map.Entry<String, ResultBean> entry = iterator.next();
                map.put(entry.getKey(), entry.getValue());
            }
            number++;
        }
        Task.dataMap = map;
        // repetitionPointer is taken from the currentType of the entry getTail returns for the
        // trimmed map.
        repetitionPointer = getTail(Task.dataMap).getValue().getCurrentType();

        // The page-to-rule pointers are trimmed to the same currentPager+1 entries as dataMap.
        LinkedHashMap<Integer, Integer> pointerMap = new LinkedHashMap<>();
        Iterator<Map.Entry<Integer, Integer>> pointerIterator = Task.pointerMap.entrySet().iterator();
        number = 0;
        while (number < currentPager + 1) {
            if (pointerIterator.hasNext()) {
                Map.Entry<Integer, Integer> entry = pointerIterator.next();
                pointerMap.put(entry.getKey(), entry.getValue());
            }
            number++;
        }
        Task.pointerMap = pointerMap;

        // The page-to-field pointers are trimmed the same way, so all three maps describe the same
        // pages.
        LinkedHashMap<Integer, Integer> pointerContentMap = new LinkedHashMap<>();
        Iterator<Map.Entry<Integer, Integer>> entryIterator = Task.pointerContentMap.entrySet().iterator();
        number = 0;
        while (number < currentPager + 1) {
            if (entryIterator.hasNext()) {
                Map.Entry<Integer, Integer> entry = entryIterator.next();
                pointerContentMap.put(entry.getKey(), entry.getValue());
            }
            number++;
        }
        Task.pointerContentMap = pointerContentMap;

    }

    @Override
    protected void commitData() {
        // Guide modes submit with the guide type and show the server's message in a routing
        // dialog; normal tasks use DoTaskFragment's submission.
        if(isGuide||isSetGuide) {
            api.commitGuideTask(type, new MyStringCallback(mActivity) {
                @Override
                public void formatData(boolean isResponse, String str, int code) {
                    if (isResponse) {
                        // The dialog open before the submit is closed before the result dialog
                        // replaces it.
                        dialog.dismiss();
                        EasyBean easyBean = new Gson().fromJson(str, EasyBean.class);
                        if (easyBean != null && easyBean.getData() != null) {
                            showErroe(easyBean.getData().getMessage(),"知道了",true);
                        }
                    }
                }
            });
        }else{
            super.commitData();
        }
    }
}

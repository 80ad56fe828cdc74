/*
 * Shows one row per invoice item and collects an answer per item, either a tax rate choice or a
 * free string depending on the rule type, then stores the answers as one comma-separated value in
 * Task.dataMap. initData reads the item names from the INVOICE_<currentType>_fpItem entry and
 * builds the adapter that matches the rule type, seeding it with the earlier answer split on
 * commas. The next handler reads the answers back from that same adapter. When the switch is on it
 * requires one answer per item, and it calls removeOldData when the value has changed.
 */
package com.garrato.page;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.garrato.R;
import com.garrato.adapter.TaxListAdtpter;
import com.garrato.adapter.TaxRateListAdtpter;
import com.garrato.base.BaseActivity;
import com.garrato.base.BasePager;
import com.garrato.bean.ResultBean;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Task;
import com.garrato.listener.NextOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class TaskListPager extends BasePager {
  RecyclerView recycelView;

  TaxRateListAdtpter taxRateListAdtpter;

  TaxListAdtpter taxListAdtpter;

/**
 * Item names from the fpItem entry; when the switch is on, their count is the number of answers
 * required.
 */
String[] split;

  /**
   * Rule type, set in initData; only project_select and project_string get an adapter, and the
   * next handler switches on the same value.
   */
  String type;
  public TaskListPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int currentType, String mapKey, boolean ischeck, boolean showRemark) {
    super(activity, ruleDataBean, currentType, mapKey, ischeck, showRemark);

  }

  public TaskListPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int currentType, boolean ischeck, boolean showRemark) {
    super(activity, ruleDataBean, currentType, ischeck, showRemark);

  }

  @Override
  public View initView() {
    return View.inflate(mActivity, R.layout.pager_task_list, null);
  }

  @Override
  public void initData() {
    recycelView.setHasFixedSize(true);//保持所有view尺寸一样
    recycelView.setLayoutManager(new LinearLayoutManager(mActivity));
    // Example: currentType 2 gives the key INVOICE_2_fpItem.
    String questionType = "INVOICE_*_fpItem".replace("*", currentType+"");
       split = Task.dataMap.get(questionType).getValue().split(",");
    type=ruleDataBean.getType();
    String value = "";
    if (Task.dataMap.containsKey(mapKey)) {
      value = Task.dataMap.get(mapKey).getValue();
    }
    // Any other type sets no adapter, and the next handler then leaves endData empty.
    switch (type) {
      case "project_select":
        taxRateListAdtpter = new TaxRateListAdtpter(mActivity, split, value.split(","),ruleDataBean);
        recycelView.setAdapter(taxRateListAdtpter);
        break;
      case "project_string":
        taxListAdtpter = new TaxListAdtpter(mActivity, split, value.split(","),ruleDataBean);
        recycelView.setAdapter(taxListAdtpter);
        break;
    }
    setNextOnClickListener();
  }

  @Override
  public void setNextOnClickListener() {
    getFragment().setNextOnClickListener(new NextOnClickListener() {
      @Override
      public boolean nextOnClick() {
        List<String> list=new ArrayList<>();
        String endData="";
        switch (type) {
          case "project_select":
            list.addAll(taxRateListAdtpter.getList());
            // List.toString gives "[x, y]", so stripping the brackets leaves "x, y"; the spaces
            // are removed before storing.
            endData=list.toString().replace("[", "").replace("]", "");
            break;
          case "project_string":
            list.addAll(taxListAdtpter.getList());
            endData=list.toString().replace("[", "").replace("]", "");
            break;
        }
        if (sb_switch.isChecked()){
          // Example: three items with two answers fails the size check even though endData is not
          // empty.
          if (TextUtils.isEmpty(endData)||list.size()!=split.length) {
            ((BaseActivity) mActivity).showToast(R.string.empty);
            return false;
          }
        }
        // The comparison uses the space-free form, which is what gets stored, so an unchanged
        // answer does not trigger removeOldData.
        if (Task.dataMap.containsKey(mapKey)&&!endData.replaceAll(" ", "").equals(Task.dataMap.get(mapKey).getValue())){
          getFragment().removeOldData();
        }
        Task.dataMap.put(mapKey, new ResultBean(mapKey, endData.replaceAll(" ", "").replaceAll(" ", "[").replaceAll(" ", "]"), ruleDataBean.getName(), currentType));
        return true;
      }
    });
  }

}

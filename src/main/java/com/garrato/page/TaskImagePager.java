/*
 * Shows a horizontal list of image options for one rule and records the chosen option's value in
 * the shared Task.dataMap under mapKey. initData reads any earlier answer from the map and uses it
 * to seed both the adapter and the choice field, then replaces choice on every item tap.
 * setNextOnClickListener wires the switch and the fragment's next button: any toggle clears
 * choice, and next is refused while the switch is on and nothing is chosen. initData dereferences
 * list, so it needs the view binding to have run first.
 */
package com.garrato.page;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.garrato.R;
import com.garrato.adapter.ImageAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.base.BasePager;
import com.garrato.bean.ResultBean;
import com.garrato.bean.RuleDataBeanC;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Task;
import com.garrato.listener.ListItemClickListener;
import com.garrato.listener.NextOnClickListener;

import java.io.Serializable;

public class TaskImagePager extends BasePager {
  RecyclerView list;

  private ImageAdapter imageAdapter;

  /**
   * Current answer value: it starts as the stored answer or empty, is replaced on each tap, and is
   * reset to empty on every switch change.
   */
  String choice;

  public TaskImagePager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int currentType, String mapKey, boolean ischeck, boolean showRemark) {
    super(activity, ruleDataBean, currentType, mapKey, ischeck, showRemark);

  }

  public TaskImagePager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int currentType, boolean ischeck, boolean showRemark) {
    super(activity, ruleDataBean, currentType, ischeck, showRemark);

  }

  @Override
  public View initView() {
    return View.inflate(mActivity, R.layout.pager_task_image, null);
  }

  @Override public void initData() {
    list.setHasFixedSize(true);//保持所有view尺寸一样
    list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    // An empty string stands for no earlier answer and is what the adapter receives as its
    // preselected value.
    String value = "";
    if (Task.dataMap.containsKey(mapKey)) {
      value = Task.dataMap.get(mapKey).getValue();
    }
    choice = value;
    imageAdapter = new ImageAdapter(mActivity, ruleDataBean,  value);
    list.setAdapter(imageAdapter);

    imageAdapter.setOnItemClickListener(new ListItemClickListener() {
      @Override public void onItemClick(View view, int position, Serializable object) {
          // The adapter hands back the tapped item as a Serializable, and this cast requires it to
          // be a RuleDataBeanC.DataBean.
          RuleDataBeanC.DataBean bean = (RuleDataBeanC.DataBean) object;
          choice = bean.getValue();
      }
    });
    setNextOnClickListener();
  }



  @Override
  public void setNextOnClickListener() {
    // Toggling either way discards the selection, so after switching on the user must tap an item
    // again before next is accepted.
    sb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        choice = "";
      }
    });
    getFragment().setNextOnClickListener(new NextOnClickListener() {
      @Override public boolean nextOnClick() {
        // Returning false keeps the user on this page; for example, switch on with choice "" shows
        // the empty toast and stores nothing.
        if (sb_switch.isChecked()&&TextUtils.isEmpty(choice)) {
          ((BaseActivity) mActivity).showToast(R.string.empty);
          return false;
        }
        // With the switch off, whatever choice currently holds is stored, overwriting any earlier
        // answer.
        Task.dataMap.put(mapKey, new ResultBean(mapKey, choice, ruleDataBean.getName(), currentType));
        return true;
      }
    });
  }
}

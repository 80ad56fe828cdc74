/*
 * Lets the user build a list of values picked from the rule's options through a bottom menu. The
 * values are shown in a horizontal list, where tapping an entry removes it, and are stored
 * comma-joined in Task.dataMap. strList is the one backing list shared by the picker, the tap
 * removal, the switch handler and the next handler, and each change is pushed to the adapter with
 * setListData. Turning the switch off empties the list and text and disables the more button, so
 * the stored value becomes empty. initData creates strList, so the switch handler and more rely on
 * it having run.
 */
package com.garrato.page;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.adapter.ReimbursementMattersAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.base.BasePager;
import com.garrato.bean.ResultBean;
import com.garrato.bean.RuleDataBeanC;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Task;
import com.garrato.listener.DialogItemListener2;
import com.garrato.listener.ListItemClickListener;
import com.garrato.listener.NextOnClickListener;
import com.garrato.utils.SpacesItemDecoration;
import com.garrato.view.BottomMenuDialog3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskPullDownListNeedShowPager extends BasePager {
  ImageView iv_more;
  TextView tv_input;
  RecyclerView list;

  private ReimbursementMattersAdapter reimbursementMattersAdapter;
  private List<String> strList;

  public TaskPullDownListNeedShowPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int currentType, boolean ischeck, boolean showRemark) {
    super(activity, ruleDataBean, currentType, ischeck, showRemark);

    // The default text and the hint are applied only when the rule supplies non-empty ones;
    // otherwise the layout's own values stay.
    if (!TextUtils.isEmpty(ruleDataBean.getDefaultX())) {
      tv_input.setText(ruleDataBean.getDefaultX());
    }
    if (!TextUtils.isEmpty(ruleDataBean.getPlaceholder())) {
      tv_input.setHint(ruleDataBean.getPlaceholder());
    }
  }

  public TaskPullDownListNeedShowPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int currentType, String mapKey, boolean ischeck, boolean showRemark) {
    super(activity, ruleDataBean, currentType, mapKey, ischeck, showRemark);

    if (!TextUtils.isEmpty(ruleDataBean.getDefaultX())) {
      tv_input.setText(ruleDataBean.getDefaultX());
    }
    if (!TextUtils.isEmpty(ruleDataBean.getPlaceholder())) {
      tv_input.setHint(ruleDataBean.getPlaceholder());
    }
  }

  @Override
  public View initView() {
    return View.inflate(mActivity, R.layout.pager_task_pulldown_list_needshow, null);
  }

  @Override
  public void initData() {
    strList = new ArrayList<>();

    list.setHasFixedSize(true);//保持所有view尺寸一样
    list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    list.addItemDecoration(new SpacesItemDecoration(15));
    reimbursementMattersAdapter = new ReimbursementMattersAdapter(mActivity, strList);
    list.setAdapter(reimbursementMattersAdapter);

    reimbursementMattersAdapter.setOnItemClickListener(new ListItemClickListener() {
      @Override public void onItemClick(View view, int position, Serializable object) {
        // position indexes strList directly, so the adapter's positions must follow the list
        // order.
        strList.remove(position);
        reimbursementMattersAdapter.setListData(strList);
      }
    });

    setNextOnClickListener();
  }



  @Override
  public void setNextOnClickListener() {
    sb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          iv_more.setEnabled(true);
        } else {
          tv_input.setText("");
          iv_more.setEnabled(false);
          strList.clear();
          reimbursementMattersAdapter.setListData(strList);
        }
      }
    });
    getFragment().setNextOnClickListener(new NextOnClickListener() {
      @Override
      public boolean nextOnClick() {
        // Switch on with nothing picked blocks next; with the switch off an empty list is
        // accepted.
        if (sb_switch.isChecked()&&strList.size()==0) {
          ((BaseActivity) mActivity).showToast(R.string.empty);
          return false;
        }
        StringBuffer buffer = new StringBuffer();

        // Joining happens only with the switch on, so with it off an empty string is stored. The
        // check above guarantees at least one entry, so there is always a trailing comma to
        // delete: for example, [a, b] gives "a,b," and then "a,b".
        if (sb_switch.isChecked()) {
          Iterator<String> iterator = strList.iterator();
          while (iterator.hasNext()) {
            String s = iterator.next();
            buffer.append(s + ",");
          }
          buffer.deleteCharAt(buffer.length() - 1);
        }

        // A changed value makes the fragment drop older data before the new value is stored.
        if (Task.dataMap.containsKey(mapKey)&&!buffer.toString().equals(Task.dataMap.get(mapKey).getValue())){
          getFragment().removeOldData();
        }
        Task.dataMap.put(mapKey, new ResultBean(mapKey, buffer.toString(), ruleDataBean.getName(), currentType));

        return true;
      }
    });
  }

  public void more() {
    // The cast requires ruleDataBean to be a RuleDataBeanC; when it has no option list, no menu is
    // shown.
    List<RuleDataBeanC.DataBean> data = ((RuleDataBeanC) ruleDataBean).getData();
    if (data==null) return;
    new BottomMenuDialog3(mActivity, true).setData(data).setOnItemClickListener(new DialogItemListener2() {

      @Override public void onItemClick(Object object) {
        RuleDataBeanC.DataBean bean = (RuleDataBeanC.DataBean) object;
        // Picks are not de-duplicated, so choosing the same option twice adds it twice.
        strList.add(bean.getValue());
        reimbursementMattersAdapter.setListData(strList);
      }
    }).build().show();
  }
}

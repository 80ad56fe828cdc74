/*
 * Asks for a number, decimals allowed, in a single text field and stores the trimmed text in
 * Task.dataMap under mapKey. The constructor sets the input type and prefills any earlier answer.
 * The next handler rejects empty input, calls removeOldData when the value changed, and saves a
 * ResultBean whose label is a fixed prompt string followed by the title.
 */
package com.garrato.page;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.base.BasePager;
import com.garrato.bean.ResultBean;
import com.garrato.constant.Task;
import com.garrato.listener.NextOnClickListener;

public class TaskNumPager extends BasePager {
  EditText et_input;

  int inputType;

  String title;

  public TaskNumPager(Activity activity, String title, String mapKey) {
    super(activity, title, mapKey);
    this.title = title;
    // The number keyboard allows a decimal point; a minus sign is not enabled because the signed
    // flag is absent.
    this.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    et_input.setInputType(inputType);
    if (Task.dataMap.containsKey(mapKey)) {
      et_input.setText(Task.dataMap.get(mapKey).getValue());
    }
  }

  @Override
  public View initView() {
    return View.inflate(mActivity, R.layout.pager_task_edit, null);
  }

  @Override
  public void initData() {
    setNextOnClickListener();
  }

  @Override
  public void setNextOnClickListener() {
    getFragment().setNextOnClickListener(new NextOnClickListener() {
      @Override
      public boolean nextOnClick() {
        String content = et_input.getText().toString().trim();
        // No switch is consulted here, so an empty or all-space field always blocks next.
        if (TextUtils.isEmpty(content)) {
          ((BaseActivity) mActivity).showToast(R.string.empty);
          return false;
        }
        // Comparison is against the trimmed text, so only leading or trailing spaces added to the
        // old value do not count as a change.
        if (Task.dataMap.containsKey(mapKey)&&!content.equals(Task.dataMap.get(mapKey).getValue())){
          getFragment().removeOldData();
        }
        Task.dataMap.put(mapKey, new ResultBean(mapKey, content, "图片中共有几张"+title, currentType));
        return true;
      }
    });
  }
}

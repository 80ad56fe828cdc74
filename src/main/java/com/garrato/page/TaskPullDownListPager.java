/*
 * Form page that lets the user pick one option from a rule's option list, either by typing a name
 * or by choosing from a bottom dialog. Pressing Enter runs search(), which offers only the options
 * whose names contain the typed text, while the more button opens the full list. Both dialogs
 * write the picked name into tv_input. On Next, that text is matched against the option names, and
 * the matching option's value is stored in Task.dataMap under mapKey. The on/off switch gates the
 * page: turning it off clears the text and removes the need for a match.
 */
package com.garrato.page;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.base.BasePager;
import com.garrato.bean.ResultBean;
import com.garrato.bean.RuleDataBeanC;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Task;
import com.garrato.listener.DialogItemListener2;
import com.garrato.listener.NextOnClickListener;
import com.garrato.utils.Utils;
import com.garrato.view.BottomMenuDialog3;

import java.util.ArrayList;
import java.util.List;

public class TaskPullDownListPager extends BasePager {
    ImageView iv_more;
    EditText tv_input;

    /**
     * Option matched to the input. Dialog picks set it, but the Next handler resets it and matches
     * again from the current text, so only the text decides what is stored.
     */
    RuleDataBeanC.DataBean bean;
    /**
     * When true, the stored result also carries the chosen option's name, through the longer
     * ResultBean constructor.
     */
    boolean isKMTask = false;


    /**
     * Each constructor copies the rule's default text and hint into tv_input, which relies on the
     * base constructor having bound tv_input already. An empty default or placeholder leaves the
     * layout's own value in place.
     */
    public TaskPullDownListPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int type, String mapKey, boolean isEditable, boolean required) {
        super(activity, ruleDataBean, type, mapKey, isEditable, required);
        if (!TextUtils.isEmpty(ruleDataBean.getDefaultX())) {
            tv_input.setText(ruleDataBean.getDefaultX());
        }
        if (!TextUtils.isEmpty(ruleDataBean.getPlaceholder())) {
            tv_input.setHint(ruleDataBean.getPlaceholder());
        }
    }

    public TaskPullDownListPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int type, boolean isEditable, boolean required) {
        super(activity, ruleDataBean, type, isEditable, required);
        if (!TextUtils.isEmpty(ruleDataBean.getDefaultX())) {
            tv_input.setText(ruleDataBean.getDefaultX());
        }
        if (!TextUtils.isEmpty(ruleDataBean.getPlaceholder())) {
            tv_input.setHint(ruleDataBean.getPlaceholder());
        }
    }

    public TaskPullDownListPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int currentType, String mapKey, boolean isEditable, boolean required, boolean isKMTask) {
        super(activity, ruleDataBean, currentType, mapKey, isEditable, required);
        this.isKMTask = isKMTask;
        if (!TextUtils.isEmpty(ruleDataBean.getDefaultX())) {
            tv_input.setText(ruleDataBean.getDefaultX());
        }
        if (!TextUtils.isEmpty(ruleDataBean.getPlaceholder())) {
            tv_input.setHint(ruleDataBean.getPlaceholder());
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.pager_task_pulldown_list, null);
        return view;
    }

    @Override
    public void initData() {
        // Turning the switch off empties the text, so the Next handler finds no option, and
        // disables iv_more so the full list cannot be opened.
        sb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iv_more.setEnabled(true);
                } else {
                    tv_input.setText("");
                    iv_more.setEnabled(false);
                }
            }
        });
        setNextOnClickListener();
        tv_input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置搜索按钮
        tv_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers the search, so one press opens one dialog
                // rather than two. Returning false leaves the event to the EditText's own
                // handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    Utils.closeKeyboard(mActivity);
                    search();
                }
                return false;
            }
        });

    }

    /**
     * 检索功能
     */

    private void search() {
        // Case-sensitive substring match on option names. For example, input "an" matches "Banana"
        // but not "ANT". Empty input or null data does nothing, and no match shows no dialog.
        String input = tv_input.getText().toString().trim();
        ArrayList<RuleDataBeanC.DataBean> list = new ArrayList <>();
        // The cast requires the rule to be a RuleDataBeanC; any other subtype throws
        // ClassCastException here and in the other handlers.
        List <RuleDataBeanC.DataBean> data = ((RuleDataBeanC) ruleDataBean).getData();
        if (!TextUtils.isEmpty(input) && data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getName().contains(input)) {
                    list.add(data.get(i));
                }
            }
            if (list.size() >0) {
                // Picking an item copies its name into the field, which the Next handler then
                // matches exactly.
                new BottomMenuDialog3(mActivity, true)
                        .setData(list)
                        .setOnItemClickListener(new DialogItemListener2() {
                            @Override
                            public void onItemClick(Object item) {
                                bean = (RuleDataBeanC.DataBean) item;
                                tv_input.setText(bean.getName());
                            }

                        })
                        .build()
                        .show();
            }
        }

    }

    @Override
    public void setNextOnClickListener() {
        getFragment().setNextOnClickListener(new NextOnClickListener() {
            @Override
            public boolean nextOnClick() {
                boolean isCollage = false;
                // An answer is required only while the switch is on. The untrimmed text is tested
                // here, and the same untrimmed text is matched below.
                if (sb_switch.isChecked() && TextUtils.isEmpty(tv_input.getText().toString())) {
                    ((BaseActivity) mActivity).showToast(R.string.empty);
                    return false;
                }
                List <RuleDataBeanC.DataBean> data = ((RuleDataBeanC) ruleDataBean).getData();
                String inputInfo = tv_input.getText().toString();
                // Resetting first means a stale dialog pick cannot survive later edits. Example:
                // pick "Banana", then edit the text to "Ban"; no name equals it, so bean stays
                // null.
                bean = null;
                // Exact, case-sensitive name match over a null-safe list; with duplicate names the
                // first one wins because of the break. Null data behaves as no options, so with
                // the switch on Next is always refused.
                for (RuleDataBeanC.DataBean dataBean : data == null ? new ArrayList<RuleDataBeanC.DataBean>() : data) {
                    if (inputInfo.equals(dataBean.getName())) {
                        bean = dataBean;
                        isCollage = true;
                        break;
                    }
                }
                // With the switch off no match is needed: a matching text still stores its option,
                // and anything else stores an empty value.
                if (sb_switch.isChecked() && !isCollage) {
                    ((BaseActivity) mActivity).showToast("输入答案不正确");
                    return false;
                }
                // An option value that differs from the stored one means the answer changed, so
                // earlier data is dropped before the new result is stored.
                if (Task.dataMap.containsKey(mapKey) && !(bean == null ? "" : bean.getValue()).equals(Task.dataMap.get(mapKey).getValue())) {
                    getFragment().removeOldData();
                }
                if (isKMTask) {
                    Task.dataMap.put(mapKey, new ResultBean(mapKey, bean == null ? "" : bean.getValue(), bean == null ? "" : bean.getName(), ruleDataBean.getName(), currentType));
                } else {
                    Task.dataMap.put(mapKey, new ResultBean(mapKey, bean == null ? "" : bean.getValue(), ruleDataBean.getName(), currentType));
                }
                return true;
            }
        });
    }

    /**
     * Opens the dialog with every option and is called from iv_more's click; null data opens
     * nothing.
     */
    public void more() {
        List <RuleDataBeanC.DataBean> data = ((RuleDataBeanC) ruleDataBean).getData();
        if (data != null) {
            new BottomMenuDialog3(mActivity, true)
                    .setData(data)
                    .setOnItemClickListener(new DialogItemListener2() {
                        @Override
                        public void onItemClick(Object item) {
                            bean = (RuleDataBeanC.DataBean) item;
                            tv_input.setText(bean.getName());
                        }

                    })
                    .build()
                    .show();
        }
    }
}

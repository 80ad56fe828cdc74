/*
 * A form step that collects free text, a number or a pattern-checked code. Each constructor maps
 * the rule type to an input type and wires a tap on the field to showKeyBoard. It applies a
 * 10-character limit to fpNumber keys, then fills the field from the rule's default, its
 * placeholder and any saved value. initData links the switch to the field and registers the next
 * handler. That handler checks, in order, for empty text, then the fpNumber length, then the
 * pattern, before saving into Task.dataMap under mapKey.
 */
package com.garrato.page;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.base.BasePager;
import com.garrato.bean.ResultBean;
import com.garrato.bean.RuleDataBeanA;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Task;
import com.garrato.listener.NextOnClickListener;

import java.util.Timer;
import java.util.TimerTask;

public class TaskEditPager extends BasePager {

    EditText et_input;

    /**
     * Kept as plain text when the rule type matches none of the switch cases.
     */
    int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * Regex pattern the whole input must match; set only for "pregex" rules.
     */
    String dataZE = "";
    /**
     * Set only in the "pregex" branch and read only in a log line.
     */
    int duoye = 0;
    /**
     * Recorded only by the second constructor, so the pattern check runs only on pages built
     * through it.
     */
    String type1 = "";
    /**
     * Label shown before the format error message.
     */
    String daimaname = "";


    public TaskEditPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int position, String activityName, boolean is_show_text, boolean isEnter) {
        super(activity, ruleDataBean, position, activityName, is_show_text, isEnter);
        String inputTypeStr = ruleDataBean.getType();
        // "number" and "perc" get the same numeric keyboard with decimals allowed; other types
        // keep text input.
        switch (inputTypeStr) {
            case "text":
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case "number":
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case "perc":
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
        }
        et_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("cjn", "输入框点击事件");
                showKeyBoard(et_input);
            }
        });
        et_input.setInputType(inputType);
        // Caps fpNumber input at 10 characters, the longer of the two lengths the next handler
        // accepts.
        if (mapKey.contains("fpNumber")){
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            et_input.setFilters(filters);
        }else if (mapKey.contains("coverNumber")){

        }
        if (!TextUtils.isEmpty(ruleDataBean.getDefaultX())){
            et_input.setText(ruleDataBean.getDefaultX());
        }
        if (!TextUtils.isEmpty(ruleDataBean.getPlaceholder())){
            et_input.setHint(ruleDataBean.getPlaceholder());
        }
        // Applied last, so a saved answer replaces the default when the step is shown again.
        if (Task.dataMap.containsKey(mapKey))
            et_input.setText(Task.dataMap.get(mapKey).getValue());
    }

    public TaskEditPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBeanA, int duoye, boolean is_show_text, boolean isEnter) {
        super(activity, ruleDataBeanA, duoye, is_show_text, isEnter);
        // This constructor requires the bean to be a RuleDataBeanA; any other type fails this
        // cast.
        RuleDataBeanA dataBeanA = (RuleDataBeanA) ruleDataBeanA;
        String inputTypeStr = ruleDataBeanA.getType();
        type1 = ruleDataBeanA.getType();
        switch (inputTypeStr) {
            case "text":
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case "number":
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case "perc":
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case "pregex":
                Log.e("cjn", "dataBeanA     " + dataBeanA.getData().get(0).toString());
                // The pattern is the string form of the first data entry.
                dataZE = dataBeanA.getData().get(0).toString();
                this.duoye = duoye;
                inputType = InputType.TYPE_CLASS_TEXT;
                try{
                    // Keeps the name up to the full-width parenthesis, e.g. "Code（9 digits）" gives
                    // "Code". With no parenthesis, indexOf returns -1, substring throws, and the
                    // label stays empty.
                    daimaname = ruleDataBeanA.getName().substring(0,ruleDataBeanA.getName().indexOf("（"));
                }catch (Exception e){

                }


                Log.e("cjn", "是否允许复制粘贴" + ruleDataBeanA.isIs_no_paste());
                // When pasting is disallowed, long-press and text selection are both turned off,
                // which removes the copy and paste menu.
                if (ruleDataBeanA.isIs_no_paste()) {
                    et_input.setLongClickable(false);
                    et_input.setTextIsSelectable(false);
                } else {
                    et_input.setLongClickable(true);
                    et_input.setTextIsSelectable(true);
                }
                break;
        }
        et_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("cjn", "输入框点击事件");
                showKeyBoard(et_input);
            }
        });
        // Set after the switch because inputType is only decided there.
        et_input.setInputType(inputType);
        if (mapKey.contains("fpNumber")){
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            et_input.setFilters(filters);
        }else if (mapKey.contains("coverNumber")){

        }
        if (!TextUtils.isEmpty(ruleDataBeanA.getDefaultX())){
            et_input.setText(ruleDataBeanA.getDefaultX());
        }
        if (!TextUtils.isEmpty(ruleDataBeanA.getPlaceholder())){
            et_input.setHint(ruleDataBeanA.getPlaceholder());
        }

        if (Task.dataMap.containsKey(mapKey))
            et_input.setText(Task.dataMap.get(mapKey).getValue());
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.pager_task_edit, null);
        return view;
    }

    @Override
    public void initData() {
        sb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    et_input.setEnabled(true);
                } else {
                    // Clearing before disabling means a switched-off step saves an empty value.
                    et_input.setText("");
                    et_input.setEnabled(false);
                }
            }
        });
        setNextOnClickListener();
    }


    /**
     * 显示EditText光标的时候弹出键盘
     *
     * @param editText
     */
    public static void showKeyBoard(final EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);

            //请求获得焦点
            editText.requestFocus();

            //调用系统输入法
            final Timer timer = new Timer();
            // The task runs once on the Timer's own thread and then cancels the timer, ending that
            // thread. Any failure is only printed.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timer.cancel();
                }
            }, 300);

        }
    }


    @Override
    public void setNextOnClickListener() {
        getFragment().setNextOnClickListener(new NextOnClickListener() {
            @Override
            public boolean nextOnClick() {
                String content = et_input.getText().toString().trim();
                // Empty input blocks only while the switch is on.
                if (sb_switch.isChecked() && TextUtils.isEmpty(content)) {
                    ((BaseActivity)mActivity).showToast(R.string.empty);
                    return false;
                }
                if (sb_switch.isChecked() && mapKey.contains("fpNumber")) {
                    // For example, "1234567" (7 characters) is rejected and "12345678" is
                    // accepted.
                    if (content.length() != 8 && content.length() != 10) {
                        ((BaseActivity)mActivity).showToast("" + "发票号码应为8或10位");
                        return false;
                    }
                }
                Log.e("cjn", "mapKeyAAAAAAAAA              "+mapKey.toString() +"     "+duoye);
                // With pattern "\d{3}", input "123" passes and "1234" fails.
                if (sb_switch.isChecked() && "pregex".equals(type1)) {
                    // matches() needs the whole text to fit dataZE.
                    if (!content.matches(dataZE)) {
                        ((BaseActivity)mActivity).showToast(daimaname+"格式错误");
                        return false;
                    }
                }


                // Stored under mapKey with the rule's name, replacing any earlier answer for this
                // step.
                Task.dataMap.put(mapKey,new ResultBean(mapKey, content, ruleDataBean.getName(),currentType));
                return true;
            }
        });
    }
}

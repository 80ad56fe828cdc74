/*
 * Runs a step-by-step task form in a ViewPager, building pages one at a time as the user goes on.
 * Each Next press asks the visible page's listener to check and store its answer, then either
 * shows a page that was already built or builds a new one. The walk state (currentTypePointer,
 * currentTypeContentPointer, repetitionPointer) is shared by getNextPage, judgeNextPage and
 * removeOldData, and the static Task collections must stay aligned by page index. When no rule
 * entries are left, a dialog lists every answer; confirming it submits them and, in automatic
 * mode, restarts SocketService.
 */
package com.garrato.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.adapter.DialogTaskDataAdapter;
import com.garrato.adapter.MyPageAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.base.BaseFragment;
import com.garrato.base.BasePager;
import com.garrato.bean.ConditionBeanA;
import com.garrato.bean.ConditionBeanB;
import com.garrato.bean.MessageBean;
import com.garrato.bean.ResultBean;
import com.garrato.bean.RuleDataBeanB;
import com.garrato.bean.RuleDataBeanC;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Constant;
import com.garrato.constant.Task;
import com.garrato.listener.MyStringCallback;
import com.garrato.listener.NextOnClickListener;
import com.garrato.page.TaskDatePager;
import com.garrato.page.TaskEditPager;
import com.garrato.page.TaskEnterPager;
import com.garrato.page.TaskImagePager;
import com.garrato.page.TaskListPager;
import com.garrato.page.TaskNumPager;
import com.garrato.page.TaskPullDownListNeedShowPager;
import com.garrato.page.TaskPullDownListPager;
import com.garrato.page.TaskTimeStartEndPager;
import com.garrato.page.TaskWhetherPager;
import com.garrato.service.SocketService;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 做任务Fragment
 * Builds the task pages one at a time from Constant.taskBean's rules. A multi-page rule (isMuil)
 * starts with a count page (TaskNumPager) and then repeats its data pages once per counted image.
 * A rule entry whose conditions do not hold for the earlier answers gets no page. Every answer is
 * kept in Task.dataMap in page order, and Task.pointerMap / Task.pointerContentMap record the rule
 * index and the rule.data index of each page (-1 for a count page).
 */
public class DoTaskFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * These view fields are filled by DoTaskFragment_ViewBinding and set back to null by its
     * unbind.
     */
    ViewPager viewpager;
    CheckBox handle;
    RelativeLayout rl_content;
    Button btn_previous;

    /**
     * After pages are added or the page list is replaced, the adapter is handed Task.listPagers
     * again through setListPagers, then notified.
     */
    MyPageAdapter adapter;
    /**
     * Next listener of the page on screen; every page registers its own through
     * setNextOnClickListener.
     */
    NextOnClickListener listener;
    /**
     * The current task's rules, read once in initData; the pointer fields and Task.pointerMap
     * index into this list.
     */
    List<TaskBean.TaskDataBean.RuleBean> rule;
    /**
     * 完成对话框
     */
    AlertDialog dialog;

    // 当前页
    int currentPager = 0;
    // 最后一页（之后没有更多页面），-1表示还未知道
    int lastPointer = -1;
    // 当前规则下标
    int currentTypePointer = 0;
    // 当前规则内容下标，-1表示规则开始（多页规则的张数页）
    int currentTypeContentPointer = -1;
    // 多页规则中的第几页（从0开始）
    int repetitionPointer = 0;

    @Override
    public View initView() {
        return View.inflate(mActivity, R.layout.fragment_do_task, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base setup runs first, and btn_previous is used only after that call returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 第一页没有上一步
        btn_previous.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void initData() {
        // The Task collections are static, so a new task starts from empty state.
        Task.listPagers = new ArrayList<>();
        Task.pointerMap = new LinkedHashMap<>();
        Task.pointerContentMap = new LinkedHashMap<>();
        Task.dataMap = new LinkedHashMap<>();
        // Constant.taskBean must already hold the task. If getRule is null, getNextPage builds no
        // page and goes straight to the completion dialog.
        rule = Constant.taskBean.getData().getRule();
        currentPager = 0;
        lastPointer = -1;
        currentTypePointer = 0;
        currentTypeContentPointer = -1;
        repetitionPointer = 0;

        handle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                expand(isChecked, handle, rl_content);
            }
        });
        // The adapter gets the fresh list created above.
        adapter = new MyPageAdapter(Task.listPagers);
        viewpager.addOnPageChangeListener(this);
        viewpager.setAdapter(adapter);
        //生成第一页
        getNextPage();
    }

    /**
     * The next-page check that will run belongs to the page that last registered here; addPage,
     * judgeNextPage and previous make the shown page register again.
     */
    public void setNextOnClickListener(NextOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 下一步：当前页校验并保存后，进入已生成的下一页，或生成新的一页
     */
    public void judgeNextPage() {
        // Nothing moves unless a page is registered and accepts its input; a rejected page stays
        // on screen unchanged.
        if (listener != null && listener.nextOnClick()) {
            //关闭键盘
            Utils.closeKeyboard(mActivity);
            // lastPointer equals currentPager only after getNextPage ran out of entries at this
            // page, so Next on the final page opens the dialog again instead of building more
            // pages.
            if (lastPointer == currentPager) {
                showCompleteDialog();
                return;
            }
            // Pages built before the user went back are reused. removeOldData cuts them off when
            // an answer changes, so any page still here matches the stored answers.
            if (currentPager + 1 < Task.listPagers.size()) {
                viewpager.setCurrentItem(++currentPager);
                Task.listPagers.get(currentPager).setNextOnClickListener();
            } else {
                // The next page is built from the entry after the current page's one.
                currentTypePointer = Task.pointerMap.get(currentPager);
                currentTypeContentPointer = Task.pointerContentMap.get(currentPager);
                currentTypeContentPointer++;
                getNextPage();
            }
        }
    }

    /**
     * 上一步
     */
    public void previous() {
        // Page 0 has nothing before it; the button is hidden there as well.
        if (currentPager > 0) {
            viewpager.setCurrentItem(--currentPager);
            // Registers that page's check again, because the listener field still belongs to the
            // page just left.
            Task.listPagers.get(currentPager).setNextOnClickListener();
        }
    }

    /**
     * Builds the page for (currentTypePointer, currentTypeContentPointer, repetitionPointer),
     * moving on past finished rules, finished repetitions, unmet conditions and unknown types.
     * With nothing left, the current page is the last one and the completion dialog opens.
     */
    void getNextPage() {
        // Each pass either returns after adding one page or moves the pointers forward, so one
        // Next builds at most one page.
        while (rule != null && currentTypePointer < rule.size()) {
            TaskBean.TaskDataBean.RuleBean ruleBean = rule.get(currentTypePointer);
            List<TaskBean.TaskDataBean.RuleBean.RuleDataBean> data = ruleBean.getData();
            // -1 marks the start of a rule: the repetition resets to 0, and a multi-page rule
            // stops here to ask for its count first.
            if (currentTypeContentPointer < 0) {
                repetitionPointer = 0;
                if (ruleBean.isIsMuil()) {
                    //多页规则先填写图片张数
                    addPage(new TaskNumPager(mActivity, ruleBean.getName(), ruleBean.getField()));
                    return;
                }
                // A single-page rule has no count page and starts straight at entry 0.
                currentTypeContentPointer = 0;
            }
            // Example: a count answer of 2 gives pageNum 2, so the entries run with
            // repetitionPointer 0 and then again with 1. A single-page rule always uses 1.
            int pageNum = ruleBean.isIsMuil() ? getPageNum(ruleBean) : 1;
            // A count of 0, missing or not a number, skips the whole rule without building a page.
            if (repetitionPointer >= pageNum) {
                nextRule();
                continue;
            }
            // At the end of the entries, a multi-page rule starts its entries again for the next
            // repetition until pageNum is reached. A null data list counts as already finished.
            if (data == null || currentTypeContentPointer >= data.size()) {
                if (repetitionPointer + 1 < pageNum) {
                    //下一张图片
                    repetitionPointer++;
                    currentTypeContentPointer = 0;
                } else {
                    nextRule();
                }
                continue;
            }
            TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean = data.get(currentTypeContentPointer);
            BasePager basePager = null;
            // An entry whose conditions fail, or whose type createPager does not handle, gets no
            // page and no answer; the walk goes on to the next entry.
            if (isConditionMet(ruleDataBean)) {
                basePager = createPager(ruleDataBean, ruleBean.isIsMuil());
            }
            if (basePager == null) {
                currentTypeContentPointer++;
                continue;
            }
            addPage(basePager);
            return;
        }
        //没有更多页面
        lastPointer = currentPager;
        showCompleteDialog();
    }

    /**
     * The -1 makes getNextPage look for a count page again at the start of the new rule.
     */
    private void nextRule() {
        currentTypePointer++;
        currentTypeContentPointer = -1;
        repetitionPointer = 0;
    }

    /**
     * 图片张数：the answer of the rule's count page, 0 when it is missing or not a number.
     */
    private int getPageNum(TaskBean.TaskDataBean.RuleBean ruleBean) {
        // Looked up by the rule's field, which is the key that was given to the count page.
        ResultBean resultBean = Task.dataMap.get(ruleBean.getField());
        if (resultBean == null || TextUtils.isEmpty(resultBean.getValue())) {
            return 0;
        }
        try {
            // Parsed as a double and cut down to an int, so "3" and "3.0" both give 3, and "2.7"
            // gives 2.
            return (int) Double.parseDouble(resultBean.getValue().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Every condition must hold. Its field names an earlier answer ("*" is the current page
     * position). ConditionBeanA ("ONE"): the answer equals the value. ConditionBeanB: the answer is
     * one of the values. A missing answer fails the condition.
     */
    private boolean isConditionMet(TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean) {
        // With no condition list, the entry always gets a page.
        List<TaskBean.TaskDataBean.RuleBean.RuleDataBean.ConditionBean> conditions = ruleDataBean.getCondition();
        if (conditions == null) {
            return true;
        }
        for (TaskBean.TaskDataBean.RuleBean.RuleDataBean.ConditionBean condition : conditions) {
            // The star is replaced by the current repetition. Example: INVOICE_*_fpItem with
            // repetitionPointer 1 becomes INVOICE_1_fpItem.
            String field = condition.getField().replace("*", repetitionPointer + "");
            ResultBean resultBean = Task.dataMap.get(field);
            if (resultBean == null || resultBean.getValue() == null) {
                return false;
            }
            // A condition of any other subclass adds no check beyond the answer existing.
            if (condition instanceof ConditionBeanA) {
                if (!resultBean.getValue().equals(((ConditionBeanA) condition).getValue())) {
                    return false;
                }
            } else if (condition instanceof ConditionBeanB) {
                List<String> values = ((ConditionBeanB) condition).getValue();
                // Matching is exact string equality, so any difference in case or spacing fails
                // the condition.
                if (values == null || !values.contains(resultBean.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 根据类型生成页面；null for a type with no page.
     */
    private BasePager createPager(TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, boolean isMuil) {
        // Switching on a String needs getType to be non-null; a null type throws before any case
        // is tried.
        switch (ruleDataBean.getType()) {
            case "single_image":
                return new TaskImagePager(mActivity, ruleDataBean, repetitionPointer, isMuil, false);
            case "select":
                return new TaskPullDownListPager(mActivity, ruleDataBean, repetitionPointer, isMuil, false);
            case "number":
            // These four types share one free-text page.
            case "perc":
            case "text":
            case "pregex":
                return new TaskEditPager(mActivity, ruleDataBean, repetitionPointer, isMuil, false);
            case "date":
                return new TaskDatePager(mActivity, ruleDataBean, repetitionPointer, isMuil, false);
            case "multi_select":
            case "fpItem_select":
                return new TaskPullDownListNeedShowPager(mActivity, ruleDataBean, repetitionPointer, isMuil, false);
            case "date_combin":
                return new TaskTimeStartEndPager(mActivity, ruleDataBean, repetitionPointer, isMuil, false);
            case "radio":
                return new TaskWhetherPager(mActivity, ruleDataBean, repetitionPointer, isMuil, false);
            case "enter":
                return new TaskEnterPager(mActivity, ruleDataBean, repetitionPointer, isMuil, false);
            case "project_string":
            case "project_select":
                // One row per invoice item, so the items must have been answered on this page.
                if (Task.dataMap.containsKey("INVOICE_*_fpItem".replace("*", repetitionPointer + ""))) {
                    return new TaskListPager(mActivity, ruleDataBean, repetitionPointer, isMuil, false);
                }
                return null;
            default:
                return null;
        }
    }

    private void addPage(BasePager basePager) {
        // The new page's index is its place in listPagers, and the same index keys both pointer
        // maps, which keeps all three aligned.
        int index = Task.listPagers.size();
        Task.listPagers.add(basePager);
        Task.pointerMap.put(index, currentTypePointer);
        Task.pointerContentMap.put(index, currentTypeContentPointer);
        adapter.setListPagers(Task.listPagers);
        // The adapter is notified before setCurrentItem, so the pager already knows the new page
        // exists.
        adapter.notifyDataSetChanged();
        currentPager = index;
        viewpager.setCurrentItem(currentPager);
        // Registers the new page's check so that Next validates this page.
        basePager.setNextOnClickListener();
    }

    /**
     * 重用时移除旧数据
     * Called by a page before it stores a changed answer: everything after the current page no
     * longer holds, so the answers, pointers and pages are cut to the first currentPager + 1.
     */
    public void removeOldData() {
        // Once answers change, the last page is no longer known.
        lastPointer = -1;
        // Answers are stored one per page in page order, so keeping currentPager + 1 entries keeps
        // pages 0 through currentPager. On page 2, for example, three entries stay.
        Task.dataMap = keepFirst(Task.dataMap, currentPager + 1);
        Task.pointerMap = keepFirst(Task.pointerMap, currentPager + 1);
        Task.pointerContentMap = keepFirst(Task.pointerContentMap, currentPager + 1);
        // The repetition is taken back from the last answer kept, so the walk continues in the
        // same repetition as the current page.
        Map.Entry<String, ResultBean> tail = getTail(Task.dataMap);
        if (tail != null) {
            repetitionPointer = tail.getValue().getCurrentType();
        }
        // A new ArrayList is built because subList is only a view of the old list.
        if (Task.listPagers.size() > currentPager + 1) {
            Task.listPagers = new ArrayList<>(Task.listPagers.subList(0, currentPager + 1));
            adapter.setListPagers(Task.listPagers);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies entries in their order until count is reached; a count above the size copies them
     * all, and zero or less gives an empty map.
     */
    private <K, V> LinkedHashMap<K, V> keepFirst(LinkedHashMap<K, V> map, int count) {
        LinkedHashMap<K, V> result = new LinkedHashMap<>();
        Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
        while (result.size() < count && iterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * 第position个数据，null when the map is shorter
     */
    public Map.Entry<String, ResultBean> getTail(LinkedHashMap<String, ResultBean> map, int position) {
        // Walks in insertion order, so position 0 is the first answer.
        int i = 0;
        for (Map.Entry<String, ResultBean> entry : map.entrySet()) {
            if (i == position) {
                return entry;
            }
            i++;
        }
        return null;
    }

    /**
     * 最后一个数据，null when the map is empty
     */
    public Map.Entry<String, ResultBean> getTail(LinkedHashMap<String, ResultBean> map) {
        // The whole map is walked because a LinkedHashMap gives no direct access to its last
        // entry.
        Map.Entry<String, ResultBean> tail = null;
        for (Map.Entry<String, ResultBean> entry : map.entrySet()) {
            tail = entry;
        }
        return tail;
    }

    /**
     * 收起/展开答题区
     */
    public void expand(boolean isChecked, CompoundButton handle, View content) {
        // Checked means collapsed: the answer area is hidden and the label offers to expand it
        // again.
        if (isChecked) {
            content.setVisibility(View.GONE);
            handle.setText("展开答题区");
        } else {
            content.setVisibility(View.VISIBLE);
            handle.setText("收起答题区");
        }
    }

    /**
     * 完成对话框：列出所有填写内容，确认后提交
     */
    void showCompleteDialog() {
        // Rows follow Task.dataMap's order, which is page order, so row i lines up with index i of
        // the pointer maps.
        List<String> list = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, ResultBean> entry : Task.dataMap.entrySet()) {
            list.add(getShowText(i, entry.getValue()));
            i++;
        }
        View view = View.inflate(mActivity, R.layout.dialog_task_other, null);
        // Kept in the field so the commit callback and onDestroy can dismiss it.
        dialog = new DialogUtils().showDialog(mActivity, view, R.style.Theme_AppCompat_Dialog, false);
        TextView tv_titke = view.findViewById(R.id.tv_titke);
        TextView tv_content = view.findViewById(R.id.tv_content);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        Button btn_back = view.findViewById(R.id.btn_back);
        Button btn_commit = view.findViewById(R.id.btn_commit);
        tv_titke.setText("请确认填写内容");
        tv_content.setText("共" + list.size() + "项，确认无误后提交");
        if (list.size() > 6) {
            // A long list scrolls inside a fixed height, so the buttons stay on screen.
            recyclerview.getLayoutParams().height = Utils.dip2px(300, mActivity);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerview.setAdapter(new DialogTaskDataAdapter(mActivity, list));
        btn_back.setText("返回修改");
        btn_commit.setText("提交");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until the server reports success.
                commitData();
            }
        });
    }

    /**
     * One row of the completion dialog: the page title and the answer as the user saw it.
     */
    private String getShowText(int position, ResultBean bean) {
        // A null answer becomes empty before any name lookup.
        String value = bean.getValue() == null ? "" : bean.getValue();
        TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean = getRuleData(position);
        // Display text saved by the page takes priority over any lookup below.
        if (!TextUtils.isEmpty(bean.getShowValue())) {
            value = bean.getShowValue();
        } else if (ruleDataBean instanceof RuleDataBeanC && ((RuleDataBeanC) ruleDataBean).getData() != null && !TextUtils.isEmpty(value)) {
            // Option values are shown by their names.
            StringBuilder builder = new StringBuilder();
            // Multiple choices are stored comma-separated and each is swapped for its option name.
            // Example: "a,b", where only a has the name Apple, shows as "Apple,b".
            for (String s : value.split(",")) {
                String name = s;
                for (RuleDataBeanC.DataBean dataBean : ((RuleDataBeanC) ruleDataBean).getData()) {
                    if (s.equals(dataBean.getValue()) && !TextUtils.isEmpty(dataBean.getName())) {
                        name = dataBean.getName();
                        break;
                    }
                }
                builder.append(builder.length() > 0 ? "," : "").append(name);
            }
            value = builder.toString();
        } else if (ruleDataBean instanceof RuleDataBeanB && ((RuleDataBeanB) ruleDataBean).getData() != null) {
            // yes and no are shown with the rule's own yes and no labels; any other value stays as
            // it is.
            if ("yes".equals(value)) {
                value = ((RuleDataBeanB) ruleDataBean).getData().getYes();
            } else if ("no".equals(value)) {
                value = ((RuleDataBeanB) ruleDataBean).getData().getNo();
            }
        }
        // A second value, the end of a range, is joined on. Example: A with value1 B shows as "A 至
        // B".
        if (!TextUtils.isEmpty(bean.getValue1())) {
            value = value + " 至 " + bean.getValue1();
        }
        // An empty answer shows as 无 instead of a blank row.
        if (TextUtils.isEmpty(value)) {
            value = "无";
        }
        String title = bean.getTitle();
        Integer typePointer = Task.pointerMap.get(position);
        // KeMuFragment keeps no pointers: its pages are all per line and numbered like multi-page rules
        if (typePointer == null || ruleDataBean != null && rule.get(typePointer).isIsMuil()) {
            // 多页规则的内容标上第几页
            String page = "第" + (bean.getCurrentType() + 1) + "页";
            // Example: repetition 1 gives 第2页, and a title that already starts with it is not
            // prefixed a second time.
            if (title == null || !title.startsWith(page)) {
                title = page + title;
            }
        }
        return title + "：" + value;
    }

    /**
     * The rule entry a page was built from, or null (count page).
     */
    private TaskBean.TaskDataBean.RuleBean.RuleDataBean getRuleData(int position) {
        Integer typePointer = Task.pointerMap.get(position);
        Integer contentPointer = Task.pointerContentMap.get(position);
        if (typePointer == null) {
            // KeMuFragment's pages: every line has one page per entry of the first rule
            List<TaskBean.TaskDataBean.RuleBean.RuleDataBean> data = Constant.taskBean.getData().getRule().get(0).getData();
            // Position wraps around the first rule's entries. Example: with 3 entries, position 4
            // maps to entry 1.
            return data.get(position % data.size());
        }
        // A count page stores -1 and has no entry, so null comes back and the caller shows the raw
        // answer.
        if (rule == null || contentPointer == null || contentPointer < 0) {
            return null;
        }
        return rule.get(typePointer).getData().get(contentPointer);
    }

    /**
     * 提交任务：every answer as key=value, plus key1=value1 for a second field (date_combin)
     */
    protected void commitData() {
        // A LinkedHashMap keeps the parameters in page order; if a key repeats, the later value
        // wins.
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, ResultBean> entry : Task.dataMap.entrySet()) {
            ResultBean bean = entry.getValue();
            params.put(entry.getKey(), bean.getValue() == null ? "" : bean.getValue());
            // Only answers that carry a second key add a second parameter.
            if (!TextUtils.isEmpty(bean.getKey1())) {
                params.put(bean.getKey1(), bean.getValue1() == null ? "" : bean.getValue1());
            }
        }
        api.commitTask(params, new MyStringCallback(mActivity) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                // On failure nothing here changes, so the dialog stays open for another try.
                if (isSuccess) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Shows the server's message when one is present, otherwise a fixed success
                    // text.
                    MessageBean messageBean = new Gson().fromJson(response, MessageBean.class);
                    ((BaseActivity) mActivity).showToast(messageBean != null && !TextUtils.isEmpty(messageBean.getMessage()) ? messageBean.getMessage() : "提交成功");
                    // 自动接单模式下继续接收推送
                    if (TaskFragment.model == 1) {
                        // Mode 1 resumes automatic receiving: the flag is set and SocketService is
                        // started again, and it connects only if it holds no socket.
                        Constant.isSelfMotion = true;
                        Intent intent = new Intent(mActivity, SocketService.class);
                        mActivity.startService(intent);
                    }
                    // The hosting activity closes once the submit succeeds.
                    mActivity.finish();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 滑动过程不需处理，页面切换见onPageSelected
    }

    @Override
    public void onPageSelected(int position) {
        // There is no Previous on the first page.
        btn_previous.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // Pages change only through Next and Previous, so a swipe is taken back.
        if (position != currentPager && currentPager < adapter.getCount()) {
            // Jumps back only while currentPager is still a valid index in the adapter.
            viewpager.setCurrentItem(currentPager);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 开始拖动时关闭键盘
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Closes the keyboard as soon as a drag starts, so it does not cover the page moving
            // in.
            Utils.closeKeyboard(mActivity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still open so it does not outlive the fragment.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

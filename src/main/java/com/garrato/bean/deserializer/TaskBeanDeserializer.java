/*
 * Turns a Gson tree whose top object holds a "data" object into a TaskBean, handing the flat
 * fields, bills, task, guide_flash and the close and help objects to the Gson context. The "rule"
 * array is walked by hand. Each rule's data items become RuleDataBeanA, B or C according to the
 * item's "type" string. Each item's conditions become ConditionBeanA for type "ONE" and
 * ConditionBeanB otherwise. Everything is assembled bottom-up: conditions into items, items into
 * rules, and rules, bills and flat fields into one TaskDataBean, which is set on the returned
 * TaskBean.
 */
package com.garrato.bean.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.garrato.bean.ConditionBeanA;
import com.garrato.bean.ConditionBeanB;
import com.garrato.bean.RuleDataBeanA;
import com.garrato.bean.RuleDataBeanB;
import com.garrato.bean.RuleDataBeanC;
import com.garrato.bean.TaskBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TaskBeanDeserializer implements JsonDeserializer<TaskBean> {
    /**
     * Returns null only when "data" is absent or not an object. Otherwise keys read directly with
     * get(...).getAsX() are required: rule, each rule's data, field, name and isMuil, and each
     * item's type, data, condition, name, field, placeholder and description. If one is absent the
     * null element makes the call throw instead of yielding a partial bean.
     */
    @Override
    public TaskBean deserialize(JsonElement element, Type type,
                                JsonDeserializationContext context) throws JsonParseException {
        //外层的JsonObject
        JsonElement data = element.getAsJsonObject().get("data");
        // A reply without a data object reads as no task, as an empty reply does.
        if (data == null || !data.isJsonObject()) return null;
        JsonObject dataObj = data.getAsJsonObject();

        TaskBean taskBean = new TaskBean();
        TaskBean.TaskDataBean taskData = new TaskBean.TaskDataBean();
        // Gson's fromJson returns null for a null element, so a missing task key, or any other key
        // read through the context, simply leaves that field null.
        TaskBean.TaskDataBean.Task task =
                context.deserialize(dataObj.get("task"), TaskBean.TaskDataBean.Task.class);
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // ArrayList.class would lose to erasure, so each bill is built as a BillsBean and not left
        // as a map.
        Type type2 = new TypeToken<ArrayList<TaskBean.TaskDataBean.BillsBean>>() {
        }.getType();
        List<TaskBean.TaskDataBean.BillsBean> bills = context.deserialize(dataObj.get("bills"), type2);
        taskData.setType(context.<String>deserialize(dataObj.get("type"), String.class));
        taskData.setBills(bills);
        taskData.setTask(task);
        taskData.setIs_skip_imgtype_choice(context.<String>deserialize(dataObj.get("is_skip_imgtype_choice"),String.class));
        taskData.setAlert_message(context.<String>deserialize(dataObj.get("alert_message"), String.class));
        taskData.setTd_type(context.<String>deserialize(dataObj.get("td_type"), String.class));
        // Set only when the key exists, so an absent open_message leaves whatever value
        // TaskDataBean already holds rather than overwriting it with null.
        if (dataObj.has("open_message")) {
            taskData.setOpen_message(context.<Integer>deserialize(dataObj.get("open_message"), Integer.class));
        }
        taskData.setIs_help_message(context.<Integer>deserialize(dataObj.get("is_help_message"), Integer.class));
        Type type3 = new TypeToken<ArrayList<String>>() {
        }.getType();
        List<String> bills_wrong_message = context.deserialize(dataObj.get("bills_wrong_message"), type3);
        taskData.setBills_wrong_message(bills_wrong_message);
        Type type4 = new TypeToken<TaskBean.TaskDataBean.GuideFlash>() {
        }.getType();
        TaskBean.TaskDataBean.GuideFlash guide_flash = context.deserialize(dataObj.get("guide_flash"), type4);
        taskData.setGuide_flash(guide_flash);

        // Each rule object yields one RuleBean. The rule order of the JSON array is kept in the
        // list.
        JsonArray rArr = dataObj.get("rule").getAsJsonArray();
        List<TaskBean.TaskDataBean.RuleBean> rules = new ArrayList<>();
        for (JsonElement rElement : rArr) {
            JsonObject rObj = rElement.getAsJsonObject();
            JsonArray dArr = rObj.get("data").getAsJsonArray();
            TaskBean.TaskDataBean.RuleBean ruleBean = new TaskBean.TaskDataBean.RuleBean();
            List<TaskBean.TaskDataBean.RuleBean.RuleDataBean> ruleDatas = new ArrayList<>();
            for (JsonElement dElement : dArr) {
                JsonObject dObj = dElement.getAsJsonObject();
                // The exact, case-sensitive type string picks which RuleDataBean subclass is built
                // and how its "data" value is read.
                String type1 = dObj.get("type").getAsString();
                TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean;
                // For "radio", and likewise "enter", data must be an object with string yes and
                // no. For example {"yes":"1","no":"0"} gives a DataBean with yes "1" and no "0".
                if ("radio".equals(type1)) {
                    ruleDataBean = new RuleDataBeanB();
                    JsonObject dataObject = dObj.get("data").getAsJsonObject();
                    RuleDataBeanB.DataBean dataBean = new RuleDataBeanB.DataBean();
                    dataBean.setNo((dataObject.get("no").getAsString()));
                    dataBean.setYes((dataObject.get("yes").getAsString()));
                    ((RuleDataBeanB) ruleDataBean).setData(dataBean);
                } else if ("enter".equals(type1)) {
                    ruleDataBean = new RuleDataBeanB();
                    JsonObject dataObject = dObj.get("data").getAsJsonObject();
                    RuleDataBeanB.DataBean dataBean = new RuleDataBeanB.DataBean();
                    dataBean.setNo((dataObject.get("no").getAsString()));
                    dataBean.setYes((dataObject.get("yes").getAsString()));
                    ((RuleDataBeanB) ruleDataBean).setData(dataBean);

                } else if ("select".equals(type1)) {
                    // For "select", "project_select", "multi_select" and "fpItem_select", data
                    // must be an array of objects that each have name and value. For example
                    // [{"name":"A","value":"1"}] gives one DataBean("A","1").
                    ruleDataBean = new RuleDataBeanC();
                    JsonArray dataArray = dObj.get("data").getAsJsonArray();
                    List<RuleDataBeanC.DataBean> dataBeanList = new ArrayList<>();
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonObject dataObject = dataArray.get(i).getAsJsonObject();
                        dataBeanList.add(new RuleDataBeanC.DataBean(dataObject.get("name").getAsString(), dataObject.get("value").getAsString()));
                    }
                    ((RuleDataBeanC) ruleDataBean).setData(dataBeanList);

                } else if ("project_select".equals(type1)) {
                    ruleDataBean = new RuleDataBeanC();
                    JsonArray dataArray = dObj.get("data").getAsJsonArray();
                    List<RuleDataBeanC.DataBean> dataBeanList = new ArrayList<>();
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonObject dataObject = dataArray.get(i).getAsJsonObject();
                        dataBeanList.add(new RuleDataBeanC.DataBean(dataObject.get("name").getAsString(), dataObject.get("value").getAsString()));
                    }
                    ((RuleDataBeanC) ruleDataBean).setData(dataBeanList);

                } else if ("multi_select".equals(type1)) {
                    ruleDataBean = new RuleDataBeanC();
                    JsonArray dataArray = dObj.get("data").getAsJsonArray();
                    List<RuleDataBeanC.DataBean> dataBeanList = new ArrayList<>();
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonObject dataObject = dataArray.get(i).getAsJsonObject();
                        dataBeanList.add(new RuleDataBeanC.DataBean(dataObject.get("name").getAsString(), dataObject.get("value").getAsString()));
                    }
                    ((RuleDataBeanC) ruleDataBean).setData(dataBeanList);

                } else if ("fpItem_select".equals(type1)) {
                    ruleDataBean = new RuleDataBeanC();
                    JsonArray dataArray = dObj.get("data").getAsJsonArray();
                    List<RuleDataBeanC.DataBean> dataBeanList = new ArrayList<>();
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonObject dataObject = dataArray.get(i).getAsJsonObject();
                        dataBeanList.add(new RuleDataBeanC.DataBean(dataObject.get("name").getAsString(), dataObject.get("value").getAsString()));
                    }
                    ((RuleDataBeanC) ruleDataBean).setData(dataBeanList);

                } else if ("single_image".equals(type1)) {
                    // Like the select types, but each element also needs an image string, which
                    // goes to the three-argument DataBean constructor.
                    ruleDataBean = new RuleDataBeanC();
                    JsonArray dataArray = dObj.get("data").getAsJsonArray();
                    List<RuleDataBeanC.DataBean> dataBeanList = new ArrayList<>();
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonObject dataObject = dataArray.get(i).getAsJsonObject();

                        // An image item without a name gets an empty string as its name.
                        String name = dataObject.has("name") ? dataObject.get("name").getAsString() : "";
                        dataBeanList.add(new RuleDataBeanC.DataBean(name, dataObject.get("image").getAsString(), dataObject.get("value").getAsString()));
                    }
                    ((RuleDataBeanC) ruleDataBean).setData(dataBeanList);
                } else {
                    // Every other type, including "date_combin", expects data to be an array of
                    // plain strings. For example ["a","b"] becomes the list [a, b]. An object
                    // element would make getAsString throw.
                    ruleDataBean = new RuleDataBeanA();
                    JsonArray dataArray = dObj.get("data").getAsJsonArray();
                    List<String> dataBeanList = new ArrayList<>();
                    for (int i = 0; i < dataArray.size(); i++) {
                        dataBeanList.add(dataArray.get(i).getAsString());
                    }
                    ((RuleDataBeanA) ruleDataBean).setData(dataBeanList);
                }

                // The raw type string is stored on every item, including types that fell through
                // to the default branch.
                ruleDataBean.setType(type1);


                // Every item must carry a condition array. An empty array yields an empty
                // condition list.
                JsonArray conditionArr = dObj.get("condition").getAsJsonArray();
                List<TaskBean.TaskDataBean.RuleBean.RuleDataBean.ConditionBean> conbs = new ArrayList<>();

                for (JsonElement conele : conditionArr) {
                    JsonObject conObj = conele.getAsJsonObject();
                    String conType = conObj.get("type").getAsString();
                    TaskBean.TaskDataBean.RuleBean.RuleDataBean.ConditionBean conditionBean1;
                    // "ONE" expects value to be a single string. Any other type, including "one"
                    // in lower case, expects an array. For example a type other than "ONE" with
                    // value ["a","b"] gives a ConditionBeanB holding [a, b].
                    if ("ONE".equals(conType)) {
                        conditionBean1 = new ConditionBeanA();
                        String value1 = conObj.get("value").getAsString();
                        ((ConditionBeanA) conditionBean1).setValue(value1);
                    } else {
                        conditionBean1 = new ConditionBeanB();
                        JsonArray valueArr = conObj.get("value").getAsJsonArray();
                        List<String> values = new ArrayList<>();
                        for (int i = 0; i < valueArr.size(); i++) {
                            values.add(valueArr.get(i).getAsString());
                        }
                        ((ConditionBeanB) conditionBean1).setValue(values);
                    }

                    // Type and field are set after the subclass-specific value, so both subclasses
                    // carry them the same way.
                    conditionBean1.setType(conType);
                    conditionBean1.setField(conObj.get("field").getAsString());
                    conbs.add(conditionBean1);

                }
                ruleDataBean.setCondition(conbs);
                // Close and help go through the context, so each is null when its key is missing.
                ruleDataBean.setClose(context.<TaskBean.TaskDataBean.RuleBean.RuleDataBean.CloseBean>deserialize(dObj.get("close"), TaskBean.TaskDataBean.RuleBean.RuleDataBean.CloseBean.class));
                ruleDataBean.setHelp(context.<TaskBean.TaskDataBean.RuleBean.RuleDataBean.HelpBean>deserialize(dObj.get("help"), TaskBean.TaskDataBean.RuleBean.RuleDataBean.HelpBean.class));
                Type type5 = new TypeToken<ArrayList<String>>() {
                }.getType();
                List<String> bills_wrong_message1 = context.deserialize(dObj.get("bills_wrong_message"), type5);
                ruleDataBean.setBills_wrong_message(bills_wrong_message1);
                ruleDataBean.setName(dObj.get("name").getAsString());
                ruleDataBean.setField(dObj.get("field").getAsString());
                // A missing is_no_paste makes get return null, and the resulting exception is
                // swallowed, so the setter is skipped and the bean keeps its default. A string
                // such as "yes" does not throw. It parses as false.
                try {
                    ruleDataBean.setIs_no_paste(dObj.get("is_no_paste").getAsBoolean());
                } catch (Exception e) {
                    // is_no_paste is optional
                }

                // Optional. An absent true_value leaves the field unset.
                if (dObj.has("true_value"))
                    ruleDataBean.setTrue_value(dObj.get("true_value").getAsString());
                // Read only for "date_combin" items, and then required. Other types ignore
                // field_other even if it is present.
                if ("date_combin".equals(type1))
                    ruleDataBean.setField_other(dObj.get("field_other").getAsString());
                // Required on every item regardless of type, even where no placeholder or
                // description is shown.
                ruleDataBean.setPlaceholder(dObj.get("placeholder").getAsString());
                ruleDataBean.setDescription(dObj.get("description").getAsString());

                // Items keep their JSON array order within the rule.
                ruleDatas.add(ruleDataBean);

            }
            ruleBean.setData(ruleDatas);
            // A rule's field, name and isMuil are required. isMuil accepts a JSON boolean, or a
            // string that parses as "true".
            ruleBean.setField(rObj.get("field").getAsString());
            ruleBean.setName(rObj.get("name").getAsString());
            ruleBean.setIsMuil(rObj.get("isMuil").getAsBoolean());
            rules.add(ruleBean);
        }
        // The rules are set once all items are built, so the TaskDataBean is complete before it is
        // attached to the TaskBean that is returned.
        taskData.setRule(rules);
        taskBean.setData(taskData);
        return taskBean;
    }
}

/*
 * Models a task reply: the screen type, the accepted bill types, the task content (images, lines,
 * head labels, guide answers, subjects), the guide settings and the rules whose entries describe
 * each input page. TaskDataBean, RuleBean and RuleDataBean have setters, so code can assemble them
 * part by part, while the other nested classes are read-only and filled by reflection. Rule
 * entries are declared as the base RuleDataBean, and their option data lives only in the
 * RuleDataBeanA, B or C subclasses, so readers must check the runtime class before reading it.
 */
package com.garrato.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A task as the server hands it out. It is filled by deserializer/TaskBeanDeserializer, which
 * builds the rule entries by hand (their shape depends on their "type") and lets Gson read the
 * fixed-shape parts (task, bills, guide_flash) by reflection.
 */
public class TaskBean {

    /**
     * Null until set, so a chain such as getData().getTask() needs a null check at each step.
     */
    private TaskDataBean data;

    public TaskDataBean getData() {
        return data;
    }

    public void setData(TaskDataBean data) {
        this.data = data;
    }

    /**
     * Holds every part of one task; its reference fields stay null until something sets them.
     */
    public static class TaskDataBean {
        /**
         * type : I / T / K, picks the task screen
         * is_skip_imgtype_choice : N / Y
         * td_type : e.g. xinao
         */
        private String type;
        /**
         * Each entry pairs a bill name with its type code.
         */
        private List<BillsBean> bills;
        private Task task;
        private String is_skip_imgtype_choice;
        private String alert_message;
        private String td_type;
        /**
         * Left null when the reply has no open_message, so the screen's own default applies.
         */
        private Integer open_message;
        /**
         * May be null: the deserializer passes whatever the reply holds.
         */
        private Integer is_help_message;
        /**
         * Task-level wrong-answer texts as a flat list, apart from the per-line lists in
         * Task.bills_wrong_message and the per-entry lists in RuleDataBean.
         */
        private List<String> bills_wrong_message;
        /**
         * Null unless the reply provides guide settings.
         */
        private GuideFlash guide_flash;
        /**
         * Rules in reply order; each rule groups one or more input entries.
         */
        private List<RuleBean> rule;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<BillsBean> getBills() {
            return bills;
        }

        /**
         * These setters assign the given reference, so a list passed to setBills or setRule is
         * shared with the caller, and later changes to it show through here.
         */
        public void setBills(List<BillsBean> bills) {
            this.bills = bills;
        }

        public Task getTask() {
            return task;
        }

        public void setTask(Task task) {
            this.task = task;
        }

        public String getIs_skip_imgtype_choice() {
            return is_skip_imgtype_choice;
        }

        public void setIs_skip_imgtype_choice(String is_skip_imgtype_choice) {
            this.is_skip_imgtype_choice = is_skip_imgtype_choice;
        }

        public String getAlert_message() {
            return alert_message;
        }

        public void setAlert_message(String alert_message) {
            this.alert_message = alert_message;
        }

        public String getTd_type() {
            return td_type;
        }

        public void setTd_type(String td_type) {
            this.td_type = td_type;
        }

        /**
         * Returns the boxed Integer as it is; writing getOpen_message() == 1 unboxes it and throws
         * NullPointerException when it is null, so test for null first.
         */
        public Integer getOpen_message() {
            return open_message;
        }

        public void setOpen_message(Integer open_message) {
            this.open_message = open_message;
        }

        /**
         * Same boxed result as getOpen_message, so null is a legal return value.
         */
        public Integer getIs_help_message() {
            return is_help_message;
        }

        public void setIs_help_message(Integer is_help_message) {
            this.is_help_message = is_help_message;
        }

        public List<String> getBills_wrong_message() {
            return bills_wrong_message;
        }

        public void setBills_wrong_message(List<String> bills_wrong_message) {
            this.bills_wrong_message = bills_wrong_message;
        }

        public GuideFlash getGuide_flash() {
            return guide_flash;
        }

        public void setGuide_flash(GuideFlash guide_flash) {
            this.guide_flash = guide_flash;
        }

        public List<RuleBean> getRule() {
            return rule;
        }

        public void setRule(List<RuleBean> rule) {
            this.rule = rule;
        }

        /**
         * No setters, so only reflective deserialization fills it.
         */
        public static class BillsBean {
            /**
             * name : 横板增值税发票
             * type : HENG_INVOICE
             */
            private String name;
            private String type;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Its type is a single string, so getting one bill type means splitting it on ","; a value
         * that holds two codes with one comma between them yields two entries, and a null value
         * must be checked before the split.
         */
        public static class GuideFlash {
            /**
             * type : the bill types the guide expects, joined with commas
             */
            private String type;

            public String getType() {
                return type;
            }
        }

        /**
         * The task's content; none of its fields has a setter.
         */
        public static class Task {
            private String title;
            /**
             * line holds plain strings, while lines below is a grid of value wrappers and
             * task_line a list of id/summary pairs; each is a separate part of the reply.
             */
            private List<String> line;
            /**
             * file : image url of the bill
             */
            private String file;
            /**
             * image is a list while file is a single url; a task may carry both, and neither one
             * falls back on the other here.
             */
            private List<String> image;
            /**
             * The outer list is per line and the inner list holds that line's values:
             * getLines().get(1).get(0).getValue() is the first value of the second line, and an
             * index past either size throws IndexOutOfBoundsException.
             */
            private List<List<LinesBean>> lines;
            /**
             * Head labels plus the accepted image types; null unless the reply has a head.
             */
            private HeadBean head;
            /**
             * Guide answers and wrong-answer messages, indexed [line][field].
             */
            private List<List<String>> true_value;
            /**
             * One level deeper than true_value, so each [line][field] pair holds a list of
             * messages: get(0).get(2) is the message list for the third field of the first line.
             */
            private List<List<List<String>>> bills_wrong_message;
            private List<TaskLine> task_line;
            /**
             * Reuses RuleDataBeanC.DataBean, so subjects have the same name/image/value shape as
             * select options and can be handed on the same way as a Serializable.
             */
            private List<RuleDataBeanC.DataBean> subject;

            public String getTitle() {
                return title;
            }

            public List<String> getLine() {
                return line;
            }

            public String getFile() {
                return file;
            }

            public List<String> getImage() {
                return image;
            }

            public List<List<LinesBean>> getLines() {
                return lines;
            }

            public HeadBean getHead() {
                return head;
            }

            public List<List<String>> getTrue_value() {
                return true_value;
            }

            public List<List<List<String>>> getBills_wrong_message() {
                return bills_wrong_message;
            }

            public List<TaskLine> getTask_line() {
                return task_line;
            }

            public List<RuleDataBeanC.DataBean> getSubject() {
                return subject;
            }

            public static class LinesBean {
                private String value;

                public String getValue() {
                    return value;
                }
            }

            public static class HeadBean {
                /**
                 * person : 报销人
                 * title : 标题
                 * explain : 说明1
                 * project : 项目
                 * amount : 对应金额
                 * explain2 : 说明2
                 */
                private String person;
                private String title;
                private String explain;
                private String project;
                private String amount;
                /**
                 * The only list in the head; the other labels are single strings.
                 */
                private List<String> image_type;
                private String explain2;

                public String getPerson() {
                    return person;
                }

                public String getTitle() {
                    return title;
                }

                public String getExplain() {
                    return explain;
                }

                public String getProject() {
                    return project;
                }

                public String getAmount() {
                    return amount;
                }

                public List<String> getImage_type() {
                    return image_type;
                }

                public String getExplain2() {
                    return explain2;
                }
            }

            public static class TaskLine {
                /**
                 * id : id of the line
                 * summary : the line's own text, the default of its text field
                 */
                private String id;
                private String summary;

                public String getId() {
                    return id;
                }

                public String getSummary() {
                    return summary;
                }
            }
        }

        /**
         * Groups the entries of one rule under a field and a name; its setters let the entries be
         * filled in by hand.
         */
        public static class RuleBean {
            /**
             * field : rule field
             * name : rule name
             * isMuil : whether the rule spans several pages
             */
            private String field;
            private String name;
            /**
             * A primitive boolean, so a rule without the flag counts as single-page (false).
             */
            private boolean isMuil;
            /**
             * Declared with the base type, which has no data field, so an element's options or
             * strings are reached only after a check such as instanceof RuleDataBeanC and a cast.
             */
            private List<RuleDataBean> data;

            public String getField() {
                return field;
            }

            public void setField(String field) {
                this.field = field;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isIsMuil() {
                return isMuil;
            }

            public void setIsMuil(boolean isMuil) {
                this.isMuil = isMuil;
            }

            public List<RuleDataBean> getData() {
                return data;
            }

            public void setData(List<RuleDataBean> data) {
                this.data = data;
            }

            /**
             * One input of a rule. The deserializer creates RuleDataBeanA, B or C according to the
             * shape of "data"; type keeps the original type, since several types share one class.
             */
            public static class RuleDataBean {
                /**
                 * The entry's own type string; because RuleDataBeanC covers both select and
                 * multi_select, only this value, not the class, tells those two apart.
                 */
                private String type;
                private String name;
                private String field;
                /**
                 * field_other : the second field of a date_combin entry
                 */
                private String field_other;
                private String placeholder;
                private String description;
                /**
                 * Primitive, so an entry without is_no_paste allows pasting (false).
                 */
                private boolean is_no_paste;
                /**
                 * true_value : the expected answer in a guide, "close" for a field left unfilled
                 */
                private String true_value;
                /**
                 * default is a Java keyword and cannot name a field, so Gson's SerializedName maps
                 * the JSON key "default" onto defaultX; renaming the Java field keeps the mapping
                 * as long as the annotation stays.
                 */
                @SerializedName("default")
                private String defaultX;
                private List<String> bills_wrong_message;
                /**
                 * Declared with the base ConditionBean, which holds only type and field, so any
                 * value it compares is reached through a subclass cast; null or empty means the
                 * entry has no conditions.
                 */
                private List<ConditionBean> condition;
                /**
                 * close and help stay null when the reply lacks them, so check them before reading
                 * their values.
                 */
                private CloseBean close;
                private HelpBean help;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getField() {
                    return field;
                }

                public void setField(String field) {
                    this.field = field;
                }

                public String getField_other() {
                    return field_other;
                }

                public void setField_other(String field_other) {
                    this.field_other = field_other;
                }

                public String getPlaceholder() {
                    return placeholder;
                }

                public void setPlaceholder(String placeholder) {
                    this.placeholder = placeholder;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public boolean isIs_no_paste() {
                    return is_no_paste;
                }

                public void setIs_no_paste(boolean is_no_paste) {
                    this.is_no_paste = is_no_paste;
                }

                public String getTrue_value() {
                    return true_value;
                }

                public void setTrue_value(String true_value) {
                    this.true_value = true_value;
                }

                public String getDefaultX() {
                    return defaultX;
                }

                public void setDefaultX(String defaultX) {
                    this.defaultX = defaultX;
                }

                public List<String> getBills_wrong_message() {
                    return bills_wrong_message;
                }

                public void setBills_wrong_message(List<String> bills_wrong_message) {
                    this.bills_wrong_message = bills_wrong_message;
                }

                public List<ConditionBean> getCondition() {
                    return condition;
                }

                public void setCondition(List<ConditionBean> condition) {
                    this.condition = condition;
                }

                public CloseBean getClose() {
                    return close;
                }

                public void setClose(CloseBean close) {
                    this.close = close;
                }

                public HelpBean getHelp() {
                    return help;
                }

                public void setHelp(HelpBean help) {
                    this.help = help;
                }

                /**
                 * Comparing with "NONE".equals(getValue()) keeps a null value from throwing.
                 */
                public static class CloseBean {
                    /**
                     * value : NONE hides the switch
                     */
                    private String value;

                    public String getValue() {
                        return value;
                    }
                }

                public static class HelpBean {
                    /**
                     * type : NONE (no help), url (value is an image url) or text (value is shown)
                     */
                    private String type;
                    /**
                     * What this value means depends on type, so read type first.
                     */
                    private String value;

                    public String getType() {
                        return type;
                    }

                    public String getValue() {
                        return value;
                    }
                }

                /**
                 * A condition on an earlier answer: field names the answer, type says how value is
                 * compared. ConditionBeanA holds a single value ("ONE"), ConditionBeanB a list.
                 */
                public static class ConditionBean {
                    private String type;
                    private String field;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getField() {
                        return field;
                    }

                    public void setField(String field) {
                        this.field = field;
                    }
                }
            }
        }
    }
}

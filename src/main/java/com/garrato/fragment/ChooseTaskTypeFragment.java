/*
 * Lets the user pick document types for the current task from a grid backed by the shared
 * Constant.taskBean, then submits them as one comma-joined string. initData sets Utils.hengban and
 * strips the horizontal VAT invoice entry from the bill list. Grid clicks then either toggle a
 * type in selectedTypes or, when that entry existed and the invoice cell is tapped, open dialog1
 * to choose invoice subtypes. commit, bound to the submit button, checks guide answers and asks
 * for confirmation when BLANK or OTHER is chosen. It then calls coment, which posts the types,
 * replaces Constant.taskBean with the parsed reply and posts an Event.
 */
package com.garrato.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrato.R;
import com.garrato.adapter.TaskTypeAdapter;
import com.garrato.base.BaseFragment;
import com.garrato.bean.TaskBean;
import com.garrato.bean.deserializer.TaskBeanDeserializer;
import com.garrato.constant.Constant;
import com.garrato.event.Event;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseTaskTypeFragment extends BaseFragment {

    GridView gb_type;
    TaskTypeAdapter taskTypeAdapter;
    /**
     * Read from the fragment arguments. In either guide mode, commit accepts only the exact type
     * string the guide expects.
     */
    boolean isGuide;
    boolean isSetGuide;

    /**
     * Counts consecutive wrong guide submissions. The first picks wrong message 0, later ones pick
     * message 1, and a correct submission resets it to 0.
     */
    int errorFlag =0;
    /**
     * Shared by showErroe and dialog1; commit reads it to decide whether a new confirmation dialog
     * is needed.
     */
    AlertDialog dialog;

    /**
     * Time of the last invoice click that opened the picker, used for the one-second debounce.
     */
    private long lastClickTime=0;

    /**
     * Type codes in the order they were picked; that order becomes the order of the submitted
     * string.
     */
    List<String> selectedTypes;
    List list=new ArrayList();

    List<String> types1;
    boolean one=false;
    /**
     * Code of the picker row touched last, either HENG_INVOICE or INVOICE; empty until a row is
     * touched.
     */
    public String invoiceType="";
    //标记点击类型
    public  int check=1;
    //用于判断发票多选
    public boolean qita_fp=false;//表示其余发票是否被选中，false没选

    public  boolean hengban=false;//表示横版增值税是否被选中，false没选

    @Override
    public View initView() {
        return View.inflate(mActivity, R.layout.fragment_choose_task_type,null);
    }

    @Override
    public void initData() {



        // Cleared first so that calling initData again does not pile up duplicate codes.
        list.clear();
        for (int i=0;i<Constant.taskBean.getData().getBills().size();i++){
            list.add(Constant.taskBean.getData().getBills().get(i).getType());
        }

       // Utils.hengban ends up true only when no bill has type HENG_INVOICE. It is computed before
       // the removal loop below, so it reflects the list as received.
       Utils.hengban=!list.contains("HENG_INVOICE");
        Log.e("cjn","看这个集合"+list.toString()+"看看这个正副职="+Utils.hengban);


//        循环判断如果单据类型中存在横版增值税发票 则不展示

        for (int i =0;i< Constant.taskBean.getData().getBills().size();i++) {

            // Drops bills with this display name from the shared list so the grid never shows
            // them; the invoice cell's picker offers HENG_INVOICE instead.
            if (Constant.taskBean.getData().getBills().get(i).getName().equals("横板增值税发票")){
                Constant.taskBean.getData().getBills().remove(i);
            }
        }

        // Bundle.getBoolean returns false for a missing key, so both flags default to normal mode.
        isGuide = getArguments().getBoolean("isGuide");
        isSetGuide = getArguments().getBoolean("isSetGuide");
        selectedTypes = new ArrayList<>();

        types1=new ArrayList<>();
        taskTypeAdapter = new TaskTypeAdapter(mActivity);
        gb_type.setAdapter(taskTypeAdapter);

        gb_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The cell's text view carries the selected state through setSelected, and the
                // toggles below read it back.
                TextView tv_content = view.findViewById(R.id.tv_content);

                Log.e("cjn","这个参数是什么="+ Utils.hengban);

                // The picker path is taken only when a HENG_INVOICE bill existed (Utils.hengban
                // false) and the tapped cell's type is INVOICE; every other tap toggles the type
                // directly. The position indexes Constant.taskBean's bills list, so the grid must
                // list them in the same order.
                if (!Utils.hengban){
                    //存在横版增值税发票时，点击发票弹出多选框
                    if (Constant.taskBean.getData().getBills().get(position).getType().equals("INVOICE")){
                        long clickTime=System.currentTimeMillis();
                        // 弹出弹框便于多选发票类型
                        if (clickTime - lastClickTime > 1000) {
                            lastClickTime=clickTime;
                            Log.e("cjn","这里弹了几次啊");
                            dialog1(tv_content);
                        }
                    }else {
                        // Toggles the tapped type in and out of selectedTypes, with types1
                        // following the same changes.
                        if (tv_content.isSelected()) {
                            tv_content.setSelected(false);
                            selectedTypes.remove(Constant.taskBean.getData().getBills().get(position).getType());
                            types1.remove(Constant.taskBean.getData().getBills().get(position).getType());
                        } else {
                            tv_content.setSelected(true);
                            selectedTypes.add(Constant.taskBean.getData().getBills().get(position).getType());
                            types1.add(Constant.taskBean.getData().getBills().get(position).getType());
                        }
                    }

                }else {
                    //普通点击，切换选中状态
                    if (tv_content.isSelected()) {
                        tv_content.setSelected(false);
                        selectedTypes.remove(Constant.taskBean.getData().getBills().get(position).getType());
                        types1.remove(Constant.taskBean.getData().getBills().get(position).getType());
                    } else {
                        tv_content.setSelected(true);
                        selectedTypes.add(Constant.taskBean.getData().getBills().get(position).getType());
                        types1.add(Constant.taskBean.getData().getBills().get(position).getType());
                    }

                }

                setClickAgent(Constant.taskBean.getData().getBills().get(position).getType());
                // Hands the updated selection to the adapter so the grid reflects it.
                taskTypeAdapter.setType(selectedTypes);
            }
        });

    }

    /**
     * Maps a bill type code to its Chinese display label. A code not listed leaves the label empty
     * and returns early.
     */
    private void setClickAgent( String type ){
        String label="";
        switch (type){
            case "DETAIL":
                label="预审";
                break;
            case "APPROVAL":
                label="官方模板";
                break;
            case "BANK_SLIPS":
                label="银行单据";
                break;
            case "RECEIPT":
                label="回单";
                break;
            case "ACCRUALS_APPROVAL":
                label="计提结转";
                break;
            case "BLUE_PRINT":
                label="SAP蓝图";
                break;
            case "MEETING_TRAINING_NOTICE":
                label="会议及培训通知";
                break;
            case "SINGNATURE":
                label="内部单据";
                break;
            case "CONTRACT":
                label="合同及其他";
                break;
            case "JUDGMENT_RECONCILIATION":
                label="判决书、调解书";
                break;
            case "LOCAL_PAYMENT_ISSUE":
                label="支付地问题";
                break;
            case "PAYMENT_NOTICE":
                label="催缴通知";
                break;
            case "EXPLAIN":
                label="说明";
                break;
            case "MAIL":
                label="邮政单据";
                break;
            case "OA_SIGN":
                label="OA单据";
                break;
            case "POLICY":
                label="保单";
                break;
            case "BANK_RECONCILIATION":
                label="银行对账单";
                break;
            case "BLANK":
                label="空白单据";
                break;
            case "TRAVEL_SCHEDULE":
                label="行程单";
                break;
            case "SCENE_PHOTOS":
                label="现场图片";
                break;
            case "MEETING_TRAINING_PROCESS":
                label="会议及培训流程";
                break;
            case "INVOICE":
                label="发票";
                break;
            case "OUT_WAREHOUSE":
                label="出库单";
                break;
            case "BUSINESS_LICENSE":
                label="营业执照";
                break;
            case "SHARE":
                label="共享";
                break;
            case "EXPRESS":
                label="快递单";
                break;
            case "FINAL_ACCEPTANCE":
                label="结算及决算";
                break;
            case "COVER":
                label="封面";
                break;
            case "TAX":
                label="税票付件";
                break;
            case "PECULIAR_APPROVAL":
                label="特殊审批";
                break;
            case "WAREHOUSE":
                label="入库单";
                break;
            case "REPORT_TAX":
                label="报表申报";
                break;
            case "RECEIVED":
                label="收据";
                break;
            case "VEHICLE_LICENSE":
                label="纸质行驶证、登记证";
                break;
            case "OTHER":
                label="其他";
                break;
            default:
                break;
        }
        if (label.equals("")){
            return;
        }
    }


    /**
     * 提交任务选择的类型
     */
    public void commit() {
        // Turns the list into the request string. For example, [DETAIL, INVOICE] becomes
        // "[DETAIL,INVOICE]" and then "DETAIL,INVOICE" once the brackets are cut. An empty list
        // gives "".
        String replace = selectedTypes.toString().replace(" ", "");
        Log.e("cjn","这个集合"+selectedTypes.toString());
        String types = replace.substring(1, replace.length() - 1);


        Log.e("cjn","选择了什么类型=="+types.toString());
        // In guide mode the joined string must equal the guide's type exactly, in the same order
        // and with nothing extra.
        if (isGuide || isSetGuide) {
            Log.e("cjn","AAA");
            if (types.equals(Constant.taskBean.getData().getGuide_flash().getType())) {
                //表示选择了必填的类型
                EventBus.getDefault().post(new Event());
                errorFlag=0;
            } else {
                Log.e("cjn","BBB");
                errorFlag++;
                // Shows the gentler message on the first miss and the second message on every
                // later miss.
                if (errorFlag == 1) {
                    Log.e("cjn","CCC");
                    showErroe(Constant.taskBean.getData().getBills_wrong_message().get(0), "明白了，我会认真填写");
                } else if (errorFlag > 1) {
                    Log.e("cjn","DDD");
                    showErroe(Constant.taskBean.getData().getBills_wrong_message().get(1), "知道了");
                }
                // Returns so that a wrong guide answer is never submitted.
                return;
            }
        } else {
            Log.e("cjn","请求参数             "+types);
        }

        one=false;
        // Sets one as soon as BLANK or OTHER is found among the picks; those choices need explicit
        // confirmation before posting.
        for (int i=0;i<selectedTypes.size();i++){

            if (selectedTypes.get(i).equals("BLANK") || selectedTypes.get(i).equals("OTHER") ){

                one=true;
                break;
            }else {
                one=false;
            }

        }
        if (one){

            // A confirmation dialog is built only while the dialog field is null; otherwise the
            // dialog the field holds is shown again.
            if (dialog==null){
                showDialog(types);
            }else{
                dialog.show();
            }
        }else{
            coment(types);
        }

    }

    /**
     * Builds a non-cancelable confirmation dialog. Back closes it without posting, and commit
     * posts the captured types string.
     */
    private void showDialog(String types) {
        DialogUtils dialogUtils = new DialogUtils();
        View view = View.inflate(mActivity, R.layout.dialog_task_choose, null);
        AlertDialog dialog = dialogUtils.showDialog(mActivity, view, R.style.Theme_AppCompat_Dialog, false);
        Button btn_back = view.findViewById(R.id.btn_back);
        Button btn_commit = view.findViewById(R.id.btn_commit);
        TextView tv_content = view.findViewById(R.id.tv_content);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coment(types);
                dialog.dismiss();

            }
        });

    }

    /**
     * Posts the comma-joined types. On success it parses the reply with TaskBeanDeserializer into
     * a new shared Constant.taskBean, then posts an Event. On failure nothing here changes.
     */
    public void coment( String types){
        api.postTaskTypes(types, new MyStringCallback(mActivity ) {
            @Override
            public void formatData(boolean success, String result, int respCode) {
                if (success) {
                    Log.e("cjn","fff");

         GsonBuilder builder = new GsonBuilder();
          builder.registerTypeAdapter(TaskBean.class, new TaskBeanDeserializer());
          builder.serializeNulls();
         Gson gson = builder.create();
         Constant.taskBean = gson.fromJson(result,TaskBean.class);


                    //单据类型中有横版增值税发票时，将Utils.hengban置为false
                    for (int i =0;i< Constant.taskBean.getData().getBills().size();i++){
                        if (Constant.taskBean.getData().getBills().get(i).getType().equals("HENG_INVOICE")){
                    Log.e("cjn","ChooseTaskTypeFrament   commt数据"+Constant.taskBean.getData().getBills().get(i).getType().toString());

                    Utils.hengban=false;

                        }

                    }

//                    循环判断如果单据类型中存在横版增值税发票 则不展示

                    for (int i =0;i< Constant.taskBean.getData().getBills().size();i++) {

                        // Applies the same name-based removal as initData to the newly parsed bill
                        // list.
                        if (Constant.taskBean.getData().getBills().get(i).getName().equals("横板增值税发票")){
                            Constant.taskBean.getData().getBills().remove(i);
                        }
                    }

                    Log.e("cjn","GGG");
                    EventBus.getDefault().post(new Event());
                    Log.e("cjn","HHH");

                }
            }
        });
    }

    /**
     * Shows a non-cancelable message dialog with the given text and button label, kept in the
     * shared dialog field.
     */
    private void showErroe(String wrongMessage, String btnContent) {
        DialogUtils dialogUtils = new DialogUtils();
        View emptyView = View.inflate(mActivity, R.layout.dialog_show, null);
        dialog = dialogUtils.showDialog(mActivity, emptyView, R.style.Theme_AppCompat_Dialog, false);
        Button button = emptyView.findViewById(R.id.btn_commit);
        TextView tv_title = emptyView.findViewById(R.id.tv_title);
        tv_title.setText(wrongMessage);
        button.setText(btnContent);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // Clearing the field lets commit's null check build a fresh confirmation dialog
                // instead of reshowing this one.
                dialog=null;

            }
        });
    }

    /**
     * Invoice subtype picker. chebox1 and qita_fp stand for INVOICE, and chebox3 and hengban stand
     * for HENG_INVOICE. Row taps change selectedTypes at once, while OK and cancel settle the
     * cell's label and state.
     */
    public  void dialog1(TextView tv_content){

        View view =View.inflate(mActivity,R.layout.dialog_jiedian,null);
        // The subtype touched last is taken out of selectedTypes before the picker reopens. The
        // row clicks below, or OK for a subtype still chosen, add it back.
        if (!invoiceType.equals("")){
            selectedTypes.remove(invoiceType);
        }
        DialogUtils dialogUtils=new DialogUtils();
        dialog=dialogUtils.showDialog(mActivity,view,R.style.loadingDialogStyle,false);
        // Once closed, the picker leaves the field free, as the message dialog does.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog=null;
            }
        });
        TextView tv_cancel=view.findViewById(R.id.textquxiao);
        TextView tv_ok=view.findViewById(R.id.ok_xuanze);
        final ImageView chebox1=view.findViewById(R.id.chebox1);
        final ImageView chebox3=view.findViewById(R.id.chebox3);

        // The checkboxes are restored from the two flags, which persist between openings, so the
        // picker reopens with the previous choice.
        if (hengban && qita_fp){
            chebox1.setSelected(true);
            chebox3.setSelected(true);
        }else{
            if (hengban){
                chebox3.setSelected(true);
            }else {
                chebox3.setSelected(false);
            }

            if (qita_fp){
                chebox1.setSelected(true);
            }else {
                chebox1.setSelected(false);
            }

        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears both subtypes from the flags and from selectedTypes, and resets
                // the grid cell to its unselected "发票" label.
                chebox1.setSelected(false);
                chebox3.setSelected(false);
                qita_fp=false;
                hengban=false;
                selectedTypes.remove("HENG_INVOICE");
                selectedTypes.remove("INVOICE");
                dialog.dismiss();
                tv_content.setSelected(false);
                tv_content.setText("发票");


            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When both subtypes are chosen, only INVOICE is kept in selectedTypes and the
                // cell shows the multi-select label.
                if (hengban && qita_fp){
                    selectedTypes.remove("HENG_INVOICE");
                    if (!selectedTypes.contains("INVOICE")) selectedTypes.add("INVOICE");
                    tv_content.setText("发票类型已多选");
                    tv_content.setSelected(true);
                    dialog.dismiss();
                }else {
                    // Each single choice adds its code only if it is missing. If neither flag is
                    // set, OK leaves the dialog open.
                    if (hengban){
                        if (!selectedTypes.contains("HENG_INVOICE")) selectedTypes.add("HENG_INVOICE");
                        tv_content.setText("横版增值税发票");
                        tv_content.setSelected(true);
                        dialog.dismiss();
                    }
                    if (qita_fp){
                        if (!selectedTypes.contains("INVOICE")) selectedTypes.add("INVOICE");
                        tv_content.setText("其余发票");
                        tv_content.setSelected(true);
                        dialog.dismiss();
                    }
                 }


            }
        });

        RelativeLayout relhengban=view.findViewById(R.id.relhengban);
        LinearLayout fapiao=view.findViewById(R.id.fapiao);

        relhengban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row tap adds or removes its code directly, without a duplicate check, and
                // records itself in invoiceType for the next opening.
                invoiceType="HENG_INVOICE";
                if (chebox3.isSelected()){
                    chebox3.setSelected(false);
                    selectedTypes.remove(invoiceType);
                    hengban=false;
                }else{
                    hengban=true;
                    chebox3.setSelected(true);
                    selectedTypes.add(invoiceType);
                }
                check=3;

            }
        });
        fapiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invoiceType="INVOICE";
                if (chebox1.isSelected()){
                    chebox1.setSelected(false);
                    selectedTypes.remove(invoiceType);
                    qita_fp=false;
                }else{
                    qita_fp=true;
                    chebox1.setSelected(true);
                    selectedTypes.add(invoiceType);
                }
                check=2;
            }
        });
    }
}

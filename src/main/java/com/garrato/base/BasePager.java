/*
 * Base for a single step page in the task flow, held as a plain object rather than a fragment.
 * Each constructor calls the subclass's initView and binds ButterKnife fields to the result
 * through BasePager_ViewBinding. The three-argument and rule-bean constructors then fill the
 * title, help icon, switch and description, and finish with aleart and initData. aleart may open a
 * warning dialog, and dismissing it shows the help dialog, so the warning and the help appear one
 * after the other. Subclasses report choices through the ChooseListener set by addChooseListener.
 */
package com.garrato.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.picasso.Picasso;
import com.garrato.R;
import com.garrato.activity.TaskActivity;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Constant;
import com.garrato.fragment.DoTaskFragment;
import com.garrato.listener.ChooseListener;
import com.garrato.utils.DialogUtils;

/**
 * The constructors call initView and initData, so those overrides run before the subclass's own
 * field initializers and must not rely on them.
 */
public abstract class BasePager {
    public View mRootView;
    TextView tv_title;
    ImageView iv_help;
    TextView tv_description;
    protected SwitchButton sb_switch;

    /**
     * helpUrl and helpStr hold the same help value; showHelpImage reads one or the other depending
     * on helpType.
     */
    protected String helpType,helpUrl,helpStr;
    /**
     * Key for this page's value; aleart matches it against a fixed set of substrings.
     */
    protected String mapKey;
    protected Activity mActivity;
    protected TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean;
    protected boolean isIsMuil;//是否是处理多页
    protected boolean isYLT;//是否是云论谈步骤
    /**
     * Position given to the constructor, which also feeds the title and the key.
     */
    protected int currentType;
    protected String title;
    public BasePager(Activity mActivity) {
        this.mActivity = mActivity;
        mRootView = initView();
        ButterKnife.bind(this, mRootView);
        // mapKey is still null here, so aleart returns without a dialog; this constructor also
        // never calls initData.
        aleart();
    }
    //所用图片一致的认定界面加载
    public BasePager(Activity mActivity,String imgNum,String field) {
        this.mActivity = mActivity;
        mRootView = initView();
        ButterKnife.bind(this, mRootView);
        // The title is a fixed prompt with imgNum appended, and the switch is hidden because there
        // is no rule bean to configure it.
        tv_title.setText("图片中共有几张"+imgNum);
        this.mapKey = field;
        sb_switch.setVisibility(View.INVISIBLE);
        aleart();
        initData();
    }
    //普通多张图片从零递增的界面加载
    public BasePager(Activity mActivity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean,int position,boolean isMuil,boolean isYLT) {
        this.mActivity = mActivity;
        mRootView = initView();
        ButterKnife.bind(this, mRootView);
        this.ruleDataBean = ruleDataBean;
        this.currentType = position;
        this.isIsMuil = isMuil;
        this.isYLT = isYLT;
        helpType = ruleDataBean.getHelp().getType();
        helpUrl = ruleDataBean.getHelp().getValue();
        helpStr = ruleDataBean.getHelp().getValue();
        // Each '*' in the rule's field becomes the position; for example, field "page*" at
        // position 2 gives the key "page2".
        mapKey = ruleDataBean.getField().replace("*", position+"");
        title = ruleDataBean.getName();
        // Only multi-page steps get a prefix: position 0 gives "第1页" before the name, while the
        // isYLT case uses "该页" whatever the position.
        if (isMuil){
            if (!isYLT){
                title =  "第" + (position+1) +"页"+ title;
            }else title = "该页"+ title;
        }

        tv_title.setText(title);
        // Help type "NONE" hides the icon; any other type, null included, shows it.
        if ("NONE".equals(helpType)){
            iv_help.setVisibility(View.INVISIBLE);
        }else iv_help.setVisibility(View.VISIBLE);
        // The switch keeps its layout space as INVISIBLE, while an empty description is GONE and
        // frees its space.
        if ("NONE".equals(ruleDataBean.getClose().getValue())){
            sb_switch.setVisibility(View.INVISIBLE);
        }else sb_switch.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(ruleDataBean.getDescription())){
            tv_description.setVisibility(View.GONE);
        }else {
            tv_description.setVisibility(View.VISIBLE);
            tv_description.setText(ruleDataBean.getDescription());
        }
        aleart();
        initData();
    }

    //云论谈多张图片从零递增的界面加载
    public BasePager(Activity mActivity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean,int position,String tag,boolean isMuil,boolean isYLT) {
        this.mActivity = mActivity;
        mRootView = initView();
        ButterKnife.bind(this, mRootView);
        this.ruleDataBean = ruleDataBean;
        this.currentType = position;
        this.isIsMuil = isMuil;
        this.isYLT = isYLT;
        helpType = ruleDataBean.getHelp().getType();
        helpUrl = ruleDataBean.getHelp().getValue();
        helpStr = ruleDataBean.getHelp().getValue();
        mapKey = ruleDataBean.getField().replace("*", tag);
        title = ruleDataBean.getName();
        if (isMuil){
            if (!isYLT){
                title = "第" + (position+1) +"页"+ title;
            }else{
                title = "该页"+ title;
            }
        }

        tv_title.setText(title);
        if ("NONE".equals(helpType)){
            iv_help.setVisibility(View.INVISIBLE);
        }else iv_help.setVisibility(View.VISIBLE);
        if ("NONE".equals(ruleDataBean.getClose().getValue())){
            sb_switch.setVisibility(View.INVISIBLE);
        }else sb_switch.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(ruleDataBean.getDescription())){
            tv_description.setVisibility(View.GONE);
        }else {
            tv_description.setVisibility(View.VISIBLE);
            tv_description.setText(ruleDataBean.getDescription());
        }

        aleart();
        initData();
    }

    /**
     * 初始化界面
     */
    public abstract View initView();

    /**
     * 初始化数据
     */
    public void initData() {
    }

    //下一步
    public abstract void setNextOnClickListener();

    //部分界面警告提示
    private void aleart() {
        // This global flag turns off all step warnings; a page without a key has none.
        if (!Constant.isShowAleart || mapKey == null){
            return;
        }
        // && binds tighter than ||, so the first test is fpPayerName present without
        // fpPayerNameModify; each other listed substring triggers the warning on its own.
        if (mapKey.contains("fpPayerName")&&!mapKey.contains("fpPayerNameModify") ||
                mapKey.contains("fpStampUnit")||mapKey.contains("fpType")||mapKey.contains("fpAmount")||mapKey.contains("fpNumber")
                ||mapKey.contains("sjPayerName")||mapKey.contains("coverNumber")||mapKey.contains("fpDate")){
            showAleartDialog();
        }
    }
    private void showAleartDialog() {
        DialogUtils utils=new DialogUtils();
        View view = View.inflate(mActivity, R.layout.dialog_aleart,null);
        // Only the commit button dismisses the dialog here, and dismissal chains into the help
        // dialog.
        final AlertDialog dialog = utils.showDialog(mActivity,view,R.style.Theme_AppCompat_Dialog,false);
        view.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Help follows the warning only when the page has help.
                if (!"NONE".equals(helpType)){
                    showHelpImage();
                }
            }
        });
    }

    //处理帮助
    public void help(){
        showHelpImage();
    }

    /**
     * Precondition: the pager must belong to a TaskActivity, otherwise the cast throws
     * ClassCastException.
     */
    public DoTaskFragment getFragment(){
        return ((TaskActivity)mActivity).getFragment();
    }
    //显示帮助图片
    public void showHelpImage() {
        // Any type other than "url", null included, shows helpStr as text and hides the image;
        // "url" loads helpUrl into the image and hides the text.
        if (!"url".equals(helpType)){
            DialogUtils utils=new DialogUtils();
            View view = View.inflate(mActivity, R.layout.dialog_helpimg,null);
            utils.showDialog(mActivity,view,R.style.Theme_AppCompat_Dialog,true);
            ((TextView)view.findViewById(R.id.tv_helestr)).setText(helpStr);
            view.findViewById(R.id.help).setVisibility(View.GONE);
        }else {
            DialogUtils utils=new DialogUtils();
            View view = View.inflate(mActivity, R.layout.dialog_helpimg,null);
            utils.showDialog(mActivity,view,R.style.Theme_AppCompat_Dialog,true);
            ImageView help = view.findViewById(R.id.help);
            view.findViewById(R.id.tv_helestr).setVisibility(View.GONE);
            // Picasso loads asynchronously, so the image may appear after the dialog has opened.
            Picasso.with(mActivity).load(helpUrl).into(help);
        }
    }


    //设置点击选择的回调监听
    public ChooseListener listener;
    public void addChooseListener(ChooseListener listener) {
        this.listener = listener;
    }
}

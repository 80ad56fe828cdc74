/*
 * Base activity for screens: onCreate creates an Api for this context and replaces the support
 * action bar's content with a custom layout, whose title and back views the helper methods look
 * up. It also offers a reused toast, a styled one-off toast, fragment switching inside
 * R.id.fl_content, and a network check that opens PoorNetActivity when offline. The title and back
 * helpers depend on setActionBarView having run, because they all search mActionBar's custom view.
 */
package com.garrato.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrato.R;
import com.garrato.activity.PoorNetActivity;
import com.garrato.constant.Api;
import com.garrato.utils.Utils;

public class BaseActivity extends AppCompatActivity {
    public Api api;
    AlertDialog dialog;
    /**
     * Shared by both showToast overloads and created on first use.
     */
    public Toast mToast;
    public ActionBar mActionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new Api(this);
        //设置actionbar样式
        mActionBar = getSupportActionBar();
        // Only the custom view is shown, so actionbar_layout takes the place of the default title
        // and home icon.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation exists from Lollipop on; setting it to zero removes the bar's shadow.
            getSupportActionBar().setElevation(0);
        }
        // Must come after mActionBar is assigned, because the title and back helpers below read
        // views from the custom view set here.
        setActionBarView();
    }

    // 设置自定义actionbar
    public void setActionBarView(){
        mActionBar.setCustomView(R.layout.actionbar_layout);
        // Wires the back arrow at once, so a screen finishes on the back arrow unless a subclass
        // overrides back().
        back();
    }

    //初始化数据
    public void initData() {

    }

    //隐藏actionbar
    public  void hideActionBar(){
        getSupportActionBar().hide();
    }

    // 设置actionbar标题
    public void setActionBarTitle(String str)
    {
        TextView title = mActionBar.getCustomView().findViewById(R.id.title);
        title.setText(str);
    }

    public void setActionBarTitle(int str)
    {
        TextView title = mActionBar.getCustomView().findViewById(R.id.title);
        title.setText(str);
    }

    //设置title字体颜色
    public void setActionBarTitleColor(int str, String color)
    {
        TextView title = mActionBar.getCustomView().findViewById(R.id.title);
        title.setText(str);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read; "#FF0000",
        // for example, works.
        title.setTextColor(Color.parseColor(color));
    }

    public void setActionBarTitleColor(String str, String color)
    {
        TextView title = mActionBar.getCustomView().findViewById(R.id.title);
        title.setText(str);
        title.setTextColor(Color.parseColor(color));
    }

    // 返回按钮
    public void back()
    {
        ImageView back = mActionBar.getCustomView().findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //隐藏返回按钮
    public void hideBack(){
        ImageView back = mActionBar.getCustomView().findViewById(R.id.back);
        // INVISIBLE keeps the arrow's space, so the title does not shift.
        back.setVisibility(View.INVISIBLE);
    }

    // 设置返回按钮
    public void setBack(){
        ImageView back = mActionBar.getCustomView().findViewById(R.id.back);
        back.setImageResource(R.mipmap.back_white);
    }
    public void setBack(int id){
        ImageView back = mActionBar.getCustomView().findViewById(R.id.back);
        back.setImageResource(id);
    }


    /**
     * 展示自己自定义的Toast
     */
    public void showMyToast(String s) {
        // Builds a new toast from toast_xml on each call, centred vertically, so unlike showToast
        // these toasts can queue.
        View layout = View.inflate(this,R.layout.toast_xml,null);
        TextView text = layout.findViewById(R.id.text);
        text.setText(s);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 展示toast,提示消息
     */
    public void showToast(int strId) {
        // Reusing one Toast means a quick second call replaces the text in place instead of
        // queuing another toast.
        if(mToast==null){
            mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        mToast.setText(strId);
        mToast.show();
    }

    public void showToast(String message) {
        if(mToast==null){
            mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        mToast.setText(message);
        mToast.show();
    }

    /**
     * 切换fragment
     *
     * @param from
     * @param to
     */
    public void switchContent(Fragment from, Fragment to, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments are hidden, never removed, so each keeps its views and state across switches;
        // the first switch to a fragment adds it under the tag.
        if (!to.isAdded()) {
            if (from.isAdded()) {
                transaction.hide(from);
            }
            // commitAllowingStateLoss avoids the exception a plain commit throws after
            // onSaveInstanceState, at the cost of losing this change if state is restored.
            transaction.add(R.id.fl_content, to, tag).commitAllowingStateLoss();
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss();
        }
    }

    /**
     * 添加fragment
     * containerId填充位置id
     * tag界面标签
     */
    public void addFragment(Fragment targetFragment, int containerId, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, targetFragment, tag);
        // Plain commit, so calling this after the activity's state has been saved throws
        // IllegalStateException.
        transaction.commit();
    }

    //网络连接情况
    public boolean netIsConnected(){
        if (!Utils.netIsConnected(this)) {
            // Opens the offline screen without stopping; the caller still gets false and should
            // skip its request.
            startActivity(new Intent(this, PoorNetActivity.class));
        }
        // Returns the result of a second check rather than reusing the first.
        return Utils.netIsConnected(this);
    }
    /**
     * These overrides only call super and leave room for subclasses to hook in.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}

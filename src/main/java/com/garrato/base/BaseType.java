/*
 * Base for a task type: it keeps the activity and the type's position, and subclasses implement
 * judgeNextPage to supply the BasePager for a page index and report completion through the
 * listener set with addIsCompleteListener.
 */
package com.garrato.base;

import android.app.Activity;

import com.garrato.listener.IsCompleteListener;

public abstract class BaseType {
    protected Activity mActivity;
    protected BasePager pager;
    protected int currentTypePosition;
    protected int pagePosition;
    public int url;
    public BaseType(Activity activity,int position) {
        this.mActivity = activity;
        this.currentTypePosition = position;
    }

    public abstract BasePager judgeNextPage(int pagePosition);

    public IsCompleteListener isCompleteListener;
    public void addIsCompleteListener(IsCompleteListener isCompleteListener) {
        this.isCompleteListener = isCompleteListener;
    }
}

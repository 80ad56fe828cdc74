/*
 * Builds a horizontal row in code. The left TextView shows the layout's android:text and takes all
 * the width that is left over. The right TextView wraps its content and shows whatever
 * setRightText puts there. Both are single-line.
 */
package com.garrato.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.utils.Utils;

/**
 * A settings-style row: a label on the left (the layout's android:text) and a value on the right
 * (setRightText).
 */
public class TextViewLeftAndRight extends LinearLayout {

    private static final int[] ATTRS = new int[]{android.R.attr.text};

    private TextView tv_left;
    private TextView tv_right;

    public TextViewLeftAndRight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewLeftAndRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Rows declared without padding get the usual 15dp at both ends.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            int padding = Utils.dip2px(15, context);
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }

        // Stays null when the row is created in code without attrs, so the label starts empty.
        CharSequence left = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            left = a.getText(0);
            a.recycle();
        }

        tv_left = new TextView(context);
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_left.setTextColor(getResources().getColor(R.color.text_black));
        tv_left.setSingleLine(true);
        tv_left.setText(left);
        // Width 0 with weight 1 gives the label only the space the right value leaves, which
        // pushes the value to the row's end.
        addView(tv_left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tv_right = new TextView(context);
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_right.setTextColor(getResources().getColor(R.color.text_gray));
        tv_right.setSingleLine(true);
        tv_right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Because this view wraps its content, a long value is measured first and can squeeze the
        // label.
        addView(tv_right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRightText(String text) {
        tv_right.setText(text);
    }

    /**
     * The int is looked up as a string resource id, not shown as a number.
     */
    public void setRightText(int resId) {
        tv_right.setText(resId);
    }
}

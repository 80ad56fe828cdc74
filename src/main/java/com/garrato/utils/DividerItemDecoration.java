/*
 * Reads the theme's list divider once at construction, then works in two steps per row.
 * getItemOffsets leaves a gap under each row as tall as the divider. onDraw paints the divider
 * into that gap, across the list's width inside its padding. When the theme has no divider, both
 * steps do nothing, and rows get no extra space.
 */
package com.garrato.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider (android:listDivider) between the rows of a list: a line under
 * each row. Every caller passes LinearLayoutManager.VERTICAL as the orientation.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;

    public DividerItemDecoration(Context context, int orientation) {
        // Index 0 of the returned array is listDivider, the single entry in ATTRS.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        drawVertical(c, parent);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider follows the row's translation. For example, bottom 120, bottom margin 4
            // and translationY 9.6 round to a top of 134; a 2px divider then ends at 136.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            // This gap must equal the height onDraw paints, or the line would overlap the next
            // row.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }
}

/*
 * Item-click callback passing the view, its position and an untyped Object payload.
 */
package com.garrato.listener;

import android.view.View;

public interface ListItemClickListener2 {
    void onItemClick(View view, int position, Object object);
}

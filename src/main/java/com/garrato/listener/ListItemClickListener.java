/*
 * Item-click callback passing the view, its position and a Serializable payload.
 */
package com.garrato.listener;

import android.view.View;

import java.io.Serializable;

public interface ListItemClickListener {
    void onItemClick(View view, int position, Serializable data);
}

/*
 * Single-method callback receiving an item click as its text string.
 */
package com.garrato.listener;

public interface DialogItemListener {
    void onItemClick(String text);
}

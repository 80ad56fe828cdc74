/*
 * Argument-less callback fired through onBottom, with no result returned.
 */
package com.garrato.listener;

public interface OnBottomListener {
    void onBottom();
}

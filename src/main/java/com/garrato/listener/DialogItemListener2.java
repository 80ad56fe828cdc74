/*
 * Single-method callback receiving an item click as an untyped Object, leaving the cast to
 * implementers.
 */
package com.garrato.listener;

public interface DialogItemListener2 {
    void onItemClick(Object object);
}

/*
 * Single-method callback returning a boolean from nextOnClick, so the caller can act on the
 * result.
 */
package com.garrato.listener;

public interface NextOnClickListener {
    boolean nextOnClick();
}

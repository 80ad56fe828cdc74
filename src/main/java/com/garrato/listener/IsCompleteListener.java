/*
 * Callback carrying a completion flag together with a progress value and a position.
 */
package com.garrato.listener;

public interface IsCompleteListener {
    void addIsCompleteListener(boolean isComplete,int progress,int position);
}

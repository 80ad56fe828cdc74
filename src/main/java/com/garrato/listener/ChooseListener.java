/*
 * Callback contract reporting a choice as a string and a switch state as a boolean.
 */
package com.garrato.listener;

public interface ChooseListener {
    void addChooseListener(String isChoose);
    void addSwitchListener(boolean isPublic);
}

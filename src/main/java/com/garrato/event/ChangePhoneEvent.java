/*
 * Event object that carries one user-info bean, which is set in the constructor and read through
 * its getter.
 */
package com.garrato.event;

import com.garrato.bean.UserInfoBean;

public class ChangePhoneEvent {

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    UserInfoBean userInfoBean;


    public ChangePhoneEvent(UserInfoBean userInfoBean){
        this.userInfoBean = userInfoBean;
    }
}

/*
 * Holds app-wide mutable state in public static fields: the session token, balance, points,
 * answers, the current task beans and dialog flags. ChooseTaskTypeFragment reads taskBean and
 * replaces it after a successful submission.
 */
package com.garrato.constant;

import android.support.v7.app.AlertDialog;

import com.garrato.bean.CommonBean;
import com.garrato.bean.TaskBean;

import java.util.List;

public class Constant {

    public static String token=null;

    public static  List<String> answers;
    // 余额
    public static String balance;
    //积分
    public static String integral;
    public static CommonBean commonBean;
    public static TaskBean  taskBean;
    public static TaskBean  taskBean1;
    public static  boolean  isShowAleart=true;
    public  static AlertDialog dialog=null;
    public static  boolean isSelfMotion=false;

}

/*
 * Keeps shared task state in static fields: a pager list, results keyed by string in insertion
 * order, and two integer-to-integer maps.
 */
package com.garrato.constant;

import com.garrato.base.BasePager;
import com.garrato.bean.ResultBean;

import java.util.LinkedHashMap;
import java.util.List;

public class Task {


    public static List<BasePager> listPagers;

    public static LinkedHashMap<String, ResultBean> dataMap;

    public static LinkedHashMap<Integer,Integer> pointerMap;
    public static LinkedHashMap<Integer,Integer> pointerContentMap ;
}

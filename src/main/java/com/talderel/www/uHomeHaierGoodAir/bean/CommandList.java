/*
 * Keeps a fixed list of five ValueBean entries, built once when the class loads, and returns a
 * fresh copy of it on each call.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import java.util.ArrayList;
import java.util.List;

public class CommandList {

    private static List<ValueBean> sValueBeanList = new ArrayList<>();
    static {
        sValueBeanList.add(new ValueBean("202001",""));
        sValueBeanList.add(new ValueBean("202002",""));
        sValueBeanList.add(new ValueBean("20200E",""));
        sValueBeanList.add(new ValueBean("20200F",""));
        sValueBeanList.add(new ValueBean("20200D",""));
    }


    public static List<ValueBean> getCommandList(){
        // Callers get their own list, so adding or removing entries never changes the shared one.
        List<ValueBean> list = new ArrayList<>(sValueBeanList);
        return list;

    }
}

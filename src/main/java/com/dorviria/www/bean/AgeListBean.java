package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * Holds a list of AgeItemBean entries with plain accessors; no default list is created, so getList
 * can return null.
 */
public class AgeListBean extends BasisBean {

    private static final long serialVersionUID = 1L;
    private ArrayList<AgeItemBean> list;

    public ArrayList<AgeItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<AgeItemBean> list) {
        this.list = list;
    }

}

/*
 * Holds a list of ActorJobItemBean entries with plain accessors; no default list is created, so
 * getList can return null.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class ActorJobListBean extends BasisBean {

    private static final long serialVersionUID = 1L;

    private ArrayList<ActorJobItemBean> list;

    public ArrayList<ActorJobItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<ActorJobItemBean> list) {
        this.list = list;
    }

}

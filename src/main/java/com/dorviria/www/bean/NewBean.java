/*
 * Wraps a list of NewItemBean entries in a BasisBean; the setter keeps the caller's list as given.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class NewBean extends BasisBean{
    private static final long serialVersionUID = 1L;

    private ArrayList<NewItemBean> list;

    public ArrayList<NewItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<NewItemBean> list) {
        this.list = list;
    }
}

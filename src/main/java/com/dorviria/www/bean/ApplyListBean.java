/*
 * Holds one page of ApplyItemBean entries, starting from an empty list, and merges later pages
 * into it through addListBean.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class ApplyListBean extends BaseListBean {

    private static final long serialVersionUID = 1L;
    private ArrayList<ApplyItemBean> list = new ArrayList<ApplyItemBean>();

    public ArrayList<ApplyItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<ApplyItemBean> list) {
        this.list = list;
    }

    /**
     * A null argument is ignored. getP() is read before setListBeanData, so at 0 the incoming list
     * object replaces ours; otherwise its items are appended (10 held plus 10 incoming gives 20).
     * addAll throws if the incoming list is null.
     */
    public void addListBean(ApplyListBean listbean)
    {
        if (listbean != null) {
            if (getP() == 0) {
                setList(listbean.getList());
            } else {
                if (list == null) {
                    list = new ArrayList<ApplyItemBean>();
                }
                list.addAll(listbean.getList());
            }
            setListBeanData(listbean);
        }
    }
}

/*
 * Holds EvaluateItemBean entries under the JSON key list, starting from an empty list, and merges
 * later pages into it through addListBean.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.util.ArrayList;

public class EvaluateListBean extends BaseListBean {

    private static final long serialVersionUID = 1L;

    @JsonName("list")
    private ArrayList<EvaluateItemBean> contentList = new ArrayList<EvaluateItemBean>();

    public ArrayList<EvaluateItemBean> getContentList() {
        return contentList;
    }

    /**
     * When getP() is 0 the incoming list is adopted by reference; otherwise its items are
     * appended, e.g. 20 held plus 20 incoming gives 40. setListBeanData then receives the incoming
     * bean, and a null argument is ignored.
     */
    public void addListBean(EvaluateListBean listbean) {
        if (listbean != null) {
            if (getP() == 0) {
                setContentList(listbean.getContentList());
            } else {
                if (contentList == null) {
                    contentList = new ArrayList<EvaluateItemBean>();
                }
                contentList.addAll(listbean.getContentList());
            }
            setListBeanData(listbean);
        }
    }

    public void setContentList(ArrayList<EvaluateItemBean> contentList) {
        this.contentList = contentList;
    }

}

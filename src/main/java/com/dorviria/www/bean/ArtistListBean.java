/*
 * Holds ArtistItemBean entries under the JSON key list, exposed both as a public field and through
 * accessors, and merges pages with addListBean.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.util.ArrayList;

public class ArtistListBean extends BaseListBean {

    private static final long serialVersionUID = 1L;

    @JsonName("list")
    public ArrayList<ArtistItemBean> contentList = new ArrayList<ArtistItemBean>();

    public ArrayList<ArtistItemBean> getContentList() {
        return contentList;
    }

    /**
     * When getP() is 0 the incoming list is adopted by reference; otherwise its items are
     * appended. Either way, setListBeanData then receives the incoming bean, and a null argument
     * is ignored.
     */
    public void addListBean(ArtistListBean listbean) {
        if (listbean != null) {
            if (getP() == 0) {
                setContentList(listbean.getContentList());
            } else {
                if (contentList == null) {
                    contentList = new ArrayList<ArtistItemBean>();
                }
                contentList.addAll(listbean.getContentList());
            }
            setListBeanData(listbean);
        }
    }

    public void setContentList(ArrayList<ArtistItemBean> contentList) {
        this.contentList = contentList;
    }
}

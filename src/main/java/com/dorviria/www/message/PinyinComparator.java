/*
 * Orders friends by their alpha field. FriendListFragment.setData sorts with it before calling
 * initIndex, which relies on equal alphas ending up next to each other.
 */
package com.dorviria.www.message;

import android.text.TextUtils;

import com.dorviria.www.bean.FriendItemBean;
import com.dorviria.www.utils.PinYinUtil;

import java.util.Comparator;

/**
 * 对朋友数据按照ABCDEFG...XYZ排序
 */
public class PinyinComparator implements Comparator<FriendItemBean> {

    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    /**
     * Empty alphas sort first, then alphas that are not letters, then letters in String.compareTo
     * order. Two non-letters compare as equal.
     */
    @Override
    public int compare(FriendItemBean bean1, FriendItemBean bean2) {
        String alpha1 = bean1.getAlpha();
        String alpha2 = bean2.getAlpha();
        if (TextUtils.isEmpty(alpha1) && TextUtils.isEmpty(alpha2)) {
            return 0;
        }
        if (TextUtils.isEmpty(alpha1)) {
            return -1;
        }
        if (PinYinUtil.isLetter(alpha1)) {
            if (TextUtils.isEmpty(alpha2) || !PinYinUtil.isLetter(alpha2)) {
                return 1;
            }
            // Both alphas are letters here: "A".compareTo("B") is negative, so a friend under A
            // sorts above a friend under B.
            return alpha1.compareTo(alpha2);
        } else {
            if (TextUtils.isEmpty(alpha2)) {
                return 1;
            }
            return PinYinUtil.isLetter(alpha2) ? -1 : 0;
        }
    }
}

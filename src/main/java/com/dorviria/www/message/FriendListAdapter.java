/*
 * Binds FriendItemBean entries from the inherited mTBean list to rows showing photo, name and
 * signature. An optional checkbox reflects each bean's selected flag. An optional letter header
 * appears on a row only when its alpha differs from the row before it, so the list must be sorted
 * by alpha for each letter to head a single group. A null mTBean counts as zero rows, and hasMore
 * returning false marks the list as complete.
 */
package com.dorviria.www.message;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.FriendItemBean;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

/**
 * 联系人列表adapter
 */

public class FriendListAdapter extends BasisAdapter<ArrayList<FriendItemBean>> {
    private boolean isShowAbc;
    private boolean isShowCheckBox;

    /**
     * 聊天联系人列表adapter
     *
     * @param context
     * @param isShowABC
     *            是否显示ABC
     * @param isShowCheckbox
     *            是否显示checkbox
     */
    public FriendListAdapter(Context context, boolean isShowABC, boolean isShowCheckbox) {
        super(context, R.layout.item_message_friend_list);
        this.isShowAbc = isShowABC;
        this.isShowCheckBox = isShowCheckbox;
    }

    /**
     * Defaults to showing letter headers and hiding the checkbox.
     */
    public FriendListAdapter(Context context) {
        this(context, true, false);
    }

    @Override
    public int getCount() {
        return mTBean == null ? 0 : mTBean.size();
    }

    @Override
    public FriendItemBean getItem(int position) {
        // A null list gives null, but a position outside a non-null list is passed straight to
        // get.
        return mTBean == null ? null : mTBean.get(position);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void convertView(ViewHolder holder, int position, Object object) {
        FriendItemBean bean = getItem(position);
        RoundImageView2 imageView = (RoundImageView2) holder.retrieveView(R.id.iv_message_friend_photo);
        ImageLoader.loadBitmap(imageView, ImageUrlUtil.getImageUrl(imageView, bean.getUserImage()));
        holder.setText(R.id.tv_message_friend_name, bean.getUserName());
        holder.setText(R.id.tv_message_friend_signature, bean.getUserSignature());
        // Every branch sets the checkbox's visibility and selection, and below the header's, so
        // nothing from an earlier binding carries over when a row view is bound for another
        // position.
        if (isShowCheckBox) {
            if (bean.isSelected()) {
                holder.setSelected(R.id.iv_message_friend_checkbox, true);

            } else {
                holder.setSelected(R.id.iv_message_friend_checkbox, false);
            }
            holder.setVisible(R.id.iv_message_friend_checkbox, true);
        } else {
            holder.setVisible(R.id.iv_message_friend_checkbox, false);
        }
        if (isShowAbc) {
            String currentStr = bean.getAlpha();
            // The first row compares against a single space, so it shows a header unless its own
            // alpha is a space. For alphas A, A, B: row 0 shows A, row 1 hides its header, row 2
            // shows B.
            String previewStr = ((position - 1) >= 0 ? getItem(position - 1).getAlpha() : " ");
            if (!previewStr.equals(currentStr)) {
                holder.setVisible(R.id.tv_message_friend_alpha, true);
                holder.setText(R.id.tv_message_friend_alpha, currentStr);
            } else {
                holder.setVisible(R.id.tv_message_friend_alpha, false);
            }
        } else {
            holder.setVisible(R.id.tv_message_friend_alpha, false);
        }
    }
}

/*
 * Shows up to four applicants as a grid of square circular avatars sized from the screen width.
 * Each avatar's URL is built through ImageUrlUtil from the applicant's user image, and the picture
 * is loaded through BasisApp.
 */
package com.dorviria.www.me.mynotice.details;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ApplyItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.CircleImageView;

import java.util.ArrayList;

public class CircleImageGridAdapter extends BasisAdapter<ArrayList<ApplyItemBean>> {

    LinearLayout.LayoutParams layoutParams ;


    public CircleImageGridAdapter(Context context) {
        super(context, R.layout.item_circle_image_grid);
    }

    @Override
    public int getCount() {
        // Caps the cell count at four: a list of four or more shows exactly four, a shorter list
        // shows all of it, and a null list shows none.
        return mTBean == null ? 0 : (mTBean.size() >= 4 ? 4 : mTBean.size());
    }

    @Override
    public ApplyItemBean getItem(int position) {
        return mTBean == null ? null : mTBean.get(position);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void convertView(ViewHolder holder, int position, Object object) {
        // Each side is a quarter of BasisApp.mScreenWidth less 30, so a width of 1080 gives 270 -
        // 30 = 240.
        layoutParams = new LinearLayout.LayoutParams(BasisApp.mScreenWidth/4 - 30, BasisApp.mScreenWidth/4 - 30);

        CircleImageView circleImage = (CircleImageView) holder.retrieveView(R.id.circleimageview);
        circleImage.setLayoutParams(layoutParams);
        ApplyItemBean bean = getItem(position);
        // The URL is built from the view together with the user image, the same way
        // ApplyListAdapter builds its row avatars.
        BasisApp.loadBitmap(circleImage, ImageUrlUtil.getImageUrl(circleImage, bean.getUserImage()));

    }
}

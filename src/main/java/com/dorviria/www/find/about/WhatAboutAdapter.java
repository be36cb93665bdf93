/*
 * Feeds a grid of user cards from one WhatAboutBean. The count and the items come from the bean's
 * list. Each cell gets an image that is half the screen width, with its height scaled by the
 * image's own aspect ratio, plus name, age, height and weight labels. The list never pages, since
 * hasMore is false; setData swaps in a new bean and redraws.
 */
package com.dorviria.www.find.about;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.WhatAboutBean;
import com.dorviria.www.bean.WhatAboutItemBean;
import com.dorviria.www.utils.ImageLoader;

import java.util.ArrayList;

public class WhatAboutAdapter extends BasisAdapter<ArrayList<WhatAboutBean>> {

    /**
     * Must be non-null, because getCount and getItem dereference it without a check; a null list
     * inside it just yields zero rows.
     */
    private WhatAboutBean whatAboutBean;

    public WhatAboutAdapter(Context context, WhatAboutBean whatAboutBean) {
        super(context, R.layout.item_what_about_gridview);
        this.whatAboutBean = whatAboutBean;
    }

    @Override
    public int getCount() {
        return whatAboutBean.getList() == null ? 0 : whatAboutBean.getList().size();
    }

    @Override
    public WhatAboutItemBean getItem(int position) {
        return whatAboutBean.getList() == null ? null : whatAboutBean.getList().get(position);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void convertView(ViewHolder holder, int position, Object object) {
        WhatAboutItemBean item = getItem(position);
        ImageView img = (ImageView) holder.retrieveView(R.id.about_img);
        // Keeps the source aspect ratio at half the screen width; e.g. a 1080 screen and an image
        // 600 wide and 800 high give 540 * 800 / 600 = 720.
        float imgHeight = (BasisApp.mScreenWidth / 2 * item.getImg_height() / item.getImg_width());
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(BasisApp.mScreenWidth / 2, Math.round(imgHeight));
        img.setLayoutParams(para);
        // The image path from the item is joined onto the Constants.DOWN_APK_IP prefix; bg_loading
        // is passed as the placeholder drawable.
        ImageLoader.loadBitmap(img, Constants.DOWN_APK_IP + item.getImg(), R.drawable.bg_loading);
        holder.setText(R.id.about_name, item.getUser_username());
        holder.setText(R.id.about_age, item.getUser_age() + "岁");
        holder.setText(R.id.about_height, item.getUser_height() + "cm");
        holder.setText(R.id.about_weight, item.getUser_weight() + "kg");
    }

    public void setData(WhatAboutBean mAboutBean) {
        this.whatAboutBean = mAboutBean;
        notifyDataSetChanged();
    }

}

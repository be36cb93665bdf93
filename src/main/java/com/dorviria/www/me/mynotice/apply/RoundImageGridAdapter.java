/*
 * Fills a grid with at most three of one applicant's photos. Each photo is a rounded image at full
 * width and a quarter of the screen height, loaded from its alph image through BasisApp.
 */
package com.dorviria.www.me.mynotice.apply;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ImageItemBean;
import com.dorviria.www.view.RoundImageView;

import java.util.ArrayList;

public class RoundImageGridAdapter extends BasisAdapter<ArrayList<ImageItemBean>> {

    LinearLayout.LayoutParams layoutParams ;


    public RoundImageGridAdapter(Context context) {
        super(context, R.layout.item_round_image_grid);
    }

    @Override
    public int getCount() {
        // Caps the cell count at three: five photos give three cells, two give two, and a null
        // list gives none.
        return mTBean == null ? 0 : (mTBean.size() > 3 ? 3 : mTBean.size());
    }

    @Override
    public ImageItemBean getItem(int position) {
        return mTBean == null ? null : mTBean.get(position);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void convertView(ViewHolder holder, int position, Object object) {
        ImageItemBean bean = getItem(position);
        // Each cell gets new params: full width, and a height of BasisApp.mScreenHeight / 4, so a
        // value of 1920 gives 480.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, BasisApp.mScreenHeight/4);

        RoundImageView roundImage = (RoundImageView) holder.retrieveView(R.id.roundimageview);
        roundImage.setLayoutParams(layoutParams);
        // Prints each image URL to standard output before loading it.
        System.out.println(bean.getAlphImage());
        BasisApp.loadBitmap(roundImage,bean.getAlphImage());
    }
}

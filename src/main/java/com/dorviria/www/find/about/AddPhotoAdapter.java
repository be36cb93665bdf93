/*
 * Binds a list of image path strings, held in the inherited mTBean, to grid cells that show a
 * rounded image. Position 0 always shows the add-image drawable, and later positions load a remote
 * URL through ImageLoader or a local file through BasisApp. A null list counts as empty, and the
 * adapter reports no further pages.
 */
package com.dorviria.www.find.about;

import android.content.Context;
import android.text.TextUtils;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.view.RoundImageView2;

import java.io.File;
import java.util.ArrayList;

public class AddPhotoAdapter extends BasisAdapter<ArrayList<String>>
{

    public AddPhotoAdapter (Context context)
    {
        super (context, R.layout.item_add_photo);
    }

    @Override
    public int getCount ()
    {
        return mTBean == null ? 0 : mTBean.size ();
    }

    @Override
    public String getItem (int position)
    {
        return mTBean == null ? null : mTBean.get (position);
    }

    @Override
    public boolean hasMore ()
    {
        return false;
    }

    @Override
    public void convertView (ViewHolder holder, int position, Object object)
    {

        String fileStr = getItem (position);

        RoundImageView2 imageView = (RoundImageView2) holder.retrieveView (R.id.iv_release_photo);
        // Position 0 gets the add drawable even when its string is null or empty, a case the
        // branch below skips.
        if (position == 0)
        {
            imageView.setImageResource (R.drawable.what_about_add_img);
        }

        if (!TextUtils.isEmpty (fileStr))
        {
            File file = new File (fileStr);
            if (position == 0)
            {
                imageView.setImageResource (R.drawable.what_about_add_img);
            } else
            {
                if (fileStr.startsWith ("http://"))
                {
                    ImageLoader.loadBitmap (imageView, fileStr);
                } else
                {
                    BasisApp.loadBitmap (imageView, "file://" + file.getAbsolutePath ());
                }
            }
        }
    }

}

package com.dorviria.www.find.friend.dynamics;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;

import java.io.File;
import java.util.ArrayList;

public class AddPhotoGirdAdapter extends BasisAdapter<ArrayList<String>> {

	public AddPhotoGirdAdapter(Context context) {
		super(context, R.layout.item_add_photo_grid);
	}

	@Override
	public int getCount() {
		// Returns 0 until setTBean supplies a list.
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public String getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		String fileStr = getItem(position);
		ImageView imageView = (ImageView) holder.retrieveView(R.id.iv_item_add_photo);
		// Set before the empty check because the entry at position 0 is a null placeholder and
		// would otherwise return early without an image.
		if (position == 0) {
			imageView.setImageResource(R.drawable.me_approve_bg_photo);
		}
		if (TextUtils.isEmpty(fileStr)) {
			return;
		}
		File file = new File(fileStr);

		if (position == 0) {
			imageView.setImageResource(R.drawable.me_approve_bg_photo);
		} else {
			BasisApp.loadBitmap(imageView, "file://" + file.getAbsolutePath());
		}
	}

}

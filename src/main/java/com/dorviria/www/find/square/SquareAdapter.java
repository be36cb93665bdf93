/*
 * Binds each DynamicsItemBean post to a list row: author name, address, shortened time, text,
 * avatar, like state and a nested grid of post images. Taps on the avatar, delete, share, like and
 * comment views all go to one click listener passed in, which finds the row from the position tag
 * set on each view. Taps on images in the nested grid go to the item-click listener. The comment
 * listener is only stored and returned here.
 */
package com.dorviria.www.find.square;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.DynamicsItemBean;
import com.dorviria.www.find.friend.PhotoGridAdapter;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.ExpandGridView;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

public class SquareAdapter extends BasisAdapter<ArrayList<DynamicsItemBean>> {

	private Context mContext;
	private View.OnClickListener mClickListener;
	private AdapterView.OnItemClickListener mItemClickListener;
	/**
	 * Replaced on every bind, so it holds only the grid adapter of the row bound last, not the one
	 * built in the constructor.
	 */
	PhotoGridAdapter photoGridAdapter;

	/**
	 * Holds the grid of the row bound last; each bind reads it again from the holder.
	 */
	ExpandGridView gvPhoto;

	private OnCommentListener mCommentListener;

	public SquareAdapter(Context context, View.OnClickListener l,
			AdapterView.OnItemClickListener itemClickListener) {
		super(context, R.layout.find_friend_list_item);
		mContext = context;
		mClickListener = l;
		mItemClickListener = itemClickListener;
		photoGridAdapter = new PhotoGridAdapter(mContext);
	}

	@Override
	public int getCount() {
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public DynamicsItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, final int position, Object object) {
		DynamicsItemBean bean = getItem(position);
		holder.setText(R.id.find_friend_item_name_tv, bean.getUserName());
		holder.setText(R.id.find_friend_item_location_tv,
				bean.getBoardAddress());
		String time = bean.getFormatTime();
		// Cuts 5 leading and 6 trailing characters from longer times; a 19-character string
		// becomes 19 - 5 - 6 = 8 characters. Times of 10 characters or fewer are shown unchanged.
		if(time.length() > 10) {
			time = time.substring(5);
			time = time.substring(0, time.length() - 6);
		}
		holder.setText(R.id.find_friend_item_time_tv,time);
		holder.setText(R.id.find_friend_item_content_tv,
				bean.getBoardContent());

		RoundImageView2 imageView = (RoundImageView2) holder
				.retrieveView(R.id.find_friend_item_photo_iv);
		String url = ImageUrlUtil.getImageUrl(imageView, bean.getUserImage());
		BasisApp.loadBitmap(imageView, url);

		gvPhoto = (ExpandGridView) holder
				.retrieveView(R.id.find_friend_item_photo_gv);
		if (mItemClickListener != null) {
			gvPhoto.setOnItemClickListener(mItemClickListener);
			// Stores the row position against the grid view so the item listener can tell which
			// post's image was tapped.
			holder.setTag(R.id.find_friend_item_photo_gv, position);
		}

		if (mClickListener != null) {
			holder.setOnClickListener(R.id.find_friend_item_photo_iv,
					mClickListener);
			holder.setOnClickListener(R.id.find_friend_item_del_tv,
					mClickListener);
			holder.setOnClickListener(R.id.find_friend_item_share_iv,
					mClickListener);
			holder.setOnClickListener(R.id.find_friend_item_like_iv,
					mClickListener);
			holder.setOnClickListener(R.id.find_friend_item_comment_iv,
					mClickListener);
		}

		// Position tags are set even without a click listener, so every action view carries the
		// position of the row it currently shows.
		holder.setTag(R.id.find_friend_item_photo_iv, position);
		holder.setTag(R.id.find_friend_item_del_tv, position);
		holder.setTag(R.id.find_friend_item_share_iv, position);
		holder.setTag(R.id.find_friend_item_like_iv, position);
		holder.setTag(R.id.find_friend_item_comment_iv, position);

		// Any nonzero isPraise counts as liked and is shown through the like view's selected
		// state.
		if (bean.getIsPraise() == 0) {
			holder.setSelected(R.id.find_friend_item_like_iv, false);
		} else {
			holder.setSelected(R.id.find_friend_item_like_iv, true);
		}
		// A new grid adapter per bind, fed the image ids that StringUtil.toListFromString makes
		// from the post's image string.
		photoGridAdapter = new PhotoGridAdapter(mContext);
		gvPhoto.setAdapter(photoGridAdapter);
		photoGridAdapter.setTBean(StringUtil.toListFromString(bean
				.getBoardImages()));

	}


    public OnCommentListener getOnCommentListener() {
        return mCommentListener;
    }

    public void setOnCommentListener(OnCommentListener listener) {
        mCommentListener = listener;
    }

    /**
     * Callback carrying the clicked view with a parent and a child position; nothing in this
     * adapter calls it.
     */
    public interface OnCommentListener {
        public void onClick(View view, int parentPostion, int childPosition);
    }

}

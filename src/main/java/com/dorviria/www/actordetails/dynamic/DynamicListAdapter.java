/*
 * Binds each post row to the actor_dynamic_list_item layout: its text fields, a single photo or a
 * photo grid, and like and comment buttons. Both buttons share the click listener passed to the
 * constructor and carry their row position as a tag, which the listener reads back to find the
 * row. The like button's selected state follows the row's isPraise flag. Count and item lookups
 * read the list set through setTBean and treat null as empty.
 */
package com.dorviria.www.actordetails.dynamic;

import android.content.Context;
import android.view.View;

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
import com.my.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends BasisAdapter<ArrayList<DynamicsItemBean>> {

	private OnCommentListener mCommentListener;

	private Context mContext;
	private View.OnClickListener mClickListener;
	
	private PhotoGridAdapter mPhotoGridAdapter;


	public DynamicListAdapter(Context context, View.OnClickListener listener) {
		super(context, R.layout.actor_dynamic_list_item);
		this.mContext = context;
		this.mClickListener = listener;
		if (mPhotoGridAdapter == null)
			mPhotoGridAdapter = new PhotoGridAdapter(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than an exception.
		return mTBean == null ? 0 : mTBean.size();
	}
	
	@Override
	public DynamicsItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}
	
	@Override
	public boolean hasMore() {
		// Always false, so this adapter never reports more rows to load.
		return false;
	}
	@Override
	public void convertView(ViewHolder vh, int position, Object bean) {

		DynamicsItemBean item = getItem(position);

		vh.setText(R.id.actor_dynamic_title_tv, item.getBoardContent());
		vh.setText(R.id.actor_dynamic_location, item.getBoardAddress());
		vh.setText(R.id.actor_dynamic_time, item.getFormatTime());
		
		ExpandGridView gridView = (ExpandGridView) vh.retrieveView(R.id.actor_dynamic_photo_gridview);
		RoundImageView2 photo = (RoundImageView2) vh.retrieveView(R.id.actor_dynamic_item_photo);
		// The grid is made non-clickable, unpressed and disabled, so it does not react to touches
		// itself.
		gridView.setClickable(false);
		gridView.setPressed(false);
		gridView.setEnabled(false);
		
		item.getBoardImages();
		// A null result hides both image views. One URL shows the single photo. Any other size,
		// including an empty list, shows the grid.
		List<String> imageUrl = StringUtil.toListFromString(item.getBoardImages());
		if (imageUrl != null) {
			if (imageUrl.size() == 1){
				vh.setVisible(R.id.actor_dynamic_item_photo, true);
				vh.setVisible(R.id.actor_dynamic_photo_gridview, false);
				// The URL is built from the raw image string, not from the parsed list entry.
				String url = ImageUrlUtil.getImageUrl(photo, item.getBoardImages());
				// Only when curious is "1" and pay is not "1" does the image go through
				// ImageLoader with a loading placeholder, and only for a non-empty URL. Every
				// other case uses BasisApp.loadBitmap.
				if ("1".equals(item.getCurious())) {
					if ("1".equals(item.getPay())) {
						BasisApp.loadBitmap(photo, url);
					} else {
						if (null != url && !"".equals(url))
							new ImageLoader(mContext).DisplayImage(url, photo, R.drawable.bg_loading);
					}
				} else {
					BasisApp.loadBitmap(photo, url);
				}
				
			} else{
				vh.setVisible(R.id.actor_dynamic_photo_gridview, true);
				vh.setVisible(R.id.actor_dynamic_item_photo, false);
				// A new grid adapter is made for each multi-image row, so rows bound one after
				// another do not share one image list.
				mPhotoGridAdapter = new PhotoGridAdapter(mContext);
				gridView.setAdapter(mPhotoGridAdapter);
				mPhotoGridAdapter.setTBean( StringUtil.toListFromString(item.getBoardImages()) );
			}
			
		}else{
			vh.setVisible(R.id.actor_dynamic_photo_gridview, false);
			vh.setVisible(R.id.actor_dynamic_item_photo, false);
		}
		
		// The tags are rewritten on every bind, so a reused row view always carries its current
		// position. Without a listener, no tags are set.
		if (mClickListener != null) {
			vh.setOnClickListener(R.id.actor_dynamic_item_like_iv, mClickListener);
			vh.setOnClickListener(R.id.actor_dynamic_item_comment_iv, mClickListener);
			
			vh.setTag(R.id.actor_dynamic_item_like_iv, position);
			vh.setTag(R.id.actor_dynamic_item_comment_iv, position);
		}
		// isPraise 0 leaves the like button unselected, and any other value selects it.
		if ( item.getIsPraise() == 0 )
			vh.setSelected(R.id.actor_dynamic_item_like_iv, false);
		else
			vh.setSelected(R.id.actor_dynamic_item_like_iv, true);
	}

	public interface OnCommentListener {
		public void onClick(View view, int parentPosition, int childPosition);
	}

	public OnCommentListener getOnCommentListener() {
		return mCommentListener;
	}

	public void setOnCommentListener(OnCommentListener listener) {
		this.mCommentListener = listener;
	}
}

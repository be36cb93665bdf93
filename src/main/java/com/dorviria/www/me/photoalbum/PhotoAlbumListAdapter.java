/*
 * Adapts a list of album items to rows showing a cover image, album name and image count, reusing
 * row views through a Holder stored in each row's tag. The edit flag, switched by setEdit, shows
 * or hides each row's edit and delete icons. Both icons share the single click listener given to
 * the constructor and carry their row position as a tag, so that listener can tell which row was
 * tapped. setTBean swaps in a new list and redraws.
 */
package com.dorviria.www.me.photoalbum;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.bean.PhotoalbumItemBean;

import java.util.ArrayList;

/**
 * 相册列表 adpater
 * 
 */
public class PhotoAlbumListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<PhotoalbumItemBean> mList;
	private View.OnClickListener mClickListener;
	private OnNameChangedLisenter mChangedLisenter;

	private boolean isEdit;

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	/**
	 * The list and listeners may be null: a null list shows no rows and a null click listener
	 * leaves the icons without handlers.
	 */
	PhotoAlbumListAdapter(Context context,
			ArrayList<PhotoalbumItemBean> list, View.OnClickListener l,
			OnNameChangedLisenter changedLisenter) {
		this.mContext = context;
		this.mList = list;
		this.mClickListener = l;
		this.mChangedLisenter = changedLisenter;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public PhotoalbumItemBean getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setTBean(ArrayList<PhotoalbumItemBean> datas) {
		mList = datas;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflates and looks up the child views only for a new row; a recycled row reuses the
		// Holder kept in its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.me_photoalbum_list_item, null);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.me_photoalbum_list_item_iv);
			holder.delete = (ImageView) convertView
					.findViewById(R.id.me_photoalbum_list_item_detele);
			holder.edit = (ImageView) convertView
					.findViewById(R.id.me_photoalbum_list_item_edit);

			holder.name = (TextView) convertView
					.findViewById(R.id.me_photoalbum_list_item_name);
			holder.count = (TextView) convertView
					.findViewById(R.id.me_photoalbum_list_item_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PhotoalbumItemBean item = getItem(position);

		// The delete icon gets its listener and position tag on every bind, even while hidden, so
		// a recycled row never keeps an old position.
		if (mClickListener != null) {
			holder.delete.setOnClickListener(mClickListener);
			holder.delete.setTag(position);

		}
		if (!isEdit) {
			holder.delete.setVisibility(View.GONE);
			holder.edit.setVisibility(View.GONE);
		} else {
			holder.delete.setVisibility(View.VISIBLE);
			holder.edit.setVisibility(View.VISIBLE);
			if (mClickListener != null) {
				holder.edit.setOnClickListener(mClickListener);
				holder.edit.setTag(position);
				holder.delete.setOnClickListener(mClickListener);
				holder.delete.setTag(position);
			}
		}
		holder.name.setText(item.getAlbumName());
		holder.count.setText(item.getImageCount() + "");
		// With no image path the placeholder is set directly, which also clears any image left
		// over from a recycled row.
		if (TextUtils.isEmpty(item.getImagePath())) {
			holder.photo.setImageResource(R.drawable.bg_loading);
		} else {
			BasisApp.loadBitmap(holder.photo, item.getImagePath());
		}

		return convertView;
	}

	class Holder {
		ImageView photo;
		TextView name, count;
		ImageView edit, delete;
	}

	/**
	 * Callback type carrying an album's old name, new name and row position.
	 */
	public interface OnNameChangedLisenter {
		public void onChanged(String oldName, String newName, int position);
	}

}

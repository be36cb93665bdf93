/*
 * Binds each comment record to one item_artist_comment row, filling the avatar, user name,
 * content, reply label and time. The list lives in mTBean, which the base adapter sets; getCount
 * and getItem treat a null list as empty. When a click listener is given, the avatar and the reply
 * button share it, and each carries its row position as a tag so the listener can find the record
 * in the same list.
 */
package com.dorviria.www.actordetails.photo;

import android.content.Context;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ConmentBean;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

public class ArtistCommentAdapter extends BasisAdapter<ArrayList<ConmentBean>> {
	private View.OnClickListener mClickListener;
	/**
	 * The listener may be null; rows then get no click handlers at all.
	 */
	public ArtistCommentAdapter(Context mContext,View.OnClickListener listsrner) {
		super(mContext, R.layout.item_artist_comment);
		mClickListener=listsrner;
	}
	double screenWidth=BasisApp.mScreenWidth*1.0;

	@Override
	public int getCount() {
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public ConmentBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		// Reports no further pages, so this adapter never asks for more rows.
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		ConmentBean conmentbean = getItem(position);
		RoundImageView2 iv_photo = holder.retrieveView(R.id.iv_photo);
		MyImageUtil.displayImage(iv_photo,conmentbean.getUser_image());
		holder.setText(R.id.tv_name, conmentbean.getUser_name());
		holder.setText(R.id.tv_comment, conmentbean.getBoco_content());
		// A null member name clears the reply label, so a recycled row does not keep the
		// previous row's text.
		if(conmentbean.getMember_name()!=null){
			holder.setText(R.id.tv_reply, conmentbean.getMember_name()+":");
		}else{
			holder.setText(R.id.tv_reply, "");
		}
		holder.setText(R.id.tv_date, conmentbean.getTime());
		// Tags are set again on every bind, so a recycled row carries its current position rather
		// than the one it was first built for.
		if(mClickListener!=null) {
			holder.setOnClickListener(R.id.iv_photo, mClickListener);
			holder.setTag(R.id.iv_photo, position);
			holder.setOnClickListener(R.id.tv_reply_comment, mClickListener);
			holder.setTag(R.id.tv_reply_comment, position);
		}
	}

}

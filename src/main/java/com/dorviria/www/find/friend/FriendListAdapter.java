/*
 * Binds a list of feed posts to recycled rows. Each row shows the author, a job tag, the time, the
 * text, pictures, likes and comments. The constructor stores the host's click, item-click and
 * name-selection listeners. setOnCommentListener adds a comment callback that convertView reads on
 * each bind, so it reaches only rows bound after it is set. For each row, convertView sets the
 * visibility of every optional view again, because rows are reused, and then fills the nested
 * photo grid, like grid and comment list with adapters made for that row. Clickable views are
 * tagged with the row position, so listeners shared by all rows get views that carry it.
 */
package com.dorviria.www.find.friend;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.DynamicsItemBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.find.friend.comment.CommentListAdapter;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.ExpandGridView;
import com.dorviria.www.view.ExpandListView;
import com.dorviria.www.view.RoundImageView2;
import com.my.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BasisAdapter<ArrayList<DynamicsItemBean>>{
	private Context mContext;
	private View.OnClickListener mClickListener;
	private AdapterView.OnItemClickListener mItemClickListener;
	private CommentListAdapter.OnNameSelectedListener mNameSelectedListener;
	private OnCommentListener mCommentListener;

	/**
	 * These fields hold state from the most recently bound row. convertView reassigns the three
	 * views on every bind, and reassigns each adapter only in the branch that shows it.
	 */
	PhotoGridAdapter photoGridAdapter;
	LikeGridAdapter likeListAdapter;
	CommentListAdapter commentListAdapter;
	ExpandGridView gvPhoto;
	ExpandGridView gvLike;
	ExpandListView lvComment;


	public FriendListAdapter(Context context,View.OnClickListener listener ,
                             AdapterView.OnItemClickListener itemCLickListener
	,CommentListAdapter.OnNameSelectedListener nameSelectedListener) {
		super(context, R.layout.find_friend_list_item);
		mContext = context;
		mClickListener = listener;
		mItemClickListener = itemCLickListener;
		mNameSelectedListener = nameSelectedListener;
		photoGridAdapter = new PhotoGridAdapter(mContext);
		likeListAdapter = new LikeGridAdapter(mContext);
		commentListAdapter = new CommentListAdapter(mContext);
	}

	public int getCount() {
		// With no list set this counts as zero rows, so the list view never asks convertView for a
		// position.
		return mTBean == null ? 0 : mTBean.size();
	}

	public DynamicsItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}
	

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void convertView(ViewHolder holder, final int position ,Object data) {

		// convertView only runs for positions below getCount, so a list is always present here.
		final DynamicsItemBean item = getItem(position);

////////判断是否是自己的动态显示删除按钮
		if(item.getArtistId().equals(BasisApp.getUserId_2() )){
			holder.setVisible(R.id.find_friend_item_del_tv, true);
		}else{
			holder.setVisible(R.id.find_friend_item_del_tv, false);
		}

		TextView mTvJob = (TextView) holder.retrieveView(R.id.find_friend_item_job_tv);

		actorView(item,mTvJob);

		////设置打赏按钮是否可见
		holder.setVisible(R.id.find_friend_item_look_tv, false);

		////设置点赞评论线  是否可见
		holder.setVisible(R.id.find_bg_friend_line_iv, false);
		////设置名字
		holder.setText(R.id.find_friend_item_name_tv, item.getUserName());
		////设置动态地点信息
		holder.setText(R.id.find_friend_item_location_tv, item.getBoardAddress());
		/** 动态时间 */
		String time_ = item.getFormatTime();////4小时前

		// Strings longer than 10 characters lose their first 5 and last 6 characters. A
		// 16-character value keeps only characters 5 to 9, and an 11-character value becomes
		// empty. Shorter strings, such as relative times, are shown unchanged.
		if(time_.length()>10){
			time_=time_.substring(5);
			time_=time_.substring(0, time_.length()-6);

		}
		holder.setText(R.id.find_friend_item_time_tv, time_);/////设置时间
		/** 动态内容 */
		holder.setText(R.id.find_friend_item_content_tv, item.getBoardContent());//////设置动态文字内容


		RoundImageView2 photoView = (RoundImageView2) holder.retrieveView(R.id.find_friend_item_photo);
		/** render 头像 */
		RoundImageView2 imageView = (RoundImageView2) holder.retrieveView(R.id.find_friend_item_photo_iv);
		BasisApp.loadBitmap(imageView, ImageUrlUtil.getImageUrl(imageView, item.getUserImage()));
		/** 认证V */
		if(item.getIsV() == 1){
			holder.setVisible(R.id.find_friend_item_v_iv, true);
		}else{
			holder.setVisible(R.id.find_friend_item_v_iv, false);
		}
		/** 图片列表 */
		gvPhoto = (ExpandGridView) holder.retrieveView(R.id.find_friend_item_photo_gv);
		/** 点赞列表 */
		gvLike = (ExpandGridView) holder.retrieveView(R.id.find_friend_item_like_gv);
		/** 评论列表 */
		lvComment = (ExpandListView) holder.retrieveView(R.id.find_bg_friend_comment_lv);
		/** listview 点击事件监听器 */
		if(mItemClickListener != null){
			//N宫格图片监听
			gvPhoto.setOnItemClickListener(mItemClickListener);
			// One item-click listener serves every row and all three nested lists, so the row
			// position is stored as a tag beside each of them.
			holder.setTag(R.id.find_friend_item_photo_gv, position);
			gvLike.setOnItemClickListener(mItemClickListener);
			holder.setTag(R.id.find_friend_item_like_gv, position);
			lvComment.setOnItemClickListener(mItemClickListener);
			holder.setTag(R.id.find_bg_friend_comment_lv, position); 

		}
		if(mClickListener != null){
			holder.setOnClickListener(R.id.find_friend_item_photo_iv, mClickListener);
			holder.setOnClickListener(R.id.find_friend_item_del_tv, mClickListener);
			holder.setOnClickListener(R.id.find_friend_item_share_iv, mClickListener);
			holder.setOnClickListener(R.id.find_friend_item_like_iv, mClickListener);
			holder.setOnClickListener(R.id.find_friend_item_photo, mClickListener);

		}
		// Positions are tagged even when there is no click listener. The comment icon is tagged
		// here but gets its own listener below.
		holder.setTag(R.id.find_friend_item_photo_iv, position);
		holder.setTag(R.id.find_friend_item_del_tv, position);
		holder.setTag(R.id.find_friend_item_share_iv, position);
		holder.setTag(R.id.find_friend_item_like_iv, position);
		holder.setTag(R.id.find_friend_item_photo,position);
		holder.setTag(R.id.find_friend_item_comment_iv,position);
		// The field lvComment is overwritten by later binds, so reading it when the icon is
		// clicked would give whichever row was bound last.
		final ExpandListView rowComment = lvComment;
		if(mCommentListener != null){
			// Passes -1 as the comment position, a value no comment index can take.
			holder.setOnClickListener(R.id.find_friend_item_comment_iv, new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// rowComment is captured per bind, so this passes this row's comment list.
					mCommentListener.onClick(rowComment, position, -1);
				}
			});
		}

		// A praise flag of 0 leaves the like icon unselected, and any other value selects it.
		if(item.getIsPraise() == 0){
			holder.setSelected(R.id.find_friend_item_like_iv, false);
		}else{
			holder.setSelected(R.id.find_friend_item_like_iv, true);
		}

////设置点赞列表是否可见
		if(item.getPraise().size() == 0){
			holder.setVisible(R.id.find_friend_item_like_gv, false);
		}else{
			holder.setVisible(R.id.find_friend_item_like_gv, true);
		}

////设置点赞线/评论线是否可见
		if(item.getPraise().size() != 0 && item.getComment().size() != 0 ){
			holder.setVisible(R.id.find_bg_friend_line_iv, true);
		}else{
			holder.setVisible(R.id.find_bg_friend_line_iv, false);
		}
///设置图片内容
		List<String> imgs = StringUtil.toListFromString(item.getBoardImages());
////图片Url不为空 判断是只有一张图的数据结构  还是有多张图的数据结构
		if(imgs!= null){

			// Exactly one parsed image uses the single large view. Zero or several images use the
			// grid, and an empty list gives a grid with no cells. For one image, the URL is built
			// from the raw board-images string, not from the parsed list.
			if(imgs.size() == 1){
				holder.setVisible(R.id.find_friend_item_photo_gv, false);
				holder.setVisible(R.id.find_friend_item_photo, true);
				final String imgUrl =  ImageUrlUtil.getImageUrl(photoView, item.getBoardImages());

				//设置单张图片
				if("1".equals(item.getCurious())){
					// Only posts with curious equal to "1" show the paid counter, for example a
					// pay_num of 3 gives "3人打赏". If pay is "1", the image loads through
					// BasisApp.loadBitmap. Otherwise a new ImageLoader shows it with bg_loading as
					// the placeholder, and nothing loads when the URL is null or empty.
					holder.setVisible(R.id.find_friend_item_look_tv, true);
					holder.setText(R.id.find_friend_item_look_tv, item.getPay_num()+"人打赏");
					if("1".equals(item.getPay())) {    ////是1是打赏过   显示原图
						BasisApp.loadBitmap(photoView, imgUrl);
					}else{   /////不是1没打赏   显示模糊图
						if (imgUrl != null && !"".equals(imgUrl)) {
							new ImageLoader(mContext).DisplayImage(imgUrl, photoView, R.drawable.bg_loading);
						}

					}
				}else {
					// Ordinary single images load normally and the paid counter stays hidden.
					BasisApp.loadBitmap(photoView, imgUrl);
					holder.setVisible(R.id.find_friend_item_look_tv, false);
				}

			}else{
				holder.setVisible(R.id.find_friend_item_photo_gv, true);
				holder.setVisible(R.id.find_friend_item_photo, false);
				//设置多张图时的N宫格图片
				photoGridAdapter = new PhotoGridAdapter(mContext);
				gvPhoto.setAdapter(photoGridAdapter);
				photoGridAdapter.setTBean(StringUtil.toListFromString(item.getBoardImages()));
			}
		}else{
			// When the image string parses to no list, both the grid and the single image are
			// hidden.
			holder.setVisible(R.id.find_friend_item_photo_gv, false);
			holder.setVisible(R.id.find_friend_item_photo, false);

		}

//////////////点赞列表
		likeListAdapter = new LikeGridAdapter(mContext);
		// The like grid gets a new adapter on every bind, even when the list is empty. In that
		// case the grid was hidden above.
		gvLike.setAdapter(likeListAdapter);
		gvLike.setSelector(new ColorDrawable(0));/////////点击阴影设为透明色
		likeListAdapter.setTBean(item.getPraise());

////////////评论列表
		if(item.getComment() != null && item.getComment().size() != 0){////评论列表不为空
			// Comments get a fresh adapter that receives the row position with the list. It picks
			// up the comment and name-selected listeners only if they are set.
			lvComment.setVisibility(View.VISIBLE);
			commentListAdapter = new CommentListAdapter(mContext);
			lvComment.setAdapter(commentListAdapter);
			commentListAdapter.setTBean(item.getComment(),position);
			if(mCommentListener != null){
				commentListAdapter.setOnCommentListener(mCommentListener);
			}
			if(mNameSelectedListener != null){
				commentListAdapter.setOnNameSelectedListener(mNameSelectedListener);/////回复评论
			}
		}else{
			// GONE rather than INVISIBLE, so a post with no comments takes no space for the list.
			lvComment.setVisibility(View.GONE);
		}


	}



	/**
	 * Shows a job tag only for artist status LoginBean.ARTIST_STATUS_YES. Work types 2 to 9 each
	 * get their own background.
	 * Any other type leaves the text and background from a recycled row unchanged.
	 */
	private void actorView(DynamicsItemBean item, TextView mTvJob) {

		if (item.getUser_artist_status() == LoginBean.ARTIST_STATUS_YES) {
			mTvJob.setVisibility(View.VISIBLE);

			// Every case sets the same worktext, and only the background drawable differs.
			switch (item.getUser_work()) {
				case 2:
					mTvJob.setText(item.getUser_worktext());
					mTvJob.setBackgroundResource(R.drawable.bg_mote);
					break;
				case 3:
					mTvJob.setText(item.getUser_worktext());
					mTvJob.setBackgroundResource(R.drawable.bg_sheyingshi);
					break;
				case 4:
					mTvJob.setText(item.getUser_worktext());
					mTvJob.setBackgroundResource(R.drawable.bg_yinyueren);
					break;
				case 5:
					mTvJob.setText(item.getUser_worktext());
					mTvJob.setBackgroundResource(R.drawable.bg_zhuchiren);
					break;
				case 6:
					mTvJob.setText(item.getUser_worktext());
					mTvJob.setBackgroundResource(R.drawable.bg_huazhuangshi);
					break;
				case 7:
					mTvJob.setText(item.getUser_worktext());
					mTvJob.setBackgroundResource(R.drawable.bg_yanyuan);
					break;
				case 8:
					mTvJob.setText(item.getUser_worktext());
					mTvJob.setBackgroundResource(R.drawable.bg_wudao);
					break;
				case 9:
					mTvJob.setText(item.getUser_worktext());
					mTvJob.setBackgroundResource(R.drawable.bg_geshou);
					break;

			}
		}else {
			mTvJob.setVisibility(View.GONE);
		}

}


	/**
	 * The comment icon calls this with the row's comment list and -1. CommentListAdapter also
	 * receives this listener.
	 */
	public interface OnCommentListener{
		public void onClick(View commentView , int position, int commentPosition);
	}
	
	public OnCommentListener getOnCommentListener() {
		return mCommentListener;
	}
	
	/**
	 * convertView reads this on each bind, so rows already bound keep the listener they had.
	 */
	public void setOnCommentListener(OnCommentListener listener) {
		mCommentListener = listener;
	}
	


}

/*
 * Lists the user's photo albums in a pull-to-refresh list, ten per page, and lets the user add,
 * delete and rename albums through server requests. Each request is sent with httpPost and its own
 * request code, and httpSuccess, httpFailure and httpError switch on that code to update
 * mListBean, the list the adapter shows. Pull-down reloads page 1 and replaces the list, while
 * pull-up fetches the next page and appends it. Delete and rename keep the target index in fields
 * from sending until the success response, so the list must not shift in between.
 */
package com.dorviria.www.me.photoalbum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.PhotoalbumItemBean;
import com.dorviria.www.bean.PhotoalbumListBean;
import com.my.utils.ViewUtils;

public class PhotoAlbumActivity extends BasisActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
PullToRefreshBase.OnRefreshListener2<ListView>,PhotoAlbumListAdapter.OnNameChangedLisenter{
	
	private PullToRefreshListView mListView;
	private PhotoAlbumListAdapter mListAdapter;
	
	private View mFooterView;
	
	private PhotoalbumListBean mListBean;
	/**
	 * A 1-based page counter. When it is 1, the next list response replaces mListBean instead of
	 * appending to it.
	 */
	private int mPagerIndex = 1;
	private final int HTTP_PHOTO = 451;
	private final int HTTP_PHOTO_ADD = 452;
	private final int HTTP_PHOTO_DELETE = 453;
	private final int HTTP_PHOTO_NAME = 454;
	private final int REQUEST_PHOTO = 463;
	private final int ADD_PHOTO = 477;
	 /*相册详情的请求码*/
	private final int  REQUEST_DETAILS = 2;
	private String albumId;
	/**
	 * Toggled by change(). While true, tapping an album does not open its details.
	 */
	private boolean  isEdit;
	/**
	 * Index into mListBean's list for the pending delete or rename; -1 means none. The delete
	 * success handler reads it, so it must still hold the same item when the response arrives.
	 */
	private int mItemPosition = -1;
	/** Index of the album whose rename request was last sent; read by the rename success handler. */
	private int mRenamePosition = -1;
	/**
	 * The name sent in the last rename request. The rename success handler writes it into the row.
	 */
	private String mNewName;
	
	@Override
	public void initViews() {
		setContentView(R.layout.me_photoalbum_activity);
		setTitle(R.string.me_photoalbum);
		setTitleLeftButton(null);
		setTitleRightText("编辑",this);
		
		mListView = (PullToRefreshListView)findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		// The footer holding the add-album button is attached to the inner ListView, so it always
		// sits after the last album.
		mFooterView = LayoutInflater.from(this).inflate(R.layout.me_photoaibum_footer_list, null);
		mFooterView.findViewById(R.id.me_photoalbum_jia_ll).setOnClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.getRefreshableView().addFooterView(mFooterView);
		
		
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The adapter starts with no data. The activity is passed as both its click listener and
		// its name-change listener, so the row buttons and inline renames land in onClick and
		// onChanged.
		mListAdapter = new PhotoAlbumListAdapter(this, null,this,this);
		mListView.setAdapter(mListAdapter);
		getData();
	}
	private void getData(){
		HttpParams httpParams = new HttpParams();
		// user_id is sent only when the app has a non-empty id.
		if(!TextUtils.isEmpty(BasisApp.getUserId_2())){
			httpParams.put("user_id", BasisApp.getUserId_2());
		}
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", 10);
		httpPost(Constants.URL_GET_USER_PHOTO, httpParams, PhotoalbumListBean.class, HTTP_PHOTO);
	}
	private void addAlbum(String name){
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("name", name);
		httpPost(Constants.URL_ADD_PHOTO, httpParams, HTTP_PHOTO_ADD);
	}
	private void deleteAlbum(String albumId){
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id",BasisApp.getUserId_2());
		httpParams.put("album_id",albumId);
		httpPost(Constants.URL_ALBUM_DELETE, httpParams, HTTP_PHOTO_DELETE);
	}
	private void changeAlbumName(String newName,int position){
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id",BasisApp.getUserId_2());
		httpParams.put("album_id",mListBean.getList().get(position).getAlbumId());
		httpParams.put("name",newName);
		// The index is stored before sending so the success handler updates the same row.
		mRenamePosition = position;
		httpPost(Constants.URL_ADD_ALBUM_EDIT, httpParams, HTTP_PHOTO_NAME);
	}
	
	private void onListViewComplete(){
		mListView.onRefreshComplete();
		// Pull-up stays enabled while fewer albums are loaded than the server's count. For
		// example, 10 of 23 loaded gives BOTH, while 23 of 23 allows only pull-down.
		if(mListBean != null && mListBean.getList() != null && mListBean.getList().size() < mListBean.getCount()){
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	private void setEmptyView(){
		// When nothing is loaded, a refresh view is shown, and tapping it reloads page 1.
		if (mListBean == null || mListBean.getList().size() == 0){
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onPullDownToRefresh(mListView);
				}
			});
		}else{
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		switch (what) {
		case HTTP_PHOTO:
			mListView.onRefreshComplete();
			PhotoalbumListBean listbean = (PhotoalbumListBean)result;
			// A null result or null list only stops the refresh indicator and leaves the mode
			// unchanged.
			if(listbean != null && listbean.getList() != null){
				// Any page after the first is appended. For example, page 2 adds its up to ten
				// albums after the first ten.
				if(mListBean != null && mPagerIndex != 1){
					mListBean.getList().addAll(listbean.getList());
					mListAdapter.notifyDataSetChanged();
				}else{
					mListBean = listbean;
					mListAdapter.setTBean(mListBean.getList());
				}
				onListViewComplete();
			}
			break;
		case HTTP_PHOTO_ADD:
			showToast("添加相册成功!");
			// Reloads from page 1 so the new album appears with server data.
			mPagerIndex = 1;
			getData();
			break;
		case HTTP_PHOTO_DELETE:
			showToast("删除相册成功!");
			// Removes the row locally instead of reloading, using the index saved when the delete
			// was tapped.
			if(mItemPosition != -1 && mListBean != null && mListBean.getList() != null){
				mListBean.getList().remove(mItemPosition);
				mListAdapter.notifyDataSetChanged();
				
			}
			break;
		case HTTP_PHOTO_NAME:
			showToast("修改成功");
			// Relies on mRenamePosition and mNewName set when the rename request was sent.
			mListBean.getList().get(mRenamePosition).setAlbumName(mNewName);
			mListAdapter.notifyDataSetChanged();
			break;
		//相册添加返回
		case ADD_PHOTO:{
			final BasisBean beanUp = (BasisBean) result;
			BasisApp.showToast(beanUp.getStatusInfo());
		}
		break;
		default:
			break;
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		switch (what) {
		case HTTP_PHOTO:
			// Rolls the page back so the next pull-up asks for the same page again. For example,
			// if page 3 fails, the index returns to 2 and the next pull-up requests 3.
			if(mPagerIndex > 1)
				mPagerIndex--;
			onListViewComplete();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		if(what == HTTP_PHOTO && mPagerIndex > 1)
			mPagerIndex--;
		// Runs for every request code, so any network error stops the refresh indicator and
		// recomputes the pull mode.
		onListViewComplete();
	}

	@Override
	public void onClick(View v) {
		// Cleared on every click, so only the delete and edit buttons leave a position set.
		mItemPosition = -1;
		switch(v.getId()){
			case R.id.base_title_right_text:
				change(v);
				break;
			case R.id.me_photoalbum_jia_ll:
				EditNameDialog dialog = new EditNameDialog(this, this, new EditNameDialog.OnAlbumNameListener() {
					@Override
					public void onName(String name) {
					//添加相册
						addAlbum(name);
					}

					@Override
					public void onEdit(String name) {

					}
				}, null);
				dialog.show();
				
				break;
			case R.id.me_photoalbum_list_item_detele:
				// The button's tag is read as the album's index in mListBean's list.
				mItemPosition = (Integer) v.getTag();
				DeleteDialog deleteDialog = new DeleteDialog(this, null, "确认删除该相册？", new DeleteDialog.OnDeleteListener() {
					@Override
					public void onDelete() {
						deleteAlbum(mListBean.getList().get(mItemPosition).getAlbumId());
					}
				});
				deleteDialog.show();
				break;
			case R.id.me_photoalbum_list_item_edit:
				mItemPosition = (Integer) v.getTag();
				EditNameDialog nameDialog = new EditNameDialog(this, this, new EditNameDialog.OnAlbumNameListener() {
					@Override
					public void onName(String name) {

					}

					@Override
					public void onEdit(String name) {
						mNewName =name;
						changeAlbumName(name,mItemPosition);
					}
				}, mListBean.getList().get(mItemPosition).getAlbumName());
				nameDialog.show();
				break;
		}
	}
	private void change(View v){
		if(!isEdit){
			setTitleRightText("完成", this);
		}else{
			setTitleRightText("编辑",this);
		}
		isEdit = !isEdit;
		mListAdapter.setEdit(isEdit);
		if(!isEdit){
			// Leaving edit mode hides the soft keyboard opened by inline renaming.
			ViewUtils.hideInput(mContext,v);
		}
	}
	/*
		跳转到相册详情
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,  long arg3) {
		if(!isEdit){
			Intent intent=new Intent(this,PhotoAlbumDetailsActivity.class);
			// The position is offset by one because the pull-to-refresh ListView counts its header
			// row at position 0.
			intent.putExtra("album_id", mListBean.getList().get(position-1).getAlbumId());
			startActivityForResult(intent,REQUEST_DETAILS);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Rolled back on failure, so a failed page is asked for again.
		mPagerIndex += 1;
		getData();
	}

	@Override
	public void onChanged(String oldName, String newName,int position) {
		mItemPosition = position;
		mNewName = newName;
		// A rename request is sent only when the new name differs from the stored one.
		if(!newName.equals(mListBean.getList().get(mItemPosition).getAlbumName())){
			changeAlbumName(newName,position);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case REQUEST_DETAILS:
				// Returning from the details screen reloads page 1 whatever the result code.
				onPullDownToRefresh(mListView);
				break;
		}
	}

}

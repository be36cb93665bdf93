/*
 * Shows one photo album's images in a pull-to-refresh list, fetched ten per page from the server
 * by album id and either replacing or extending the loaded rows depending on mPagerIndex. The
 * title's right button toggles an edit mode in which taps select rows; leaving edit mode joins the
 * selected ids and, after a confirm dialog, posts a delete. The header's add control opens the
 * photo picker or camera, and onActivityResult uploads the returned files. Every HTTP reply
 * arrives in httpSuccess, httpFailure or httpError tagged with a request code, which decides how
 * the list, the page counter and the pull modes are updated.
 */
package com.dorviria.www.me.photoalbum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.PhotoalbumImageItemBean;
import com.dorviria.www.bean.PhotoalbumImageListBean;
import com.dorviria.www.other.PhotoScanActivity;
import com.dorviria.www.utils.BitmapLoader;
import com.dorviria.www.utils.ImageLoader;
import com.my.utils.useful.SelectPicPopupWindow;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

public class PhotoAlbumDetailsActivity extends BasisActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PhotoAlbumListAdapter mListAdapter;
	private PullToRefreshListView mListView;
	private PhotoalbumImageListBean mListBean;
	/**
	 * 1-based page to request next; page 1 replaces the list, any later page appends to it, and
	 * failure handlers step it back.
	 */
	private int mPagerIndex = 1;
	/**
	 * Request codes passed to httpPost, httpTask and the picker; the callbacks switch on them, so
	 * each value must stay distinct.
	 */
	private final int HTTP_IMAGE = 452;// 获取数据
	private final int HTTP_IMAGE_DELETE = 453;// 删除数据
	private final int REQUEST_PHOTO = 464;// 拍照
	private final int IMAGE_UP = 478; // 上图
	private String mAlbumId;// 图集id
	private boolean isEdit;// 编辑状态
	/**
	 * Image URLs of the loaded rows in list order, rebuilt after each successful non-empty page
	 * and handed to the scan screen.
	 */
	ArrayList<String> mPhotos;// 照片

	private boolean isChange = false;
	
	@Override
	public void initViews() {
		setContentView(R.layout.me_photoalbum_detail_activity);
		setTitle(R.string.me_photoalbum);
		setTitleLeftButton(null);
		setTitleRightText("删除", this);

		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);

		findViewById(R.id.me_photoaibum_detail_header_list_jia_ll)
				.setOnClickListener(this);

		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mListAdapter = new PhotoAlbumListAdapter(this);
		mListView.setAdapter(mListAdapter);
		// A missing extra leaves mAlbumId null, and getData then sends no album_id at all.
		mAlbumId = getIntent().getStringExtra("album_id");
		getData();
	}

	private void getData() {
		getData(null, mAlbumId);
	}

	/**
	 * Each id is sent only when non-empty, while the page is always sent, so callers must set
	 * mPagerIndex before calling.
	 */
	private void getData(String artistId, String albunId) {
		HttpParams httpParams = new HttpParams();

		if (!TextUtils.isEmpty(BasisApp.getUserId_2()))
			httpParams.put("user_id", BasisApp.getUserId_2());
		if (!TextUtils.isEmpty(artistId))
			httpParams.put("artist_id", artistId);
		if (!TextUtils.isEmpty(albunId))
			httpParams.put("album_id", albunId);

		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", 10);		
		httpPost(Constants.URL_GET_USER_PHOTO_IMAGE, httpParams,
				PhotoalbumImageListBean.class, HTTP_IMAGE);

	}

	/**
	 * Joins the ids of selected rows with commas: ids 12 and 15 build "12,15," and the trailing
	 * comma is removed to give "12,15"; with nothing selected the string is empty and no dialog
	 * appears.
	 */
	private void deletePhoto() {
		if (mListBean == null || mListBean.getList() == null
				|| mListBean.getList().size() == 0)
			return;

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < mListBean.getList().size(); i++) {
			if (mListBean.getList().get(i).isSelected()) {
				builder.append(mListBean.getList().get(i).getAlphId() + ",");
			}
		}
		if (builder.lastIndexOf(",") != -1) {
			builder.deleteCharAt(builder.lastIndexOf(","));
		}
		final String photos = builder.toString();
		if (TextUtils.isEmpty(photos))
			return;
		DeleteDialog dialog = new DeleteDialog(this, "提示",
				"确认删除选中相片？", new DeleteDialog.OnDeleteListener() {

					@Override
					public void onDelete() {
						HttpParams httpParams = new HttpParams();
						httpParams.put("user_id", BasisApp.getUserId_2());
						httpParams.put("alph_id", photos.toString());
						
						httpPost(Constants.URL_PHOTO_DELETE,
								httpParams, HTTP_IMAGE_DELETE);
					}
				});
		dialog.show();
	}

	/**
	 * The first tap enters edit mode and relabels the button 完成; the second relabels it 删除, starts
	 * the delete of selected rows and leaves edit mode. The adapter is told last so the row marks
	 * follow the new state.
	 */
	private void change() {
		if (!isEdit) {
			setTitleRightText("完成", this);
		} else {
			setTitleRightText("删除", this);
			deletePhoto();
		}
		isEdit = !isEdit;
		mListAdapter.setEdit(isEdit);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		switch (what) {
		case HTTP_IMAGE:

			// Stops the refresh spinner before the early return below can skip it.
			mListView.onRefreshComplete();
			PhotoalbumImageListBean listbean = (PhotoalbumImageListBean) result;
			if (listbean == null || listbean.getList() == null
					|| listbean.getList().size() == 0) {
				// An empty first page means the album has no images, so old rows are dropped; an
				// empty later page keeps what is already loaded.
				if (mPagerIndex == 1) {
					mListBean=null;
					mListAdapter.setTBean(null);
				}
				onListViewComplete();				
				return;
			}
			// A refresh replaces the list, while later pages are appended into the first page's
			// list, which the adapter already holds, so a redraw is enough.
			if (mListBean == null || mPagerIndex == 1) {
				mListBean = listbean;
				mListAdapter.setTBean(mListBean.getList());
			} else {
				mListBean.getList().addAll(listbean.getList());
				mListAdapter.notifyDataSetChanged();
			}
			onListViewComplete();
			getPhotos();
			
			break;

		case HTTP_IMAGE_DELETE:
			showToast("相片删除成功！");
			// Reloads from page 1 so deleted rows disappear and paging restarts.
			mPagerIndex = 1;
			getData();
			isChange = true;
			break;
		case IMAGE_UP:
			BasisBean beanUp = (BasisBean) result;
			BasisApp.showToast(beanUp.getStatusInfo());
			// Reuses the pull-down handler, which also leaves edit mode and resets to page 1, so
			// the new images show.
			onPullDownToRefresh(mListView);
			isChange = true;			
			break;
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		// A failed first page clears the list; a failed later page keeps loaded rows and rolls
		// the page counter back.
		if (what == HTTP_IMAGE && mPagerIndex == 1) {
			mListAdapter.setTBean(null);
			mListBean = null;
		} else if (what == HTTP_IMAGE) {
			mPagerIndex--;
		}
		setEmptyView();
		mListView.onRefreshComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		// A failed next page returns the counter so the next pull-up asks for the same page again;
		// the counter never drops below 1 here.
		if (what == HTTP_IMAGE && mPagerIndex > 1)
			mPagerIndex--;
		mListView.onRefreshComplete();
	}

	/**
	 * Pull-up loading is enabled only while fewer rows are loaded than the server's total: 10 of
	 * 25 gives BOTH, 25 of 25 gives only pull-down.
	 */
	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		if (mListBean != null && mListBean.getList() != null
				&& mListBean.getList().size() < mListBean.getCount())
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		else
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/**
	 * Shows the retry view when nothing is loaded; tapping it runs a full page-1 reload.
	 */
	private void setEmptyView() {
		if (mListBean == null || mListBean.getList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onPullDownToRefresh(mListView);
						}
					});
		} else
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击右上角
		case R.id.base_title_right_text:
			change();
			break;
		case R.id.me_photoaibum_detail_header_list_jia_ll:
			// The chosen images or camera shot come back to onActivityResult with REQUEST_PHOTO.
			SelectPicPopupWindow
					.toTakePhoto(mContext, REQUEST_PHOTO, null, null);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_MUTI_PHOTO is the result code from the multi-image picker and RESULT_OK the one from the camera;
		// each comes with a different extra.
		if (resultCode == RESULT_OK || resultCode == SelectPicPopupWindow.RESULT_MUTI_PHOTO) {

			if (resultCode == SelectPicPopupWindow.RESULT_MUTI_PHOTO) {
				ArrayList<String> listPaths = data
						.getStringArrayListExtra("my.android.app.chooseimages.PHOTO_LIST");

				HttpParams httpParams = new HttpParams(Constants.URL_IMAGE_UP,
						HttpParams.HttpMethod.UPLOAD);
				if (!TextUtils.isEmpty(BasisApp.getUserId_2()))
					httpParams.put("user_id", BasisApp.getUserId_2());
				if (!TextUtils.isEmpty(mAlbumId))
					httpParams.put("album_id", mAlbumId);
				// Files are keyed file1, file2 and so on by position in the picked list; the
				// counter rises even for an empty path, so the paths a, empty, b are sent as file1
				// and file3.
				int i = 0;
				for (String path : listPaths) {
					i++;
					if (!TextUtils.isEmpty(path))
						httpParams.put("file" + i,
								new File(BitmapLoader.savaFile(PhotoAlbumDetailsActivity.this, path)));

				}
				// One upload request carries every picked file; its reply arrives in httpSuccess
				// as IMAGE_UP.
				httpTask(httpParams, IMAGE_UP);

			} else {
				String filePath = data.getStringExtra("filepath");
				HttpParams httpParams = new HttpParams(Constants.URL_IMAGE_UP,
						HttpParams.HttpMethod.UPLOAD);
				if (!TextUtils.isEmpty(BasisApp.getUserId_2()))
					httpParams.put("user_id", BasisApp.getUserId_2());
				if (!TextUtils.isEmpty(mAlbumId))
					httpParams.put("album_id", mAlbumId);

				// The single camera image goes under the plain key file, after passing through
				// BitmapLoader.savaFile like the picked ones.
				if (!TextUtils.isEmpty(filePath))
					httpParams.put("file",
							new File(BitmapLoader.savaFile(PhotoAlbumDetailsActivity.this, filePath)));

				httpTask(httpParams, IMAGE_UP);
			}
		}

	}

	/**
	 * Expects mListBean to be set; it is called only after httpSuccess has stored a non-empty
	 * page.
	 */
	private void getPhotos() {
		mPhotos = new ArrayList<>();
		for (int i = 0; i < mListBean.getList().size(); i++) {
			mPhotos.add(mListBean.getList().get(i).getAlphImage());
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isEdit) {
			// Positions are offset by one to reach the data index, list position 1 being item 0;
			// the tap flips that row's selection and redraws so its mark updates.
			mListBean.getList().get(position - 1)
					.setSelected(
							!mListBean.getList().get(position - 1)
									.isSelected());
			mListAdapter.notifyDataSetChanged();
		} else {
			if (mPhotos == null || mPhotos.size() == 0)
				return;
			// Opens the viewer on all loaded image URLs, starting at the tapped one.
			PhotoScanActivity.toImgScanActivityt(this, mPhotos, position - 1);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTitleRightText("删除", this);
		isEdit = false;
		mListAdapter.setEdit(isEdit);
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances the page before requesting it; the failure handlers step it back.
		mPagerIndex++;
		getData();
	}

	/**
	 * Inside this activity the name refers to this nested adapter, not the package's album-list
	 * adapter. It draws each image at screen width and, in edit mode, a selection mark per row.
	 */
	private class PhotoAlbumListAdapter extends
			BasisAdapter<ArrayList<PhotoalbumImageItemBean>> {

		public PhotoAlbumListAdapter(Context context) {
			super(context, R.layout.me_photoalbum_detail_list_item);
		}

		public boolean isEdit;
		FrameLayout.LayoutParams params;
		/**
		 * Held as a double so the width ratio below is not cut down by integer division.
		 */
		double screenWidth = BasisApp.mScreenWidth * 1.0;

		public boolean isEdit() {
			return isEdit;
		}

		public void setEdit(boolean isEdit) {
			this.isEdit = isEdit;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// No data set means no rows.
			return mTBean == null ? 0 : mTBean.size();
		}

		@Override
		public PhotoalbumImageItemBean getItem(int position) {
			return mTBean == null ? null : mTBean.get(position);
		}

		@Override
		public boolean hasMore() {
			return false;
		}

		@Override
		public void convertView(ViewHolder holder, int position, Object object) {
			PhotoalbumImageItemBean bean = getItem(position);
			ImageView photo = (ImageView) holder
					.retrieveView(R.id.me_photoalbum_detail_list_item_iv);
			ImageLoader.loadBitmap(photo, bean.getAlphImage(),
					R.drawable.bg_loading, mLoadingListener);
			if (isEdit) {
				holder.setVisible(R.id.iv_photo_selected, true);
				if (bean.isSelected())
					holder.setSelected(R.id.iv_photo_selected, true);
				else
					holder.setSelected(R.id.iv_photo_selected, false);
			} else
				holder.setVisible(R.id.iv_photo_selected, false);
		}

		// 图片加载完成后按屏幕宽度等比调整高度
		private ImageLoadingListener mLoadingListener = new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				// A failed load falls back to full width with wrap-content height.
				params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(params);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {

				int width = loadedImage.getWidth();
				int height = loadedImage.getHeight();

				// Scales height by the screen-to-bitmap width ratio: a 540x300 bitmap on a
				// 1080-wide screen gives ratio 2.0 and a view of 1080x600.
				double ratio = screenWidth / width;
				int imageHeight = (int) (height * ratio);
				params = new FrameLayout.LayoutParams(BasisApp.mScreenWidth,
						imageHeight);
				view.setLayoutParams(params);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		};

	}

}

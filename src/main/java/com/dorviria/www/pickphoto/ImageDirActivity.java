/*
 * Lets the user pick up to MAX_COUNT device images across two screens in one activity. Once
 * storage permission is granted, a background query groups MediaStore image paths by folder,
 * newest first, and the album list shows those folders. Tapping an album swaps the content view to
 * a grid of its images, where each tap adds or removes a path in mSelected. mCurrentDir tells
 * which screen is showing, so Back goes from the grid to the list before it finishes. The right
 * title action returns the selection in order with RESULT_OK and refuses an empty selection.
 */
package com.dorviria.www.pickphoto;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.utils.ImageLoader;
import com.netease.nim.live.permission.MPermission;
import com.netease.nim.live.permission.annotation.OnMPermissionDenied;
import com.netease.nim.live.permission.annotation.OnMPermissionGranted;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 多图选择：先列出手机里有图片的相册（a_image_dir），点开相册后在网格中勾选图片（a_images），
 * 标题栏右侧"完成"以RESULT_OK返回全部已选图片路径（extra PHOTO_LIST）。
 * 传入的PHOTO_LIST为已选的图片，保持选中，合计最多MAX_COUNT张。
 */
public class ImageDirActivity extends BasisActivity implements View.OnClickListener {

	/**
	 * The same key carries the preselected paths in and the returned result out.
	 */
	public static final String PHOTO_LIST = "my.android.app.chooseimages.PHOTO_LIST";
	/**
	 * 最多选择的图片数
	 */
	public static final int MAX_COUNT = 9;
	private static final int REQUEST_PERMISSION = 301;

	/**
	 * 已选图片路径，按选择顺序
	 */
	private ArrayList<String> mSelected = new ArrayList<String>();
	/**
	 * 相册目录 -> 其中的图片（新的在前）
	 */
	private LinkedHashMap<String, ArrayList<String>> mDirs = new LinkedHashMap<String, ArrayList<String>>();
	/**
	 * Keeps mDirs' keys in order, because the list clicks and DirAdapter pick albums by position.
	 */
	private List<String> mDirKeys = new ArrayList<String>();
	/**
	 * 当前打开的相册，null表示在相册列表
	 */
	private String mCurrentDir;

	private DirAdapter mDirAdapter;
	private ImageAdapter mImageAdapter;

	@Override
	public void initViews() {
		super.initViews();
		// Building the album list here creates mDirAdapter before loadImages can notify it.
		showDirList();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		ArrayList<String> chosen = getIntent().getStringArrayListExtra(PHOTO_LIST);
		if (chosen != null) {
			for (String path : chosen) {
				// Empty and repeated incoming paths are dropped, so the count starts at the number
				// of distinct paths.
				if (!TextUtils.isEmpty(path) && !mSelected.contains(path)) {
					mSelected.add(path);
				}
			}
		}
		showCount();
		MPermission.with(this).addRequestCode(REQUEST_PERMISSION)
				.permissions(Manifest.permission.READ_EXTERNAL_STORAGE).request();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwarding the result lets MPermission call the annotated granted or denied method for
		// REQUEST_PERMISSION.
		MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@OnMPermissionGranted(REQUEST_PERMISSION)
	public void onPermissionGranted() {
		loadImages();
	}

	@OnMPermissionDenied(REQUEST_PERMISSION)
	public void onPermissionDenied() {
		showToast("没有读取相册的权限");
	}

	/**
	 * 读取相册图片并按目录分组（在后台线程查询）
	 */
	private void loadImages() {
		showLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LinkedHashMap<String, ArrayList<String>> dirs = queryImages();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Skips the update if the activity is finishing by the time the query
						// returns.
						if (isFinishing()) {
							return;
						}
						hideLoading();
						// Both fields are replaced together on the UI thread, so the adapters
						// never see keys without their lists.
						mDirs = dirs;
						mDirKeys = new ArrayList<String>(dirs.keySet());
						if (mDirKeys.size() == 0) {
							showToast("相册中没有图片");
						}
						mDirAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	private LinkedHashMap<String, ArrayList<String>> queryImages() {
		LinkedHashMap<String, ArrayList<String>> dirs = new LinkedHashMap<String, ArrayList<String>>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " desc");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows without a path are skipped. A query exception is only logged, and whatever
				// folders were gathered up to that point are returned.
				if (TextUtils.isEmpty(path)) {
					continue;
				}
				File parent = new File(path).getParentFile();
				String dir = parent == null ? "" : parent.getAbsolutePath();
				ArrayList<String> images = dirs.get(dir);
				if (images == null) {
					images = new ArrayList<String>();
					dirs.put(dir, images);
				}
				images.add(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dirs;
	}

	/**
	 * 显示相册列表
	 */
	private void showDirList() {
		mCurrentDir = null;
		// Each switch sets a fresh layout, so the list and its listener are set again. Reusing
		// mDirAdapter keeps the albums already loaded.
		setContentView(R.layout.a_image_dir);
		setTitle("选择相册");
		setTitleLeftButton(this);
		ListView listView = (ListView) findViewById(R.id.image_dir_list);
		if (mDirAdapter == null) {
			mDirAdapter = new DirAdapter();
		}
		listView.setAdapter(mDirAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexes mDirKeys, which is the order DirAdapter displays.
				showImages(mDirKeys.get(position));
			}
		});
		showCount();
	}

	/**
	 * 显示一个相册中的图片
	 */
	private void showImages(String dir) {
		mCurrentDir = dir;
		setContentView(R.layout.a_images);
		setTitle(new File(dir).getName());
		setTitleLeftButton(this);
		GridView gridView = (GridView) findViewById(R.id.image_grid);
		// A new adapter is made for each album opened. A folder missing from mDirs gives an empty
		// grid.
		mImageAdapter = new ImageAdapter(mDirs.get(dir));
		gridView.setAdapter(mImageAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mImageAdapter.getItem(position);
				// A selected path is removed even at the limit. With nine paths selected, a tenth
				// new path only shows the toast.
				if (mSelected.contains(path)) {
					mSelected.remove(path);
				} else if (mSelected.size() >= MAX_COUNT) {
					showToast("最多选择" + MAX_COUNT + "张");
				} else {
					mSelected.add(path);
				}
				mImageAdapter.notifyDataSetChanged();
				showCount();
			}
		});
		showCount();
	}

	/**
	 * 标题栏右侧：完成(已选/最多)
	 */
	private void showCount() {
		// Called after every screen change and selection so the count stays current, e.g.
		// "完成(3/9)". This listener is the one the result branch of onClick answers to.
		setTitleRightText("完成(" + mSelected.size() + "/" + MAX_COUNT + ")", this);
	}

	private void onBack() {
		if (mCurrentDir != null) {
			showDirList();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:
			onBack();
			break;
		case R.id.base_title_right_text:
			// Returning here keeps the screen open so the user can still choose.
			if (mSelected.size() == 0) {
				showToast("请选择图片");
				return;
			}
			Intent data = new Intent();
			// Paths come back in selection order, including those passed in and those picked in
			// other albums.
			data.putStringArrayListExtra(PHOTO_LIST, mSelected);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Inside an album, the hardware Back key returns to the album list instead of closing.
		if (keyCode == KeyEvent.KEYCODE_BACK && mCurrentDir != null) {
			showDirList();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 相册列表：封面（第一张图）、相册名、图片数
	 */
	private class DirAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDirKeys.size();
		}

		@Override
		public String getItem(int position) {
			return mDirKeys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.i_imagedir, position);
			String dir = getItem(position);
			ArrayList<String> images = mDirs.get(dir);
			ImageView cover = holder.retrieveView(R.id.iv_dir_cover);
			ImageLoader.loadBitmap(cover, "file://" + images.get(0), R.drawable.bg_loading);
			holder.setText(R.id.tv_dir_name, new File(dir).getName());
			holder.setText(R.id.tv_dir_count, images.size() + "张");
			return holder.getView();
		}
	}

	/**
	 * 相册中的图片网格，已选的显示勾选
	 */
	private class ImageAdapter extends BaseAdapter {

		private ArrayList<String> mImages;

		ImageAdapter(ArrayList<String> images) {
			mImages = images == null ? new ArrayList<String>() : images;
		}

		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public String getItem(int position) {
			return mImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.i_images, position);
			String path = getItem(position);
			ImageView image = holder.retrieveView(R.id.iv_image);
			ImageLoader.loadBitmap(image, "file://" + path, R.drawable.bg_loading);
			// The checked state is looked up in mSelected, so paths chosen in other albums or
			// passed in stay marked.
			holder.setSelected(R.id.iv_image_check, mSelected.contains(path));
			return holder.getView();
		}
	}
}

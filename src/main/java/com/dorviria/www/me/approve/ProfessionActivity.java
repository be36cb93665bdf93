/*
 * Shows the list of profession types fetched from the server and opens ProfessionModelActivity for
 * the one tapped. initData posts the request, httpSuccess swaps in the returned list and refreshes
 * the adapter, and the adapter reads contentList on every call. Once the detail screen returns
 * RESULT_OK, this screen passes RESULT_OK to its own caller and closes.
 */
package com.dorviria.www.me.approve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ArtistItemBean;
import com.dorviria.www.bean.ArtistListBean;
import com.dorviria.www.bean.LoginBean;

import java.util.ArrayList;

/**
 * 我的=》我的认证=》选择职业
 */
public class ProfessionActivity extends BasisActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	/**
	 * Starts empty, so getCount returns 0 until the response arrives. httpSuccess replaces this
	 * reference instead of filling it, and the adapter reads the field each time, so it sees the
	 * new list.
	 */
	private ArrayList<ArtistItemBean> contentList = new ArrayList<ArtistItemBean>();
	private Myadapter adapter ;
	private LoginBean mLoginBean ;
	/**
	 * onActivityResult never compares this code; it checks only the result code.
	 */
	private final int REQUEST_DETAIL = 15;

	@Override
	public void initViews() {
		setContentView(R.layout.me_approve_pression_activity);
		setTitleLeftButton(null);
		setTitle(R.string.me_approve_pression);
		mListView = (ListView) findViewById(R.id.me_approve_profession_lv);
		adapter = new Myadapter();
		mListView.setAdapter(adapter);
		mListView.setDivider(null);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mLoginBean = LoginBean.getInstance() ;
		// The response comes back in httpSuccess, which casts it to ArtistListBean.
		httpPost(Constants.URL_GET_ARTIST, ArtistListBean.class);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		ArtistListBean listbean = (ArtistListBean) result;
		// getCount and getView call methods on this list, so it must be non-null from here on.
		contentList = listbean.getContentList();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result from a launched screen closes this list and reports OK upward, whatever
		// the request code.
		if (resultCode == RESULT_OK) {
			this.setResult(RESULT_OK);
			this.finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When checkIsArtistCerted returns true the tap does nothing here; only a false result
		// opens the detail screen.
		if(LoginBean.getInstance().checkIsArtistCerted(mContext, -1)){
		}else{
			String typeName = contentList.get(position).getTypeName();
			String typeID = contentList.get(position).getTypeId();
			Intent intent = new Intent(this, ProfessionModelActivity.class);
			// These extra keys, "职业" and "typeID", must match what
			// ProfessionModelActivity.initData reads.
			intent.putExtra("职业", typeName);
			intent.putExtra("typeID", typeID + "");
			startActivityForResult(intent, REQUEST_DETAIL);
		}
	}

	/**
	 * getItem returns null and getItemId returns 0, so onItemClick reads the row data straight
	 * from contentList by position.
	 */
	private class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contentList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			ViewHolder holder;
			// Inflates a row only when there is no recycled view, and keeps the child views in the
			// tag so a recycled row skips findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.me_approve_pression_item_activity, null);
				holder.text = (TextView) view.findViewById(R.id.me_approve_profession_model);
				holder.image = (ImageView) view.findViewById(R.id.me_approve_profession_img);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			// Icons are chosen by row position, not by type id. Rows 0 to 7 each get a fixed
			// drawable, while row 8 or later gets no setImageResource call and shows whatever the
			// inflated or recycled view already holds.
			if (position == 0) {
				holder.image.setImageResource(R.drawable.me_approve_profession_model);
			}
			if (position == 1) {
				holder.image.setImageResource(R.drawable.me_approve_profession_photo);
			}
			if (position == 2) {
				holder.image.setImageResource(R.drawable.me_approve_profession_singer);
			}
			if (position == 3) {
				holder.image.setImageResource(R.drawable.me_approve_profession_host);
			}
			if (position == 4) {
				holder.image.setImageResource(R.drawable.me_approve_profession_artist);
			}
			if (position == 5) {
				holder.image.setImageResource(R.drawable.me_approve_profession_actor);
			}
			if (position == 6) {
				holder.image.setImageResource(R.drawable.me_approve_profession_dance);
			}
			if (position == 7) {
				holder.image.setImageResource(R.drawable.me_approve_profession_music);
			}
			holder.text.setText(contentList.get(position).getTypeName());

			return view;
		}
	}

	/**
	 * Holds the two child views of a row, stored in the row's tag.
	 */
	private class ViewHolder {
		private TextView text;
		private ImageView image;
	}
}

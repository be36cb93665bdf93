/*
 * Binds each nearby user to a list row: name with VIP styling, distance from the app's stored
 * position, age plus display keywords, a work label whose background depends on the work code, and
 * an avatar. NearFragment supplies the rows through setTBean and decides paging itself, so hasMore
 * is always false here. The private text helpers add units or prefixes and return an empty string
 * for missing values.
 */
package com.dorviria.www.find.near;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.utils.MapDistanceUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

public class NearListAdapter extends BasisAdapter<ArrayList<NearActorItemBean>> {

	public NearListAdapter(Context mContext) {
		super(mContext, R.layout.find_near_list_item);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the fragment can clear the adapter by passing null.
		return this.mTBean == null ? 0 : this.mTBean.size();
	}

	@Override
	public NearActorItemBean getItem(int position) {
		return this.mTBean == null ? null : this.mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		NearActorItemBean bean = this.getItem(position);
		TextView tvName = (TextView) holder.retrieveView(R.id.find_near_item_name_tv);
		holder.setText(R.id.find_near_item_name_tv, bean.getUserName());
		// The non-VIP branch resets color and icon so that a reused row does not keep the VIP
		// styling.
		if (bean.getIsVip() == LoginBean.VIP_YES) {
			holder.setTextColorRes(R.id.find_near_item_name_tv, R.color.red);
			tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip_yes, 0);
		} else {
			holder.setTextColorRes(R.id.find_near_item_name_tv, R.color.color_323232);
			tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// Distance comes from the app's current latitude and longitude against the user's
		// coordinates, in the argument order getKmByGps takes.
		holder.setText(R.id.find_near_item_distance_tv, MapDistanceUtil.getKmByGps(
				BasisApp.getLatitude(), BasisApp.getLongitude(), bean.getUserLatitude(),
				bean.getUserLongitude()));

		// Age and keywords are joined with a space, e.g. age 25 with keys ["a","b"] gives "25 a b
		// ".
		holder.setText(
				R.id.find_near_item_feature_tv,
				bean.getUserAge() + " " + getKeysByWorks(bean.getDisplay()));

		// The work label is hidden when the user has no work name.
		if (TextUtils.isEmpty(bean.getUserWorkName())) {
			holder.setVisible(R.id.find_near_item_mark_tv, false);
		} else {
			holder.setVisible(R.id.find_near_item_mark_tv, true);
			holder.setText(R.id.find_near_item_mark_tv, bean.getUserWorkName());
		}

		if (!TextUtils.isEmpty(bean.getUserWork())) {

			// Codes "2" to "9" pick a colored label background; any other code leaves the
			// background unchanged.
			if (bean.getUserWork().equals("2")) {// 模特
				holder.setBackgroundRes(R.id.find_near_item_mark_tv, R.drawable.bg_mote);
			} else if (bean.getUserWork().equals("3")) {// 摄影
				holder.setBackgroundRes(R.id.find_near_item_mark_tv, R.drawable.bg_sheyingshi);
			} else if (bean.getUserWork().equals("4")) {// 乐
				holder.setBackgroundRes(R.id.find_near_item_mark_tv, R.drawable.bg_yinyueren);
			} else if (bean.getUserWork().equals("5")) {// 主持
				holder.setBackgroundRes(R.id.find_near_item_mark_tv, R.drawable.bg_zhuchiren);
			} else if (bean.getUserWork().equals("6")) {// 化妆
				holder.setBackgroundRes(R.id.find_near_item_mark_tv, R.drawable.bg_huazhuangshi);
			} else if (bean.getUserWork().equals("7")) {// 演员
				holder.setBackgroundRes(R.id.find_near_item_mark_tv, R.drawable.bg_yanyuan);
			} else if (bean.getUserWork().equals("8")) {// 舞
				holder.setBackgroundRes(R.id.find_near_item_mark_tv, R.drawable.bg_wudao);
			} else if (bean.getUserWork().equals("9")) {// 歌
				holder.setBackgroundRes(R.id.find_near_item_mark_tv, R.drawable.bg_geshou);
			}
		}
		// Padding is set after the background because a background drawable can replace a view's
		// padding.
		holder.setPadding(R.id.find_near_item_mark_tv, 10, 0, 10, 0);

		RoundImageView2 imageView = (RoundImageView2) holder
				.retrieveView(R.id.find_near_item_photo_iv);
		BasisApp.loadBitmap(imageView, ImageUrlUtil.getImageUrl(imageView, bean.getUserImage()));
	}

	/**
	 * Joins the keys, each followed by one space, so the result ends in a space; a null or empty
	 * list gives "".
	 */
	public static String getKeysByWorks(ArrayList<String> keys) {
		String str = "";
		if (keys != null && keys.size() != 0) {
			for (int i = 0; i < keys.size(); i++) {
				String key = keys.get(i);
				str += key + " ";
			}
		}

		return str;
	}

	/**
	 * Builds a per-work summary: codes "2", "4", "5" and "8" use age, height and weight; "3" uses
	 * style and start year; "6" uses start year; any other code yields "".
	 */
	private String getKeysByWork(NearActorItemBean bean) {

		String key = "";
		if ("2".equals(bean.getUserWork())) {
			key = bean.getUserAge() + " " + getHeight(bean.getUserHeight()) + " "
					+ getWeight(bean.getUserWeight());
		} else if ("3".equals(bean.getUserWork())) {
			key = bean.getUserAge() + " " + getStyle(bean.getUserShootingStyle()) + " "
					+ getYear(bean.getUserIntoYear());

		} else if ("4".equals(bean.getUserWork())) {
			key = bean.getUserAge() + " " + getHeight(bean.getUserHeight()) + " "
					+ getWeight(bean.getUserWeight());

		} else if ("5".equals(bean.getUserWork())) {
			key = bean.getUserAge() + " " + getHeight(bean.getUserHeight()) + " "
					+ getWeight(bean.getUserWeight());

		} else if ("6".equals(bean.getUserWork())) {
			key = bean.getUserAge() + " " + getYear(bean.getUserIntoYear());

		} else if ("8".equals(bean.getUserWork())) {
			key = bean.getUserAge() + " " + getHeight(bean.getUserHeight()) + " "
					+ getWeight(bean.getUserWeight());
		}

		return key;
	}

	private String getAge(int age) {
		// Age 0 gives "" instead of "0岁".
		return age == 0 ? "" : age + "岁";
	}

	private String getStyle(String style) {
		return TextUtils.isEmpty(style) ? "" : style;
	}

	private String getYear(String year) {
		// A year such as "5" becomes "入行5年"; an empty or null year gives "".
		return TextUtils.isEmpty(year) ? "" : "入行" + year + "年";
	}

	private String getHeight(String height) {
		// "170" becomes "170cm"; an empty or null height gives "".
		return TextUtils.isEmpty(height) ? "" : height + "cm";
	}

	private String getWeight(String weight) {
		return TextUtils.isEmpty(weight) ? "" : weight + "kg";
	}
}

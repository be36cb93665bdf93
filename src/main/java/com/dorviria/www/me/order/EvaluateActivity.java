/*
 * Lets the user rate an order and write a review, showing the other party's picture, name, job
 * badge, age, height and weight from the OrderItemBean passed as the "bean" extra. The "type"
 * extra chooses the side being reviewed. TYPE_ORDER posts to the artist-comment URL with the
 * order's artist id; any other type posts to the other URL, sending the order's user id as
 * artist_id. Tapping the title bar's right text submits. On a successful response the server's
 * status text is shown and the screen closes with RESULT_OK. The views found in initViews must
 * exist before initData fills them.
 */
package com.dorviria.www.me.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.OrderItemBean;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.view.RatingView;
import com.my.utils.CheckUtils;

public class EvaluateActivity extends BasisActivity implements View.OnClickListener {
	public final static int TYPE_ORDER = 1;// 用户评价
	public final static int TYPE_JOB = 2;// 模特评价

	private EditText mEtContent;
	private RatingView mRatingScore, mRatingReal, mRatingExpression,
			mRatingManner;

	private TextView mTvJob, mTvAge, mTvHeight, mTvWeight;

	/**
	 * Order being shown and reviewed; when the extra is missing, initData shows a toast and
	 * finishes without filling any view.
	 */
	OrderItemBean mOrderItemBean;
	/**
	 * Stays TYPE_ORDER when the "type" extra is absent.
	 */
	int type = TYPE_ORDER;

	@Override
	public void initViews() {
		setContentView(R.layout.me_order_evaluate_activity);
		setTitle(R.string.me_order_evaluate);
		setTitleRightText("确定", this);
		setTitleLeftButton(null);

		mEtContent = (EditText) findViewById(R.id.me_order_evaluate_et_content);
		mRatingScore = (RatingView) findViewById(R.id.me_order_evaluate_rating_score);
		mRatingReal = (RatingView) findViewById(R.id.me_order_evaluate_rating_real);
		mRatingExpression = (RatingView) findViewById(R.id.me_order_evaluate_rating_show);
		mRatingManner = (RatingView) findViewById(R.id.me_order_evaluate_rating_manner);

		mTvJob = (TextView) findViewById(R.id.me_order_job);
		mTvAge = (TextView) findViewById(R.id.me_order_age);
		mTvHeight = (TextView) findViewById(R.id.me_order_height);
		mTvWeight = (TextView) findViewById(R.id.me_order_weight);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mOrderItemBean = (OrderItemBean) getIntent().getSerializableExtra(
				"bean");
		if (mOrderItemBean == null) {
			BasisApp.showToast("未找到该订单");
			finish();
		} else {
			type = getIntent().getIntExtra("type", TYPE_ORDER);
			setDetailView();
		}
	}

	private void setDetailView() {
		// Both branches set the name, content, profile fields and picture. The other branch also
		// replaces the notice name with the order item text when that text is non-empty.
		if (type == TYPE_ORDER) {
			((TextView) findViewById(R.id.me_order_evaluate_name_tv))
					.setText(mOrderItemBean.getUserName() + "");
			((TextView) findViewById(R.id.me_order_evaluate_content_tv))
					.setText(mOrderItemBean.getNoticeName() + "");
			initView();
			MyImageUtil.displayImage(
					(ImageView) findViewById(R.id.me_order_evaluate_iv),
					mOrderItemBean.getUserImage());
		} else {
			((TextView) findViewById(R.id.me_order_evaluate_name_tv))
					.setText(mOrderItemBean.getUserName() + "");
			((TextView) findViewById(R.id.me_order_evaluate_content_tv))
					.setText(mOrderItemBean.getNoticeName());

			if (!TextUtils.isEmpty(mOrderItemBean.getOrder_item())) {
				((TextView) findViewById(R.id.me_order_evaluate_content_tv))
						.setText(mOrderItemBean.getOrder_item());
			}

			initView();
			MyImageUtil.displayImage(
					(ImageView) findViewById(R.id.me_order_evaluate_iv),
					mOrderItemBean.getUserImage());
		}
	}

	private void initView() {
		// Only artists show the job badge. Work codes 2 to 9 each set the badge text and pick a
		// background; any other code leaves the badge's text and background unchanged.
		if (mOrderItemBean.getUser_artist_status() == LoginBean.ARTIST_STATUS_YES) {
			mTvJob.setVisibility(View.VISIBLE);
			switch (mOrderItemBean.getUser_work()) {
			case 2:
				mTvJob.setText(mOrderItemBean.getUser_worktext());
				mTvJob.setBackgroundResource(R.drawable.bg_mote);
				break;
			case 3:
				mTvJob.setText(mOrderItemBean.getUser_worktext());
				mTvJob.setBackgroundResource(R.drawable.bg_sheyingshi);
				break;
			case 4:
				mTvJob.setText(mOrderItemBean.getUser_worktext());
				mTvJob.setBackgroundResource(R.drawable.bg_yinyueren);
				break;
			case 5:
				mTvJob.setText(mOrderItemBean.getUser_worktext());
				mTvJob.setBackgroundResource(R.drawable.bg_zhuchiren);
				break;
			case 6:
				mTvJob.setText(mOrderItemBean.getUser_worktext());
				mTvJob.setBackgroundResource(R.drawable.bg_huazhuangshi);
				break;
			case 7:
				mTvJob.setText(mOrderItemBean.getUser_worktext());
				mTvJob.setBackgroundResource(R.drawable.bg_yanyuan);
				break;
			case 8:
				mTvJob.setText(mOrderItemBean.getUser_worktext());
				mTvJob.setBackgroundResource(R.drawable.bg_wudao);
				break;
			case 9:
				mTvJob.setText(mOrderItemBean.getUser_worktext());
				mTvJob.setBackgroundResource(R.drawable.bg_geshou);
				break;
			default:
				break;
			}
			// 年龄
			if (mOrderItemBean.getUser_age() != null) {
				mTvAge.setText(mOrderItemBean.getUser_age() + "岁");
			}
			// Height and weight get "cm" and "kg" appended; height 170 shows "170cm".
			if (mOrderItemBean.getUser_height() != null) {
				mTvHeight.setText(mOrderItemBean.getUser_height() + "cm");
			}
			// 体重
			if (mOrderItemBean.getUser_weight() != null) {
				mTvWeight.setText(mOrderItemBean.getUser_weight() + "kg");
			}
		} else {
			// Non-artists hide the badge but still get the same age, height and weight fields.
			mTvJob.setVisibility(View.GONE);

			// 年龄
			if (mOrderItemBean.getUser_age() != null) {
				mTvAge.setText(mOrderItemBean.getUser_age() + "岁");
			}
			if (mOrderItemBean.getUser_height() != null) {
				mTvHeight.setText(mOrderItemBean.getUser_height() + "cm");
			}
			// 体重
			if (mOrderItemBean.getUser_weight() != null) {
				mTvWeight.setText(mOrderItemBean.getUser_weight() + "kg");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_title_right_text:
			evaluate();
			break;
		}
	}

	/**
	 * 评论
	 */
	private void evaluate() {
		// Each RatingView's rate is sent as a string star value. Only the text is checked, so the
		// ratings go out whatever their values.
		int score = mRatingScore.getRate();
		int real = mRatingReal.getRate();
		int expression = mRatingExpression.getRate();
		int manner = mRatingManner.getRate();
		String content = mEtContent.getText().toString().trim();
		// The text is trimmed first, so input made only of whitespace is rejected with a toast and
		// nothing is sent.
		if (CheckUtils.isStrEmpty(content)) {
			showToast("请输入评价内容");
		} else {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", LoginBean.getUserId());
			httpParams.put("order_id", mOrderItemBean.getOrderId());
			httpParams.put("total_star", score + "");
			httpParams.put("appearance_star", real + "");
			httpParams.put("performance_star", expression + "");
			httpParams.put("attitude_star", manner + "");
			httpParams.put("content", content + "");
			String url = null;
			// Both endpoints take the key artist_id, but the non-order type fills it with the
			// order's user id.
			if (type == TYPE_ORDER) {
				url = Constants.URL_ORDER_COMMENT_ARTIST;
				httpParams.put("artist_id", mOrderItemBean.getArtistId());
			} else {
				url = Constants.URL_GET_ORDER_COMMENT;
				httpParams.put("artist_id", mOrderItemBean.getOrder_user_id());
			}
			// Sent without a result class or request code; httpSuccess below treats the response
			// as a BasisBean.
			httpPost(url, httpParams);
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {

		// Any success response ends the screen, and the caller receives RESULT_OK.
		super.httpSuccess(what, result);
		BasisBean beanR = (BasisBean) result;
		BasisApp.showToast(beanR.getStatusInfo());
		setResult(RESULT_OK);
		finish();
	}
}

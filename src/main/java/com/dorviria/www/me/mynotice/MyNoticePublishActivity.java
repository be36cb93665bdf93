/*
 * Screen for creating a new notice, or for editing one when a NoticeItemBean arrives in the intent
 * extra "bean"; in edit mode initData prefills every field from that bean. Tapping a row opens a
 * picker: the time pickers write both a long timestamp field and a "M月D日H点" label, while the type
 * and job choosers first fetch their lists over HTTP, cache them, and open from httpSuccess. The
 * title's right text calls publishNotice or editNotice depending on mDetailsBean; each validates
 * the form, then posts with request code HTTP_PUBLISH. Success returns RESULT_OK and finishes, and
 * failures are decoded in httpFailure.
 */
package com.dorviria.www.me.mynotice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.belvebex.library.json.JSON;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ActorJobItemBean;
import com.dorviria.www.bean.ActorJobListBean;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NoticeFailBean;
import com.dorviria.www.bean.NoticeItemBean;
import com.dorviria.www.bean.NoticeTypeItemBean;
import com.dorviria.www.bean.NoticeTypeListBean;
import com.dorviria.www.me.member.MemberPriceActivity;
import com.dorviria.www.me.mynotice.jobspop.PopJobsChoose;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.utils.DateFormatUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.utils.PopTimeChooseView;
import com.dorviria.www.utils.StringUtil;
import com.my.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/** 发布通告 */

public class MyNoticePublishActivity extends BasisActivity implements
		View.OnClickListener {
	/**
	 * Set from the edited bean in initData or by the picker callbacks in onClick, and sent to the
	 * server as these numbers; validation checks the matching label text instead. The three times
	 * are also passed to one another's pickers as trailing arguments.
	 */
	private long mStartTime ;// 工作开始时间
	private long mEndTime ;// 工作结束时间
	private long mEndApplyTime;// 报名结束时间

	private TextView mTVStartTime;
	private TextView mTVEndTime;
	private TextView mTVApplyEndTime;
	private TextView mTVType;
	private TextView mTVJob;

	private EditText mEditAddress;
	private EditText mEditContent;
	private EditText mEditFemale;
	private EditText mEditMale;
	private EditText mEditTitle;

	private EditText mEditPrice;
	private ImageView mIVTop;
	/**
	 * Index of the last chosen notice type, -1 until one is picked; handed back to
	 * PopNoticeTypeChoose each time it opens.
	 */
	private int mTypePosition = -1;

	/**
	 * Jobs picked in this session; when non-empty, they replace mWordId at submit time.
	 */
	private ArrayList<ActorJobItemBean> mJobSelectedBean;
	private NoticeTypeItemBean mNoticeSelectedBean;

	/**
	 * Comma-joined job type ids: starts as the edited notice's work string, then is rebuilt from
	 * mJobSelectedBean on submit.
	 */
	private String mWordId;
	/**
	 * Type id sent by editNotice as type_id; comes from the edited bean or from the latest type
	 * selection.
	 */
	private String mNoticeType;

	/**
	 * Non-null means edit mode; this decides the title text, which submit method runs, and the
	 * success message.
	 */
	private NoticeItemBean mDetailsBean;

	/**
	 * Request codes that route results in httpSuccess; publishing and editing both use
	 * HTTP_PUBLISH.
	 */
	private final int HTTP_PUBLISH = 666;
	private final int HTTP_JOBS = 667;
	private final int HTTP_NOTICE_TYPE = 668;
	/**
	 * Cached lists, null until the first fetch, so the first tap on a row sends a request and only
	 * later taps open the chooser straight from the cache.
	 */
	private NoticeTypeListBean mNoticeTypeListBean;
	private ActorJobListBean mJobListBean;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_mynotice_publish);

		setTitle(R.string.mynotion_publish);
		setTitleBg(R.color.black);
		setTitleLeftButton(null);
		setTitleRightText(R.string.publish, this);

		// The start and end time listeners sit on the TextViews themselves, while apply-end, type,
		// job and top listen on their enclosing ll_ rows.
		mTVStartTime = (TextView) findViewById(R.id.tv_mynotice_start_time);
		mTVEndTime = (TextView) findViewById(R.id.tv_mynotice_end_time);
		mTVApplyEndTime = (TextView) findViewById(R.id.tv_mynotice_end_apply_time);
		mTVType = (TextView) findViewById(R.id.tv_mynotice_type);
		mTVJob = (TextView) findViewById(R.id.tv_mynotice_job);

		mEditAddress = (EditText) findViewById(R.id.edit_mynotice_address);
		mEditContent = (EditText) findViewById(R.id.edit_mynotice_content);
		mEditFemale = (EditText) findViewById(R.id.edit_mynotice_female);
		mEditMale = (EditText) findViewById(R.id.edit_mynotice_male);
		mEditTitle = (EditText) findViewById(R.id.edit_mynotice_title);

		mEditPrice = (EditText) findViewById(R.id.edit_mynotice_price);
		mIVTop = (ImageView) findViewById(R.id.iv_mynotice_top);

		findViewById(R.id.tv_mynotice_start_time).setOnClickListener(this);
		findViewById(R.id.tv_mynotice_end_time).setOnClickListener(this);
		findViewById(R.id.ll_mynotice_end_apply_time).setOnClickListener(this);
		findViewById(R.id.ll_mynotice_type).setOnClickListener(this);
		findViewById(R.id.ll_mynotice_job).setOnClickListener(this);
		findViewById(R.id.ll_mynotice_top).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		// In edit mode the three time strings must be numeric, because Long.parseLong throws on
		// anything else and nothing here catches it.
		mDetailsBean = (NoticeItemBean) getIntent()
				.getSerializableExtra("bean");

		if (mDetailsBean != null) {
			setTitleRightText("确定", this);
			setTitle("编辑通告");

			mStartTime = Long.parseLong(mDetailsBean.getNoticeWorkStart());
			mEndTime = Long.parseLong(mDetailsBean.getNoticeWorkEnd());
			mEndApplyTime = Long.parseLong(mDetailsBean.getNoticeSignEnd());

			// onClick later reads these labels back by the 月, 日 and 点 markers, so the text shown
			// here has to contain them in that order.
			mTVStartTime.setText(DateFormatUtil.DateFormat3(mStartTime + ""));
			mTVEndTime.setText(DateFormatUtil.DateFormat3(mEndTime + ""));
			mTVApplyEndTime.setText(DateFormatUtil.DateFormat3(mEndApplyTime
					+ ""));

			mNoticeType = mDetailsBean.getNoticeType();
			mTVType.setText(MyUtils.getNoticeType(mNoticeType));

			mWordId = mDetailsBean.getNoticeWork();
			// Each id in the work string is mapped to its name and joined with spaces; for two ids
			// the label reads "nameA nameB".
			List<String> workList = StringUtil.toListFromString(mWordId);
			if (workList != null && workList.size() != 0) {

				String workStr = MyUtils.getWorkType(workList.get(0));
				for (int i = 1; i < workList.size(); i++) {
					workStr = workStr + " "
							+ MyUtils.getWorkType(workList.get(i));
				}
				mTVJob.setText(workStr);
			}

			mEditTitle.setText(mDetailsBean.getNoticeName());
			mEditContent.setText(mDetailsBean.getNoticeContent());
			mEditFemale.setText(mDetailsBean.getNoticeFemale());
			mEditMale.setText(mDetailsBean.getNoticeMale());
			mEditAddress.setText(mDetailsBean.getNoticeAddress());
			mEditPrice.setText(mDetailsBean.getNoticePrice());
		}
	}

	/**
	 * True only for text that parses as a number above zero: "0.5" gives true, while "0", "-3" and
	 * "abc" give false.
	 */
	private boolean isPositivePrice(String price) {
		try {
			return Double.parseDouble(price) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void publishNotice() {
		String address = mEditAddress.getText().toString();
		// Only the content is trimmed, so a title or address of spaces alone still passes the
		// empty checks.
		String content = mEditContent.getText().toString().trim();
		String female = mEditFemale.getText().toString();
		String male = mEditMale.getText().toString();
		String price = mEditPrice.getText().toString();
		String title = mEditTitle.getText().toString();

		String startTime = mTVStartTime.getText().toString();
		String endTime = mTVEndTime.getText().toString();
		String endApplyTime = mTVApplyEndTime.getText().toString();

		String isTop;
		if (mIVTop.isSelected()) {
			isTop = "1";
		} else {
			isTop = "0";
		}

		// Checks stop at the first failure and show a toast for it; the time checks test label
		// text, not mStartTime and the other timestamps.
		if (TextUtils.isEmpty(title)) {
			showToast("请输入通告主题");
		} else if (TextUtils.isEmpty(startTime)) {
			showToast("请选择工作开始时间");
		} else if (TextUtils.isEmpty(endTime)) {
			showToast("请选择工作结束时间");
		} else if (TextUtils.isEmpty(endApplyTime)) {
			showToast("请选择报名截止时间");
		} else if (TextUtils.isEmpty(address)) {
			showToast("请输入工作地点");
		} else if (TextUtils.isEmpty(price)) {
			showToast("请输入费用");
		} else if (!isPositivePrice(price)) {
			showToast("费用必须大于0");
		} else if (TextUtils.isEmpty(male) && TextUtils.isEmpty(female)) {
			showToast("请输入需要人数");
		} else {
			// When only one count is filled it must not be 0; when both are filled, only both
			// being 0 is rejected. For example, male "0" with female "2" passes, and male "0" with
			// female empty fails. The counts go through Integer.parseInt, so they must be
			// integers.
			if (TextUtils.isEmpty(male)) {
				if (!TextUtils.isEmpty(female))
					if (Integer.parseInt(female) == 0) {
						showToast("人数不能小于1");
						return;
					}
			} else if (TextUtils.isEmpty(female)) {
				if (!TextUtils.isEmpty(male))

					if (Integer.parseInt(male) == 0) {
						showToast("人数不能小于1");
						return;
					}
			} else if (!TextUtils.isEmpty(male) && !TextUtils.isEmpty(female))
				if (Integer.parseInt(male) == 0 && Integer.parseInt(female) == 0) {
					showToast("人数不能小于1");
					return;
				}

			// Content is checked only after the headcount rules pass.
			if (TextUtils.isEmpty(content)) {
				showToast("请输入通告说明");
			} else {
				HttpParams httpParams = new HttpParams();
				httpParams.put("user_id", BasisApp.getUserId_2()); // user_id
				httpParams.put("city_id", BasisApp.getCityId());// 城市ID
				httpParams.put("name", title); // 通告主题
				// type_id is sent only if a type was chosen on this screen.
				if (mNoticeSelectedBean != null)
					httpParams.put("type_id", mNoticeSelectedBean.getTypeId()); // 通告分类
				httpParams.put("start_time", mStartTime + ""); // 通告开始时间
				httpParams.put("end_time", mEndTime + "");// 通告结束时间
				httpParams.put("sign_end", mEndApplyTime + ""); // 报名截止时间
				httpParams.put("address", address); // 通告地址
				httpParams.put("notice_price", price); // notice_price
				httpParams.put("male", male);// male 男
				httpParams.put("female", female);// female女
				// Ids are joined with commas, for example ids 3 and 7 give "3,7", and the result
				// is written back to mWordId.
				if (mJobSelectedBean != null && mJobSelectedBean.size() != 0) {
					mWordId = mJobSelectedBean.get(0).getTypeId();
					for (int i = 1; i < mJobSelectedBean.size(); i++) {
						mWordId = mWordId + "," + mJobSelectedBean.get(i).getTypeId();
					}
				}
				if (!TextUtils.isEmpty(mWordId))
					httpParams.put("work", mWordId);// work 要求工种
				// Content is passed through StringUtil.replaceBlank before it is sent.
				httpParams.put("content", StringUtil.replaceBlank(content));// content
																			// 通告说明
				httpParams.put("is_top", isTop); // 是否置顶判断0表示不需要置顶 1表示需要置顶
				httpPost(Constants.URL_NOTICE_PUBLISH, httpParams, HTTP_PUBLISH);
			}
		}
	}

	/**
	 * Same flow as publishNotice, with these differences: no positive-price or zero-headcount
	 * checks, the content is not trimmed, notice_id is added, city_id is left out, type_id comes
	 * from mNoticeType, and the request goes to URL_NOTICE_EDIT. It still uses HTTP_PUBLISH, so
	 * httpSuccess tells the two apart by mDetailsBean.
	 */
	private void editNotice() {
		String address = mEditAddress.getText().toString();
		String content = mEditContent.getText().toString();
		String female = mEditFemale.getText().toString();
		String male = mEditMale.getText().toString();
		String price = mEditPrice.getText().toString();
		String title = mEditTitle.getText().toString();

		String startTime = mTVStartTime.getText().toString();
		String endTime = mTVEndTime.getText().toString();
		String endApplyTime = mTVApplyEndTime.getText().toString();

		String isTop;
		if (mIVTop.isSelected()) {
			isTop = "1";
		} else {
			isTop = "0";
		}

		if (TextUtils.isEmpty(title))
			showToast("请输入通告主题");
		else if (TextUtils.isEmpty(startTime))
			showToast("请选择工作开始时间");
		else if (TextUtils.isEmpty(endTime))
			showToast("请选择工作结束时间");
		else if (TextUtils.isEmpty(endApplyTime))
			showToast("请选择报名截止时间");
		else if (TextUtils.isEmpty(address))
			showToast("请输入工作地点");
		else if (TextUtils.isEmpty(price))
			showToast("请输入费用");
		else if (TextUtils.isEmpty(female) && TextUtils.isEmpty(male))
			showToast("请输入需要人数");
		else if (TextUtils.isEmpty(content))
			showToast("请输入通告说明");
		else {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());// user_id
			httpParams.put("notice_id", mDetailsBean.getNoticeId());
			httpParams.put("name", title); // 通告主题
			httpParams.put("type_id", mNoticeType); // 通告分类
			httpParams.put("start_time", mStartTime + ""); // 通告开始时间
			httpParams.put("end_time", mEndTime + "");// 通告结束时间
			httpParams.put("sign_end", mEndApplyTime + ""); // 报名截止时间
			httpParams.put("address", address); // 通告地址
			httpParams.put("notice_price", price); // notice_price
			httpParams.put("male", male);// male 男
			httpParams.put("female", female);// female女

			if (mJobSelectedBean != null && mJobSelectedBean.size() != 0) {
				mWordId = mJobSelectedBean.get(0).getTypeId();
				for (int i = 1; i < mJobSelectedBean.size(); i++) {
					mWordId = mWordId + ","
							+ mJobSelectedBean.get(i).getTypeId();
				}
			}
			if (!TextUtils.isEmpty(mWordId))
				httpParams.put("work", mWordId);// work 要求工种
			httpParams.put("content", StringUtil.replaceBlank(content));// content
																		// 通告说明
			httpParams.put("is_top", isTop); // 是否置顶判断0表示不需要置顶 1表示需要置顶
			httpPost(Constants.URL_NOTICE_EDIT, httpParams, HTTP_PUBLISH);
		}
	}

	/**
	 * Holds the most recently opened time picker; each tap replaces it.
	 */
	PopTimeChooseView mTimeChooseView = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_mynotice_start_time:// 工作开始时间
			// 隐藏键盘
			ViewUtils.hideInput(MyNoticePublishActivity.this, v);
			// An existing label is parsed back into numbers to preset the picker, so "5月12日9点"
			// gives month 5, day 12 and hour 9; an empty label gives -1 for all three.
			String timeStr = mTVStartTime.getText().toString();
			int month;
			int day;
			int hour;
			if (TextUtils.isEmpty(timeStr)) {
				month = -1;
				day = -1;
				hour = -1;
			} else {
				month = Integer.parseInt(timeStr.substring(0,
						timeStr.indexOf("月")));
				day = Integer.parseInt(timeStr.substring(
						timeStr.indexOf("月") + 1, timeStr.indexOf("日")));
				hour = Integer.parseInt(timeStr.substring(
						timeStr.indexOf("日") + 1, timeStr.indexOf("点")));
			}
			mTimeChooseView = new PopTimeChooseView(MyNoticePublishActivity.this,
					Gravity.NO_GRAVITY, month, day, hour,
					new PopTimeChooseView.OnDateTimeChooseListener() {

						@Override
						public void OnDateTimeChoose(int year, int month,
								int day, int hour) {
							// 日期选择完成回调事件
							mStartTime = DateFormatUtil.DataLineFormat3(year + "/" + month
									+ "/" + day + " " + hour);
							mTVStartTime.setText(month + "月" + day + "日" + hour
									+ "点");
						}
					}, 0, mEndTime);
			// The popup is anchored to whichever view has focus.
			mTimeChooseView.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_mynotice_end_time:// 工作结束时间
			// 隐藏键盘
			ViewUtils.hideInput(MyNoticePublishActivity.this, v);
			timeStr = mTVEndTime.getText().toString();
			if (TextUtils.isEmpty(timeStr)) {
				month = -1;
				day = -1;
				hour = -1;
			} else {
				month = Integer.parseInt(timeStr.substring(0,
						timeStr.indexOf("月")));
				day = Integer.parseInt(timeStr.substring(
						timeStr.indexOf("月") + 1, timeStr.indexOf("日")));
				hour = Integer.parseInt(timeStr.substring(
						timeStr.indexOf("日") + 1, timeStr.indexOf("点")));
			}
			mTimeChooseView = new PopTimeChooseView(MyNoticePublishActivity.this,
					Gravity.NO_GRAVITY, month, day, hour,
					new PopTimeChooseView.OnDateTimeChooseListener() {

						@Override
						public void OnDateTimeChoose(int year, int month,
								int day, int hour) {
							// 日期选择完成回调事件
							mEndTime = DateFormatUtil.DataLineFormat3(year + "/" + month + "/"
									+ day + " " + hour);
							mTVEndTime.setText(month + "月" + day + "日" + hour
									+ "点");
						}
					}, mStartTime, 0);
			mTimeChooseView.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_mynotice_end_apply_time:// 报名截止时间
			// 隐藏键盘
			ViewUtils.hideInput(MyNoticePublishActivity.this, v);
			timeStr = mTVApplyEndTime.getText().toString();
			if (TextUtils.isEmpty(timeStr)) {
				month = -1;
				day = -1;
				hour = -1;
			} else {
				month = Integer.parseInt(timeStr.substring(0,
						timeStr.indexOf("月")));
				day = Integer.parseInt(timeStr.substring(
						timeStr.indexOf("月") + 1, timeStr.indexOf("日")));
				hour = Integer.parseInt(timeStr.substring(
						timeStr.indexOf("日") + 1, timeStr.indexOf("点")));
			}
			mTimeChooseView = new PopTimeChooseView(MyNoticePublishActivity.this,
					Gravity.NO_GRAVITY, month, day, hour,
					new PopTimeChooseView.OnDateTimeChooseListener() {

						@Override
						public void OnDateTimeChoose(int year, int month,
								int day, int hour) {
							// 日期选择完成回调事件
							mEndApplyTime = DateFormatUtil.DataLineFormat3(year + "/" + month
									+ "/" + day + " " + hour);

							mTVApplyEndTime.setText(month + "月" + day + "日"
									+ hour + "点");
						}
					}, mStartTime, mEndTime);
			mTimeChooseView.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_mynotice_type:// 通告分类
			ViewUtils.hideInput(mContext, v);
			// With no cache, only a request is sent here and the chooser opens from httpSuccess;
			// afterwards it opens directly with the cached list.
			if (mNoticeTypeListBean == null) {
				httpPost(Constants.URL_GET_NOTICE_TYPE,
						NoticeTypeListBean.class, HTTP_NOTICE_TYPE);
			} else {
				PopNoticeTypeChoose typeChoose = new PopNoticeTypeChoose(
						MyNoticePublishActivity.this, mTypePosition,
						mNoticeTypeListBean.getList(),
						new PopNoticeTypeChoose.OnNoticeTypeListener() {

							@Override
							public void onSelected(int position,
									NoticeTypeItemBean bean) {
								// 选中的通告分类
								mTypePosition = position;
								mNoticeSelectedBean = bean;
								mNoticeType = mNoticeSelectedBean.getTypeId();
								mTVType.setText(mNoticeSelectedBean
										.getTypeName());
							}
						});
				typeChoose.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.ll_mynotice_job:// 工种
			ViewUtils.hideInput(mContext, v);
			// The job list is also fetched again when the cached bean exists but has no list.
			if (mJobListBean == null || mJobListBean.getList() == null) {
				httpPost(Constants.URL_GET_ARTIST_JOBS, ActorJobListBean.class,
						HTTP_JOBS); // 工种队列
			} else {
				PopJobsChoose popJobsChoose = new PopJobsChoose(
						MyNoticePublishActivity.this, mJobListBean.getList(),
						new PopJobsChoose.OnPopJobsSelectedListener() {

							@Override
							public void onSelected(
									ArrayList<ActorJobItemBean> list) {
								// 选中的工种队列
								mJobSelectedBean = list;

								// The names are joined with a trailing space after each one, so
								// two jobs give "nameA nameB ".
								String job = "";
								for (ActorJobItemBean bean : mJobSelectedBean) {
									job += bean.getTypeName() + " ";
								}
								mTVJob.setText(job);
							}
						});
				popJobsChoose.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.ll_mynotice_top:// 置顶推荐
			ViewUtils.hideInput(mContext, v);
			// The toggle flips only when the user is logged in and checkIsVIP with these arguments
			// returns true; otherwise the selected state stays as it was.
			if (LoginBean.isLogin()
					&& LoginBean.getInstance().checkIsVIP(MyNoticePublishActivity.this, 0,
                    true)) {
				mIVTop.setSelected(!mIVTop.isSelected());
			}
			break;
		// This is the title's right text, which reads "publish" or "确定" depending on edit mode.
		case R.id.base_title_right_text:// 发布
			if (mDetailsBean == null)
				publishNotice();
			else
				editNotice();
			break;

		default:
			break;
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_NOTICE_TYPE:// 获取通告分类成功

			// The result is cached before the null check, so later taps take the cached branch in
			// onClick.
			mNoticeTypeListBean = (NoticeTypeListBean) result;
			if (mNoticeTypeListBean != null
					&& mNoticeTypeListBean.getList() != null) {
				PopNoticeTypeChoose typeChoose = new PopNoticeTypeChoose(
						MyNoticePublishActivity.this, mTypePosition,
						mNoticeTypeListBean.getList(),
						new PopNoticeTypeChoose.OnNoticeTypeListener() {

							@Override
							public void onSelected(int position,
									NoticeTypeItemBean bean) {
								// 选中的通告分类
								mTypePosition = position;
								mNoticeSelectedBean = bean;
								mNoticeType = mNoticeSelectedBean.getTypeId();
								mTVType.setText(mNoticeSelectedBean
										.getTypeName());
							}
						});
				typeChoose.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			}

			break;
		case HTTP_JOBS:
			// Same pattern as the type list: cache the result, then open the chooser if a list
			// came back.
			mJobListBean = (ActorJobListBean) result;
			if (mJobListBean != null && mJobListBean.getList() != null) {
				PopJobsChoose popJobsChoose = new PopJobsChoose(
						MyNoticePublishActivity.this, mJobListBean.getList(),
						new PopJobsChoose.OnPopJobsSelectedListener() {

							@Override
							public void onSelected(
									ArrayList<ActorJobItemBean> list) {
								// 选中的工种队列
								mJobSelectedBean = list;
								String job = "";
								for (ActorJobItemBean bean : mJobSelectedBean) {
									job += bean.getTypeName() + " ";
								}
								mTVJob.setText(job);
							}
						});
				popJobsChoose.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			}
			break;
		case HTTP_PUBLISH:
			// A new notice leaves the result handling to BasisActivity, while an edit shows its
			// own toast; both then return RESULT_OK to the caller and close.
			if (mDetailsBean == null)
				super.httpSuccess(what, result);
			else
				showToast("修改成功");

			setResult(RESULT_OK);
			finish();
			break;
		}

	}

	@Override
	public void httpFailure(int what, Object obj) {
		try {
			if (obj != null) {
				// obj is expected to be a BasisBean. Its result data is parsed into a
				// NoticeFailBean, or an empty NoticeFailBean is used when the data is empty, and
				// the status fields are then copied onto it.
				BasisBean bean = (BasisBean) obj;

				NoticeFailBean failBean = null;
				if (TextUtils.isEmpty(bean.getResultData())) {
					failBean = new NoticeFailBean();
				} else {
					failBean = JSON.parseObject(bean.getResultData(),
							NoticeFailBean.class);
				}
				failBean.setResultData(bean.getResultData());
				failBean.setStatusCode(bean.getStatusCode());
				failBean.setStatusInfo(bean.getStatusInfo());

				// Code 401 shows the status info in a dialog whose action does nothing; 402 shows
				// it with an action that opens MemberPriceActivity; any other code just toasts the
				// status info.
				if (failBean.getCode() == 401) {
					DeleteDialog dialog = new DeleteDialog(
							MyNoticePublishActivity.this, null,
							failBean.getStatusInfo(), true,
							new DeleteDialog.OnDeleteListener() {

								@Override
								public void onDelete() {

								}
							});
					dialog.show();

				} else if (failBean.getCode() == 402) {
					DeleteDialog dialog = new DeleteDialog(
							MyNoticePublishActivity.this, null,
							failBean.getStatusInfo(), new DeleteDialog.OnDeleteListener() {

								@Override
								public void onDelete() {
									MemberPriceActivity.toActivity(
											MyNoticePublishActivity.this, 0);
								}
							});
					dialog.show();
				} else
					BasisApp.showToast(failBean.getStatusInfo());
			} else {
				// A null failure object gets the generic service-error toast.
				BasisApp.showToast(R.string.app_service_erro);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

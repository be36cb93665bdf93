/*
 * Withdrawal form that pays out the wallet balance, or the reward balance when started with the
 * reward "from" extra, to a chosen Alipay account or savings card. initData fetches the first page
 * of both account lists, and each response preselects its first entry. Tapping an account row
 * either switches mType or opens BankListActivity, whose result replaces the chosen account. The
 * confirm button checks type, account and amount before posting. A successful withdraw response
 * opens WalletResultActivity with the same bean, money and type.
 */
package com.dorviria.www.me.mywallet;

import android.content.Intent;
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
import com.dorviria.www.bean.BankItemBean;
import com.dorviria.www.bean.BankListBean;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.me.mywallet.banklist.BankListActivity;
import com.dorviria.www.me.reward.fragment.WithdrawalFragment;

public class WithwrawActivity extends BasisActivity implements View.OnClickListener {
	private static final int HTTP_BANK_LIST = 333;
	private static final int HTTP_WITHDRAW = 332;
	private static final int HTTP_WITHDRAWAL = 334;
	private final int HTTP_ALIPAY = 334;
	private final int HTTP_CARD = 335;
	/**
	 * Request code for BankListActivity; it is the only code onActivityResult handles.
	 */
	private static final int REQUEST_BANK = 3;
	private String mFrom;
	private EditText mEtWithwarw;
	private TextView mTvAlipay;
	private TextView mTvDepositcard;
	/**
	 * Selected payout kind: 0 until something is chosen, 1 for Alipay, 2 for savings card. It
	 * decides which bean, position and account id are used.
	 */
	private int mType;
	private BankListBean mAlipayListBean;
	private BankListBean mCardListBean;
	private BankItemBean mAlipayBean;
	private BankItemBean mBankBean;
	private ImageView mIvAilpay;
	private ImageView mIvDwpositcard;
	/**
	 * List positions sent to and returned from BankListActivity; a result without a position extra
	 * stores -2.
	 */
	private int mAlipayPosition;
	private int mBankPosition;
	private String mMoney;

	@Override
	public void initViews() {
		setContentView(R.layout.me_mywallet_withwarw_activity);
		setTitle(R.string.me_mywallet_withwarw);
		setTitleLeftButton(null);
		findViewById(R.id.me_mywallet_withwarw_btn_ok).setOnClickListener(this);
		mEtWithwarw = (EditText) findViewById(R.id.me_mywallet_withwarw_et_content);
		mTvAlipay = (TextView) findViewById(R.id.me_mywallet_withwarw_alipay_tv);
		mTvDepositcard = (TextView) findViewById(R.id.me_mywallet_withwarw_depositcard_tv);

		findViewById(R.id.me_mywallet_withwarw_ailpay_ll)
				.setOnClickListener(this);
		findViewById(R.id.me_mywallet_withwarw_depositcard_ll)
				.setOnClickListener(this);
		findViewById(R.id.me_mywallet_withwarw_btn_ok)
				.setOnClickListener(this);

		mIvAilpay = (ImageView) findViewById(R.id.me_mywallet_withwarw_ailpay_iv);
		mIvDwpositcard = (ImageView) findViewById(R.id.me_mywallet_withwarw_depositcard_iv);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mFrom = getIntent().getStringExtra("from");
		// The hint shows the same balance that withdraw later checks against, because both go
		// through isFromReward.
		if (isFromReward()) {
			mEtWithwarw.setHint("当前余额"
					+ LoginBean.getInstance().getUserRewardMoney() + "元");
		} else {
			mEtWithwarw.setHint("当前余额"
					+ LoginBean.getInstance().getUserSurplusMoney() + "元");
		}
		// Only the Alipay response changes mType, so whenever Alipay entries exist, Alipay becomes
		// the default choice regardless of which list answers first.
		getCardList();
		getAlipayList();

	}

	private boolean isFromReward() {
		return !TextUtils.isEmpty(mFrom)
				&& mFrom.equals(WithdrawalFragment.FROM_REWARD);
	}

	/**
	 * Both list requests use one URL and differ only in type (1 Alipay, 2 card) and in the request
	 * code that routes the response in httpSuccess. Only page 1, with 10 entries, is fetched.
	 */
	private void getAlipayList() {
		HttpParams params = new HttpParams();
		params.put("user_id", BasisApp.getUserId_2());
		params.put("type", 1);
		params.put("p", 1);
		params.put("page_size", 10);
		httpPost(Constants.URL_WALLET_BANK_LIST, params, BankListBean.class,
				HTTP_ALIPAY);
	}

	private void getCardList() {
		HttpParams params = new HttpParams();
		params.put("user_id", BasisApp.getUserId_2());
		params.put("type", 2);
		params.put("p", 1);
		params.put("page_size", 10);
		httpPost(Constants.URL_WALLET_BANK_LIST, params, BankListBean.class,
				HTTP_CARD);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_mywallet_withwarw_ailpay_ll:
			// With no Alipay entries the row cannot be selected, and mType is left unchanged.
			if (mAlipayListBean == null || mAlipayListBean.getList() == null
					|| mAlipayListBean.getList().size() == 0) {
				showToast("请先添加支付宝账户");
				return;
			}
			mIvAilpay.setVisibility(View.VISIBLE);
			mIvDwpositcard.setVisibility(View.INVISIBLE);
			// Tapping the kind that is already selected opens the picker; tapping to switch kind
			// opens it only when no account of that kind is held yet. Example: after loading with
			// both lists filled, mType is 1; tapping the card row sets it to 2 without opening the
			// picker, and a second tap opens it at mBankPosition.
			if (mType == 1) {
				Intent intent = new Intent(WithwrawActivity.this,
						BankListActivity.class);
				intent.putExtra("type", mType);
				intent.putExtra("position", mAlipayPosition);
				startActivityForResult(intent, REQUEST_BANK);
			} else {
				// mType is set before the picker launches because onActivityResult uses it to
				// decide which kind the result belongs to.
				mType = 1;
				if (mAlipayBean == null) {
					Intent intent = new Intent(WithwrawActivity.this,
							BankListActivity.class);
					intent.putExtra("type", mType);
					intent.putExtra("position", mAlipayPosition);
					startActivityForResult(intent, REQUEST_BANK);
				}
			}
			break;
		case R.id.me_mywallet_withwarw_depositcard_ll:
			if (mCardListBean == null || mCardListBean.getList() == null
					|| mCardListBean.getList().size() == 0) {
				showToast("请先添加银行卡账户");
				return;
			}
			mIvAilpay.setVisibility(View.INVISIBLE);
			mIvDwpositcard.setVisibility(View.VISIBLE);
			if (mType == 2) {
				Intent intent = new Intent(WithwrawActivity.this,
						BankListActivity.class);
				intent.putExtra("type", mType);
				intent.putExtra("position", mBankPosition);
				startActivityForResult(intent, REQUEST_BANK);
			} else {
				mType = 2;
				if (mBankBean == null) {
					Intent intent = new Intent(WithwrawActivity.this,
							BankListActivity.class);
					intent.putExtra("type", mType);
					intent.putExtra("position", mBankPosition);
					startActivityForResult(intent, REQUEST_BANK);
				}
			}
			break;
		case R.id.me_mywallet_withwarw_btn_ok:
			withdraw();
			break;

		default:
			break;
		}
	}

	private void withdraw() {
		mMoney = mEtWithwarw.getText().toString();
		if (mType == 1) {
			if (mAlipayBean == null) {
				showToast("请选择支付宝账户");
				return;
			}
		} else if (mType == 2) {
			if (mBankBean == null) {
				showToast("请选择银行卡");
				return;
			}
		} else {
			showToast("请选择支付宝或储蓄卡进行提现");
			return;
		}
		// Empty or non-integer text such as "50.5" is rejected here before Integer.parseInt below.
		if (TextUtils.isEmpty(mMoney)) {
			showToast("请输入提现余额");
			return;
		}
		try {
			Integer.parseInt(mMoney);
		} catch (NumberFormatException e) {
			showToast("请输入提现余额");
			return;
		}
		// A source balance under 50 is refused even for a smaller amount, and any amount above the
		// balance is refused. Example: balance 120 with amount 100 passes; balance 40 with amount
		// 10 fails here; balance 120 with amount 30 passes here but fails the minimum check below.
		if (!isFromReward()) {
			if (Integer.parseInt(mMoney) > LoginBean.getInstance()
					.getUserSurplusMoney()
					|| LoginBean.getInstance().getUserSurplusMoney() < 50) {
				showToast("余额不足提现， 请重新输入");
				return;
			}
		} else {
			if (Integer.parseInt(mMoney) > LoginBean.getInstance()
					.getUserRewardMoney()
					|| LoginBean.getInstance().getUserRewardMoney() < 50) {
				showToast("余额不足提现，请重新输入");
				return;
			}
		}

		if (Integer.parseInt(mMoney) < 50) {
			showToast("提现金额必须不少于50元");
			return;
		}
		HttpParams params = new HttpParams();
		params.put("user_id", BasisApp.getUserId_2());
		// The account id comes from the bean that matches mType; the checks above already ensure
		// that bean is non-null.
		if (mType == 1 && mAlipayBean != null) {
			// 支付宝
			params.put("usba_id", mAlipayBean.getUsbaId());
		} else if (mType == 2 && mBankBean != null) {
			// 储蓄卡
			params.put("usba_id", mBankBean.getUsbaId());
		}
		// The amount is sent as the typed string, already known to parse as an int.
		params.put("money", mMoney);

		if (isFromReward()) {
			// Both endpoints share HTTP_WITHDRAW, so httpSuccess handles their responses the same
			// way.
			httpPost(Constants.URL_REWARD_WITHDRAW, params, HTTP_WITHDRAW);
		} else {
			httpPost(Constants.URL_WALLET_WITHDRAW, params, HTTP_WITHDRAW);
		}
	}

	@Override
	public void httpSuccess(int where, Object result) {
		switch (where) {
		case HTTP_WITHDRAW:
			BasisBean basisBean = (BasisBean) result;
			showToast(basisBean.getStatusInfo() + "");
			Intent intent = new Intent(this, WalletResultActivity.class);
			// The bean sent matches mType, which WalletResultActivity reads to choose its layout.
			intent.putExtra("bean", mType == 1 ? mAlipayBean : mBankBean);
			intent.putExtra("money", mMoney);
			intent.putExtra("type", mType);
			startActivity(intent);
			// After any successful response the server's status text is shown as a toast and the
			// result screen takes this one's place.
			finish();
			break;
		case HTTP_ALIPAY:
			mAlipayListBean = (BankListBean) result;
			if (mAlipayListBean != null && mAlipayListBean.getList() != null
					&& mAlipayListBean.getList().size() != 0) {
				// The first entry is preselected and mType is forced to 1, overriding any earlier
				// choice, and the Alipay check mark is shown.
				mAlipayBean = mAlipayListBean.getList().get(0);
				mTvAlipay.setText(mAlipayBean.getUsbaAccount() + "("
						+ mAlipayBean.getUsbaNumber() + ")");
				mType = 1;
				mIvAilpay.setVisibility(View.VISIBLE);
				mIvDwpositcard.setVisibility(View.INVISIBLE);
			} else {
				mTvAlipay.setHint("未发现您的支付宝账户");
				mIvAilpay.setVisibility(View.INVISIBLE);
			}

			break;
		case HTTP_CARD:
			mCardListBean = (BankListBean) result;
			if (mCardListBean != null && mCardListBean.getList() != null
					&& mCardListBean.getList().size() != 0) {
				// Card preselection leaves mType and the check marks alone, so the card is only
				// used after its row is tapped.
				mBankBean = mCardListBean.getList().get(0);
				mTvDepositcard.setText(mBankBean.getUsbaName() + "("
						+ mBankBean.getUsbaNumber() + ")");
			} else {
				mTvDepositcard.setHint("未发现您的银行卡账户");
				mIvDwpositcard.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_BANK:
			if (resultCode == RESULT_OK && data != null) {
				// The result is assigned by mType, which was set before the picker opened; any
				// value other than 1 is treated as a card.
				if (mType == 1) {// 支付宝
					/** 选中编号 **/
					mAlipayPosition = data.getIntExtra("position", -2);
					mAlipayBean = (BankItemBean) data
							.getSerializableExtra("bean");
					if (mAlipayBean != null) {
						mTvAlipay.setText(mAlipayBean.getUsbaAccount() + "("
								+ mAlipayBean.getUsbaNumber() + ")");
					} else {
						// A null bean means no account came back, so the cached list is emptied;
						// later taps on the row then show a toast instead of opening the picker.
						if (mAlipayListBean != null
								&& mAlipayListBean.getList() != null) {
							mAlipayListBean.getList().clear();
						}
						mTvAlipay.setText("");
					}
					if (mAlipayListBean == null
							|| mAlipayListBean.getList() == null
							|| mAlipayListBean.getList().size() == 0) {
						mTvAlipay.setHint("未发现您的支付宝账户");
						mIvAilpay.setVisibility(View.INVISIBLE);
					}
				} else {// 银行卡
					mBankPosition = data.getIntExtra("position", -2);
					mBankBean = (BankItemBean) data.getSerializableExtra("bean");
					if (mBankBean != null) {
						mTvDepositcard.setText(mBankBean.getUsbaName() + "("
								+ mBankBean.getUsbaNumber() + ")");
					} else {
						if (mCardListBean != null
								&& mCardListBean.getList() != null) {
							mCardListBean.getList().clear();
						}
						mTvDepositcard.setText("");
					}
					if (mCardListBean == null || mCardListBean.getList() == null
							|| mCardListBean.getList().size() == 0) {
						mTvDepositcard.setHint("未发现您的银行卡账户");
						mIvDwpositcard.setVisibility(View.INVISIBLE);
					}
				}

			}
			break;

		default:
			break;
		}
	}
}

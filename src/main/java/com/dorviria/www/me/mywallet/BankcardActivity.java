/*
 * Screen for adding a withdrawal account, either an Alipay account or a bank card, chosen by two
 * tabs. clickTab swaps the visible form, the tab icons, the title and mAddType. addAccount
 * validates the form for the current type and posts it, and a successful reply closes the screen.
 * The card-number field is regrouped as the user types by a watcher that inserts a space after
 * every four characters.
 */
package com.dorviria.www.me.mywallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.my.utils.CheckUtils;

/**
 * 添加银行卡
 */
public class BankcardActivity extends BasisActivity implements View.OnClickListener {

	public static final int ALIPAY = 1; // 添加支付宝
	public static final int BANKCARD = 2; // 添加银行卡

	/**
	 * Starts as BANKCARD, which matches the card tab that initData selects.
	 */
	private int mAddType = 2;
	private TextView mTVAilpay;
	private TextView mTVBankCard;

	private EditText mEtIdcard, mEtName, mEtBank;
	private EditText mAlipayAccount, mAlipayName;

	private static final int HTTP_ADD = 33;

	@Override
	public void initViews() {
		setContentView(R.layout.me_mywallet_bankcard_activity);
		setTitle(R.string.me_mywallet_bankcard);
		setTitleLeftButton(null);
		findViewById(R.id.me_mywallet_bankcard_btn_ok).setOnClickListener(this);
		mEtIdcard = (EditText) findViewById(R.id.me_mywallet_bankcard_idcard_et);
		mEtName = (EditText) findViewById(R.id.me_mywallet_bankcard_name_et);
		mEtBank = (EditText) findViewById(R.id.me_mywallet_bankcard_bank_et);
		mEtIdcard.addTextChangedListener(new MyTextWatcher());

		mAlipayAccount = (EditText) findViewById(R.id.me_mywallet_alipay_account_et);
		mAlipayName = (EditText) findViewById(R.id.me_mywallet_alipay_name_et);

		mTVAilpay = (TextView) findViewById(R.id.me_wallet_add_alipay);
		mTVAilpay.setOnClickListener(this);
		mTVBankCard = (TextView) findViewById(R.id.me_wallet_add_card);
		mTVBankCard.setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Runs after initViews, because clickTab uses the tab views found there.
		clickTab(R.id.me_wallet_add_card);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_wallet_add_alipay:
		case R.id.me_wallet_add_card:
			clickTab(v.getId());
			break;
		case R.id.me_mywallet_bankcard_btn_ok:
			addAccount();
			break;

		default:
			break;
		}
	}

	private void clickTab(int id) {
		// Both icons are reset first, so only the chosen tab ends up marked.
		mTVAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
		mTVBankCard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
		switch (id) {
		case R.id.me_wallet_add_alipay:
			mTVAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			mAddType = ALIPAY;
			findViewById(R.id.ll_alipay).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_bankcard).setVisibility(View.GONE);
			setTitle("添加支付宝");
			break;
		case R.id.me_wallet_add_card:
			mTVBankCard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			mAddType = BANKCARD;
			findViewById(R.id.ll_alipay).setVisibility(View.GONE);
			findViewById(R.id.ll_bankcard).setVisibility(View.VISIBLE);
			setTitle("添加银行卡");
			break;

		default:
			break;
		}
	}

	private void addAccount() {
		HttpParams httpParams = new HttpParams();
		if (mAddType == ALIPAY) {
			String name = mAlipayName.getText().toString();
			// Spaces are removed before the length check, so padding cannot count toward the
			// 9-character minimum.
			String account = mAlipayAccount.getText().toString().replace(" ", "");
			if (TextUtils.isEmpty(account)) {
				showToast("请输入支付宝账号");
				return;
			}

			// An account containing Chinese characters, or shorter than 9 characters after
			// removing spaces, is rejected.
			if (CheckUtils.isContansChinese(account) || account.length() < 9) {
				showToast("请输入正确的支付宝账号");
				return;
			}

			if (TextUtils.isEmpty(name)) {
				showToast("请输入真实姓名");
				return;
			}
			// Field mapping: "name" carries the fixed Alipay label (or the bank name in the card
			// branch), "account" carries the holder's name, and "number" carries the account or
			// card number.
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("type", mAddType);
			httpParams.put("name", "支付宝");
			httpParams.put("account", name);
			httpParams.put("number", account);

		} else {
			String name = mEtName.getText().toString();
			// This field holds the card number and is formatted by MyTextWatcher. Its spaces are
			// stripped here, so "1234 5678 9012" becomes "123456789012", which is 12 characters
			// and passes the length check.
			String account = mEtIdcard.getText().toString().replace(" ", "");
			String bank = mEtBank.getText().toString();

			// Checks run in order: bank, card number, length, holder name. The first failure shows
			// a toast and returns without sending a request.
			if (TextUtils.isEmpty(bank)) {
				showToast("请输入开户行");
				return;
			}

			if (TextUtils.isEmpty(account)) {
				showToast("请输入银行卡号");
				return;
			}

			if (account.length() < 12) {
				showToast("请输入正确银行卡号");
				return;
			}

			if (TextUtils.isEmpty(name)) {
				showToast("请输入持卡人姓名");
				return;
			}
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("type", mAddType);
			httpParams.put("name", bank);
			httpParams.put("account", name);
			httpParams.put("number", account);
		}

		httpPost(Constants.URL_WALLET_ADD, httpParams, HTTP_ADD);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_ADD:
			showToast("添加成功");
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Splits the card number into groups of four. beforeTextChanged records the old length and
	 * space count and clears the buffer. onTextChanged copies the new text and sets isChanged.
	 * afterTextChanged then rebuilds the text and moves the cursor.
	 */
	private class MyTextWatcher implements TextWatcher {
		int beforeTextLength = 0;
		int onTextLength = 0;
		boolean isChanged = false;

		int location = 0;// 记录光标的位置
		private char[] tempChar;
		private StringBuffer buffer = new StringBuffer();
		int konggeNumberB = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			onTextLength = s.length();
			buffer.append(s.toString());
			// Edits that leave the length unchanged, or that leave 3 characters or fewer, are
			// skipped. When afterTextChanged calls setText, the watcher runs again with isChanged
			// still true; this branch clears it and returns, so the inner pass does nothing and
			// the loop ends.
			if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
				isChanged = false;
				return;
			}
			isChanged = true;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			beforeTextLength = s.length();
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}
			konggeNumberB = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ')
					konggeNumberB++;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isChanged) {
				location = mEtIdcard.getSelectionEnd();
				int index = 0;
				// All existing spaces are removed first, so the regrouping below always starts
				// from bare characters.
				while (index < buffer.length()) {
					if (buffer.charAt(index) == ' ') {
						buffer.deleteCharAt(index);
					} else {
						index++;
					}
				}

				index = 0;
				int konggeNumberC = 0;
				// A space goes in at each index where index % 5 == 4, that is 4, 9, 14 and so on.
				// Tracing "12345678": a space goes in at index 4, giving "1234 5678", and the loop
				// ends at length 9, so no trailing space is added.
				while (index < buffer.length()) {
					if (index % 5 == 4) {
						buffer.insert(index, ' ');
						konggeNumberC++;
					}
					index++;
				}

				// The cursor moves right by the number of added spaces. Typing a 5th digit after
				// "1234" (0 spaces) gives "1234 5" (1 space), so the cursor moves from 5 to 6.
				// When spaces are removed, the cursor is not moved back, only clamped.
				if (konggeNumberC > konggeNumberB) { // 添加
					location += (konggeNumberC - konggeNumberB);
				}

				tempChar = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), tempChar, 0);
				String str = buffer.toString();
				// Keeps the cursor within the new text, since setSelection needs an index between
				// 0 and the length.
				if (location > str.length()) {
					location = str.length();
				} else if (location < 0) {
					location = 0;
				}

				mEtIdcard.setText(str);
				Editable etable = mEtIdcard.getText();
				Selection.setSelection(etable, location);
				isChanged = false;
			}
		}
	}
}

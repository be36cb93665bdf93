/*
 * Lets the user pick one occupation tag from thirty checkboxes and hands its code to the hosting
 * activity. Each checkbox change goes through onCheckedChanged, which maps the view id to a code
 * string such as "6," and passes it to labelNum. labelNum keeps the count of accepted picks in
 * LabelNum and the chosen codes in UserTag. The next button reads UserTag, strips its trailing
 * comma, switches the host IdentityActivity's view and stores the code in that activity's bundle
 * under "tag". The host must be an IdentityActivity, or the cast on the next press throws
 * ClassCastException.
 */
package com.dorviria.www.me.approve;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;

/**
 * 职业认证第一步
 */
public class IdentityByOne extends BasisFragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * One field per occupation checkbox; initUI binds every one with this fragment as its change
	 * listener, so all thirty feed onCheckedChanged.
	 */
	private CheckBox ceo, bailing, gongchengshi, shejishi, juzhu, daoyan,
			jingjiren, zhipianren, hunsha, hushi, yisheng, jiaoshi, xuesheng,
			lvshi, jiangshi, feixingyuan, kongjie, junren, yishujia, kexuejia,
			dianshang, qiyejia, chuangyezhe, getihu, touziren, wanghong,
			xiaoshou, zhiyou, qiyeguwen, daoyou;
	/**
	 * Count of accepted selections; labelNum accepts a new check only while this is below 1.
	 */
	private int LabelNum = 0; // 标签数量
	/**
	 * Accepted codes joined together, each ending in a comma, e.g. "6," after ceo is checked;
	 * empty means nothing has been chosen.
	 */
	private String UserTag = "";

	public static IdentityByOne newInstance(Context context) {
		IdentityByOne fragment = new IdentityByOne();
		return fragment;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.me_approve_identity_one);
		initUI();
	}

	/**
	 * Must run after setContentView in initViews, because each findViewById searches the inflated
	 * layout and a missing id would make the next setOnCheckedChangeListener throw
	 * NullPointerException.
	 */
	private void initUI() {
		dianshang = (CheckBox) findViewById(R.id.dianshang_label);
		dianshang.setOnCheckedChangeListener(this);
		qiyejia = (CheckBox) findViewById(R.id.qiyejia_label);
		qiyejia.setOnCheckedChangeListener(this);
		chuangyezhe = (CheckBox) findViewById(R.id.chuangyezhe_label);
		chuangyezhe.setOnCheckedChangeListener(this);
		getihu = (CheckBox) findViewById(R.id.getihu_label);
		getihu.setOnCheckedChangeListener(this);
		touziren = (CheckBox) findViewById(R.id.touziren_label);
		touziren.setOnCheckedChangeListener(this);
		ceo = (CheckBox) findViewById(R.id.ceo_label);
		ceo.setOnCheckedChangeListener(this);
		bailing = (CheckBox) findViewById(R.id.bailing_label);
		bailing.setOnCheckedChangeListener(this);
		gongchengshi = (CheckBox) findViewById(R.id.gongchengshi_label);
		gongchengshi.setOnCheckedChangeListener(this);
		shejishi = (CheckBox) findViewById(R.id.shejishi_label);
		shejishi.setOnCheckedChangeListener(this);
		juzhu = (CheckBox) findViewById(R.id.juzhu_label);
		juzhu.setOnCheckedChangeListener(this);
		daoyan = (CheckBox) findViewById(R.id.daoyan_label);
		daoyan.setOnCheckedChangeListener(this);
		jingjiren = (CheckBox) findViewById(R.id.jingjiren_label);
		jingjiren.setOnCheckedChangeListener(this);
		zhipianren = (CheckBox) findViewById(R.id.zhipianren_label);
		zhipianren.setOnCheckedChangeListener(this);
		hunsha = (CheckBox) findViewById(R.id.hunsha_label);
		hunsha.setOnCheckedChangeListener(this);
		hushi = (CheckBox) findViewById(R.id.hushi_label);
		hushi.setOnCheckedChangeListener(this);
		yisheng = (CheckBox) findViewById(R.id.yisheng_label);
		yisheng.setOnCheckedChangeListener(this);
		jiaoshi = (CheckBox) findViewById(R.id.jiaoshi_label);
		jiaoshi.setOnCheckedChangeListener(this);
		xuesheng = (CheckBox) findViewById(R.id.xuesheng_label);
		xuesheng.setOnCheckedChangeListener(this);
		lvshi = (CheckBox) findViewById(R.id.lvshi_label);
		lvshi.setOnCheckedChangeListener(this);
		jiangshi = (CheckBox) findViewById(R.id.jiangshi_label);
		jiangshi.setOnCheckedChangeListener(this);
		feixingyuan = (CheckBox) findViewById(R.id.feixingyuan_label);
		feixingyuan.setOnCheckedChangeListener(this);
		kongjie = (CheckBox) findViewById(R.id.kongjie_label);
		kongjie.setOnCheckedChangeListener(this);
		junren = (CheckBox) findViewById(R.id.junren_label);
		junren.setOnCheckedChangeListener(this);
		yishujia = (CheckBox) findViewById(R.id.yishujia_label);
		yishujia.setOnCheckedChangeListener(this);
		kexuejia = (CheckBox) findViewById(R.id.kexuejia_label);
		kexuejia.setOnCheckedChangeListener(this);
		wanghong = (CheckBox) findViewById(R.id.wanghong_label);
		wanghong.setOnCheckedChangeListener(this);
		xiaoshou = (CheckBox) findViewById(R.id.xiaoshou_label);
		xiaoshou.setOnCheckedChangeListener(this);
		zhiyou = (CheckBox) findViewById(R.id.zhiyou_label);
		zhiyou.setOnCheckedChangeListener(this);
		qiyeguwen = (CheckBox) findViewById(R.id.qiyeguwen_label);
		qiyeguwen.setOnCheckedChangeListener(this);
		daoyou = (CheckBox) findViewById(R.id.daoyou_label);
		daoyou.setOnCheckedChangeListener(this);

		// The next button shares this fragment as its click listener; onClick tells it apart by
		// id.
		findViewById(R.id.identity_btn_next_one).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Codes run from "1," for dianshang to "30," for daoyou, but the cases are not in code
		// order, so find a code by its case, not its position. Ids not listed fall to default and
		// change nothing.
		switch (buttonView.getId()) {

		case R.id.ceo_label:
			labelNum(buttonView, isChecked, "6,");
			break;
		case R.id.bailing_label:
			labelNum(buttonView, isChecked, "7,");
			break;
		case R.id.gongchengshi_label:
			labelNum(buttonView, isChecked, "8,");
			break;
		case R.id.shejishi_label:
			labelNum(buttonView, isChecked, "9,");
			break;
		case R.id.juzhu_label:
			labelNum(buttonView, isChecked, "10,");
			break;
		case R.id.daoyan_label:
			labelNum(buttonView, isChecked, "11,");
			break;
		case R.id.jingjiren_label:
			labelNum(buttonView, isChecked, "12,");
			break;
		case R.id.zhipianren_label:
			labelNum(buttonView, isChecked, "13,");
			break;
		case R.id.hunsha_label:
			labelNum(buttonView, isChecked, "14,");
			break;
		case R.id.hushi_label:
			labelNum(buttonView, isChecked, "15,");
			break;
		case R.id.yisheng_label:
			labelNum(buttonView, isChecked, "16,");
			break;
		case R.id.jiaoshi_label:
			labelNum(buttonView, isChecked, "17,");
			break;
		case R.id.xuesheng_label:
			labelNum(buttonView, isChecked, "18,");
			break;
		case R.id.lvshi_label:
			labelNum(buttonView, isChecked, "19,");
			break;
		case R.id.jiangshi_label:
			labelNum(buttonView, isChecked, "20,");
			break;
		case R.id.feixingyuan_label:
			labelNum(buttonView, isChecked, "21,");
			break;
		case R.id.kongjie_label:
			labelNum(buttonView, isChecked, "22,");
			break;
		case R.id.junren_label:
			labelNum(buttonView, isChecked, "23,");
			break;
		case R.id.yishujia_label:
			labelNum(buttonView, isChecked, "24,");
			break;
		case R.id.kexuejia_label:
			labelNum(buttonView, isChecked, "25,");
			break;
		case R.id.dianshang_label:
			labelNum(buttonView, isChecked, "1,");
			break;
		case R.id.qiyejia_label:
			labelNum(buttonView, isChecked, "2,");
			break;
		case R.id.chuangyezhe_label:
			labelNum(buttonView, isChecked, "3,");
			break;
		case R.id.getihu_label:
			labelNum(buttonView, isChecked, "4,");
			break;
		case R.id.touziren_label:
			labelNum(buttonView, isChecked, "5,");
			break;
		case R.id.wanghong_label:
			labelNum(buttonView, isChecked, "26,");
			break;
		case R.id.xiaoshou_label:
			labelNum(buttonView, isChecked, "27,");
			break;
		case R.id.zhiyou_label:
			labelNum(buttonView, isChecked, "28,");
			break;
		case R.id.qiyeguwen_label:
			labelNum(buttonView, isChecked, "29,");
			break;
		case R.id.daoyou_label:
			labelNum(buttonView, isChecked, "30,");
			break;
		default:
			break;
		}

	}

	/**
	 * 操作标签数值
	 */
	void labelNum(CompoundButton buttonView, Boolean isChecked,
			final String string) {
		// A check is accepted only when no tag is held yet; otherwise the box is unchecked again
		// at once and the user is told that only one may be chosen.
		if (isChecked) {
			if (LabelNum < 1) {
				LabelNum = LabelNum + 1;
				// Example: with LabelNum 0, checking juzhu makes LabelNum 1 and UserTag "10,".
				UserTag = UserTag + string;
			} else {
				buttonView.setChecked(false);
				BasisApp.showToast("只能选择一种标签！");
			}

		} else {
			// On uncheck the count drops and this box's code is cut out of UserTag. replaceAll
			// treats its argument as a regex, and these codes contain only digits and a comma, so
			// they match literally. Example: UserTag "10," with code "10," becomes "".
			LabelNum = LabelNum - 1;
			UserTag = UserTag.replaceAll(string, "");
			// If a selection is still counted after the decrement, the box is kept unchecked and
			// the warning is shown again.
			if (LabelNum >= 1) {
				buttonView.setChecked(false);
				BasisApp.showToast("只能选择一种标签！");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.identity_btn_next_one:
			// An empty UserTag means no code was accepted, so the user is asked to pick an
			// occupation and nothing is passed on.
			if (TextUtils.isEmpty(UserTag)) {
				BasisApp.showToast("请选择职业！");
			} else {
				// == 最后一个，号 需要去除
				UserTag = UserTag.substring(0, UserTag.length() - 1);
				// Example: UserTag "6," becomes "6" before it is stored. isModel is cleared and
				// setView is called before the tag goes into the activity's bundle.
				IdentityActivity IA = (IdentityActivity) getActivity();
				IA.isModel = false;
				IA.setView();
				IA.bundle.putString("tag", UserTag);
			}
			break;
		default:
			break;
		}

	}
}

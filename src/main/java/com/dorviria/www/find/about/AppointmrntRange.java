/*
 * Lets the user tick up to four of 24 numbered categories and returns the choice to the caller. An
 * incoming "range" extra of comma-separated numbers pre-ticks boxes through label(). Every tick
 * change flows through onCheckedChanged into select(), which keeps LabelNum and the
 * comma-terminated range string in step with the boxes. Confirming in sure() trims range and has
 * supple() turn each number N into the name scope[N-1]. It then sets both strings as the RESULT_OK
 * data and finishes.
 */
package com.dorviria.www.find.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;

/**
 * Acts as its own click listener for the two title buttons and as the checked-change listener for
 * all 24 boxes.
 */
public class AppointmrntRange extends BasisActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Box N is bound to layout id what_about_range_selectN and stands for number N throughout: in
	 * label(), in onCheckedChanged and as scope[N-1].
	 */
	private CheckBox mRange1, mRange2, mRange3, mRange4, mRange5, mRange6, mRange7, mRange8, mRange9, mRange10, mRange11, mRange12, mRange13, mRange14, mRange15, mRange16, mRange17, mRange18, mRange19, mRange20, mRange21, mRange22, mRange23, mRange24;
	/**
	 * Display names indexed by number minus one, so number 1 is scope[0] and number 24 is
	 * scope[23]; the array order must match the box numbering for supple() to pick the right name.
	 */
	private String[] scope = {"交流", "影视欣赏", "服装搭配", "商业演出", "代驾驶", "电子竞技", "音乐", "美妆", "厨艺", "运动健身", "翻译", "设计", "棋牌益智", "咨询", "主持", "品尝美食", "摄影拍摄", "心理咨询", "登山攀岩", "舞蹈培训", "乐器培训", "家教", "导游", "庆生"};
	/**
	 * Selected numbers in the order they were ticked, each followed by a comma, e.g. "3,11," after
	 * ticking box 3 and then box 11.
	 */
	private String range = "";
	/**
	 * Space-separated names built by supple() at confirm time; it starts empty, so the first name
	 * gets a leading space that sure() strips.
	 */
	private String supplement = "";

	/**
	 * Count of ticks select() has accepted; a new tick is refused once it reaches 4.
	 */
	private int LabelNum = 0;
	@Override
	public void initViews() {
		setContentView(R.layout.appointment_range_activity);
		setTitle(R.string.find_appointment_range);
		setTitleLeftButton(R.drawable.ic_back_white, this);
		setTitleRightText(R.string.app_ok, this);
		// Each box gets this activity as its listener here, so every later setChecked call,
		// including those in label() and select(), also runs onCheckedChanged.
		mRange1 = (CheckBox) findViewById(R.id.what_about_range_select1);
		mRange1.setOnCheckedChangeListener(this);
		mRange2 = (CheckBox) findViewById(R.id.what_about_range_select2);
		mRange2.setOnCheckedChangeListener(this);
		mRange3 = (CheckBox) findViewById(R.id.what_about_range_select3);
		mRange3.setOnCheckedChangeListener(this);
		mRange4 = (CheckBox) findViewById(R.id.what_about_range_select4);
		mRange4.setOnCheckedChangeListener(this);
		mRange5 = (CheckBox) findViewById(R.id.what_about_range_select5);
		mRange5.setOnCheckedChangeListener(this);
		mRange6 = (CheckBox) findViewById(R.id.what_about_range_select6);
		mRange6.setOnCheckedChangeListener(this);
		mRange7 = (CheckBox) findViewById(R.id.what_about_range_select7);
		mRange7.setOnCheckedChangeListener(this);
		mRange8 = (CheckBox) findViewById(R.id.what_about_range_select8);
		mRange8.setOnCheckedChangeListener(this);
		mRange9 = (CheckBox) findViewById(R.id.what_about_range_select9);
		mRange9.setOnCheckedChangeListener(this);
		mRange10 = (CheckBox) findViewById(R.id.what_about_range_select10);
		mRange10.setOnCheckedChangeListener(this);
		mRange11 = (CheckBox) findViewById(R.id.what_about_range_select11);
		mRange11.setOnCheckedChangeListener(this);
		mRange12 = (CheckBox) findViewById(R.id.what_about_range_select12);
		mRange12.setOnCheckedChangeListener(this);
		mRange13 = (CheckBox) findViewById(R.id.what_about_range_select13);
		mRange13.setOnCheckedChangeListener(this);
		mRange14 = (CheckBox) findViewById(R.id.what_about_range_select14);
		mRange14.setOnCheckedChangeListener(this);
		mRange15 = (CheckBox) findViewById(R.id.what_about_range_select15);
		mRange15.setOnCheckedChangeListener(this);
		mRange16 = (CheckBox) findViewById(R.id.what_about_range_select16);
		mRange16.setOnCheckedChangeListener(this);
		mRange17 = (CheckBox) findViewById(R.id.what_about_range_select17);
		mRange17.setOnCheckedChangeListener(this);
		mRange18 = (CheckBox) findViewById(R.id.what_about_range_select18);
		mRange18.setOnCheckedChangeListener(this);
		mRange19 = (CheckBox) findViewById(R.id.what_about_range_select19);
		mRange19.setOnCheckedChangeListener(this);
		mRange20 = (CheckBox) findViewById(R.id.what_about_range_select20);
		mRange20.setOnCheckedChangeListener(this);
		mRange21 = (CheckBox) findViewById(R.id.what_about_range_select21);
		mRange21.setOnCheckedChangeListener(this);
		mRange22 = (CheckBox) findViewById(R.id.what_about_range_select22);
		mRange22.setOnCheckedChangeListener(this);
		mRange23 = (CheckBox) findViewById(R.id.what_about_range_select23);
		mRange23.setOnCheckedChangeListener(this);
		mRange24 = (CheckBox) findViewById(R.id.what_about_range_select24);
		mRange24.setOnCheckedChangeListener(this);
	}
	@Override
	public void initData(Bundle savedInstanceState) {
		// Null when the caller sends no range, in which case no box is pre-ticked.
		String range = getIntent().getStringExtra("range");
		label(range);
	}

	void label(String range) {

		// Tokens must be integers: "3,11" ticks boxes 3 and 11, numbers outside 1 to 24 fall
		// through the switch, and a non-numeric or empty token makes parseInt throw
		// NumberFormatException.
		if (range != null) {
			// When the listeners are already attached, each setChecked(true) below goes through
			// select(), so pre-ticked boxes are counted in LabelNum and appended to range; a
			// repeated number fires nothing, because setChecked on an already checked box leaves
			// its state unchanged.
			String[] label = range.split(",");
			for (int i = 0; i < label.length; i++) {
				int labelID = Integer.parseInt(label[i]);
				switch (labelID) {
				case 1:
					mRange1.setChecked(true);
					break;
				case 2:
					mRange2.setChecked(true);
					break;
				case 3:
					mRange3.setChecked(true);
					break;
				case 4:
					mRange4.setChecked(true);
					break;
				case 5:
					mRange5.setChecked(true);
					break;
				case 6:
					mRange6.setChecked(true);
					break;
				case 7:
					mRange7.setChecked(true);
					break;
				case 8:
					mRange8.setChecked(true);
					break;
				case 9:
					mRange9.setChecked(true);
					break;
				case 10:
					mRange10.setChecked(true);
					break;
				case 11:
					mRange11.setChecked(true);
					break;
				case 12:
					mRange12.setChecked(true);
					break;
				case 13:
					mRange13.setChecked(true);
					break;
				case 14:
					mRange14.setChecked(true);
					break;
				case 15:
					mRange15.setChecked(true);
					break;
				case 16:
					mRange16.setChecked(true);
					break;
				case 17:
					mRange17.setChecked(true);
					break;
				case 18:
					mRange18.setChecked(true);
					break;
				case 19:
					mRange19.setChecked(true);
					break;
				case 20:
					mRange20.setChecked(true);
					break;
				case 21:
					mRange21.setChecked(true);
					break;
				case 22:
					mRange22.setChecked(true);
					break;
				case 23:
					mRange23.setChecked(true);
					break;
				case 24:
					mRange24.setChecked(true);
					break;
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Back finishes without calling setResult, so the caller receives RESULT_CANCELED; the
		// right title text confirms through sure().
		switch (v.getId()) {
		case R.id.base_btn_back:
			finish();
			break;
		case R.id.base_title_right_text:
			sure();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Turns the box id into its number plus a trailing comma, the unit that select() appends
		// to and removes from range; ids not listed are ignored.
		switch (buttonView.getId()) {
		case R.id.what_about_range_select1:
			select(buttonView, isChecked, "1,");
			break;
		case R.id.what_about_range_select2:
			select(buttonView, isChecked, "2,");
			break;
		case R.id.what_about_range_select3:
			select(buttonView, isChecked, "3,");
			break;
		case R.id.what_about_range_select4:
			select(buttonView, isChecked, "4,");
			break;
		case R.id.what_about_range_select5:
			select(buttonView, isChecked, "5,");
			break;
		case R.id.what_about_range_select6:
			select(buttonView, isChecked, "6,");
			break;
		case R.id.what_about_range_select7:
			select(buttonView, isChecked, "7,");
			break;
		case R.id.what_about_range_select8:
			select(buttonView, isChecked, "8,");
			break;
		case R.id.what_about_range_select9:
			select(buttonView, isChecked, "9,");
			break;
		case R.id.what_about_range_select10:
			select(buttonView, isChecked, "10,");
			break;
		case R.id.what_about_range_select11:
			select(buttonView, isChecked, "11,");
			break;
		case R.id.what_about_range_select12:
			select(buttonView, isChecked, "12,");
			break;
		case R.id.what_about_range_select13:
			select(buttonView, isChecked, "13,");
			break;
		case R.id.what_about_range_select14:
			select(buttonView, isChecked, "14,");
			break;
		case R.id.what_about_range_select15:
			select(buttonView, isChecked, "15,");
			break;
		case R.id.what_about_range_select16:
			select(buttonView, isChecked, "16,");
			break;
		case R.id.what_about_range_select17:
			select(buttonView, isChecked, "17,");
			break;
		case R.id.what_about_range_select18:
			select(buttonView, isChecked, "18,");
			break;
		case R.id.what_about_range_select19:
			select(buttonView, isChecked, "19,");
			break;
		case R.id.what_about_range_select20:
			select(buttonView, isChecked, "20,");
			break;
		case R.id.what_about_range_select21:
			select(buttonView, isChecked, "21,");
			break;
		case R.id.what_about_range_select22:
			select(buttonView, isChecked, "22,");
			break;
		case R.id.what_about_range_select23:
			select(buttonView, isChecked, "23,");
			break;
		case R.id.what_about_range_select24:
			select(buttonView, isChecked, "24,");
			break;
		}
	}

	private void select(CompoundButton buttonView, boolean isChecked, String string) {

		// Resets both strings to empty if either is null, so the appends and the replace below
		// never run on null.
		if (range == null || supplement == null) {
			range = "";
			supplement = "";
		}
		if (isChecked) {
			// A fifth tick is reverted at once and a toast explains the four-label limit; LabelNum
			// and range change only on the accepted path.
			if (LabelNum>=4) {
				buttonView.setChecked(false);
				BasisApp.showToast("只能选择四种标签！");
			}else {
				LabelNum++;
				// The box is already checked here, so setChecked(true) leaves its state as it is
				// and does not run the listener again.
				buttonView.setChecked(true);
				range += string;
			}

		} else {
			// Removal traced: unticking box 11 with range "3,11,5," prefixes a comma to get
			// ",3,11,5,", replaces ",11," with "," to get ",3,5,", then drops the first character,
			// leaving "3,5,".
			LabelNum--;
			// match whole entries only, so removing "1," leaves "11," intact
			range = ("," + range).replace("," + string, ",").substring(1);
			buttonView.setChecked(false);
			if (LabelNum>=4) {
				buttonView.setChecked(false);
				BasisApp.showToast("只能选择四种标签！");
			}
		}
	}

	private void sure() {
		// Drops range's trailing comma, e.g. "3,11," becomes "3,11"; an empty range is left
		// unchanged and caught by the next check.
		if (!"".equals(range)) {
			range = range.substring(0, range.length() - 1);
		}
		if ("".equals(range)) {
			// Nothing ticked: the screen stays open and no result is set.
			showToast("请选择赴约范围");
		} else {
			supple();
			// Drops the leading space supple() put before the first name; at least one name exists
			// here because range is non-empty.
			supplement = supplement.subSequence(1, supplement.length()).toString();
			Intent data = new Intent();
			// The caller gets range as comma-separated numbers without a trailing comma, the same
			// format label() accepts on the way in.
			data.putExtra("range", range);
			data.putExtra("supplement", supplement);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private void supple() {
		// Looks up index lab-1 in scope, so "3,11" appends " " + scope[2] then " " + scope[10];
		// names follow tick order, not box order, and numbers outside 1 to 24 add nothing.
		String[] label = range.split(",");
		for (int i = 0; i < label.length; i++) {
			int lab = Integer.parseInt(label[i]);
			for (int j = 0; j < scope.length; j++) {
				if (lab-1==j) {
					supplement+=" "+scope[j];
				}
			}
		}
	}

}

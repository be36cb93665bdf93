/*
 * Shows a user's profile as a full-width popup. The constructor inflates the layout, chooses from
 * liveType which rows are visible, and fills the text and image views from an AudienceInfoBean
 * through setDatas. It then wires five buttons to this popup's onClick. Each click is forwarded to
 * the matching OnBtnClickListener method when a listener is set, and the popup is then dismissed.
 * A touch interceptor dismisses it on a touch outside its window.
 */
package com.netease.nim.live.entertainment.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.view.CircleImageView;
import com.netease.nim.live.bean.AudienceInfoBean;

public class PopLiverInformation extends PopupWindow implements View.OnClickListener {
	View view;
	Context mContext;
	TextView homeBtn,attentBtn,sendMsgBtn,reportBtn;
	
	TextView nickNameText,momoCoinText,locationText;
	TextView focusedNmText,attentionNmText,zanNmText;
	CircleImageView photoImage;
	ImageView vipLv;
	TableRow bannedLayout;
	TextView bannedBtn;
	LinearLayout bottomLayout;
	public OnBtnClickListener mListener;
	int liveType;//1、直播者信息   2、禁言   3、用户信息
	
	
	/**
	 * 创建POPUPWINDOW
	 */
	public PopLiverInformation(Activity context,int liveType,AudienceInfoBean infoBean, OnBtnClickListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
		this.liveType=liveType;
		view = LayoutInflater.from(mContext).inflate(R.layout.pop_live_information, null);
		nickNameText=(TextView) view.findViewById(R.id.pop_liverInfo_nickName);
		momoCoinText=(TextView)view.findViewById(R.id.pop_liverInfo_momoCoin);
		locationText=(TextView)view.findViewById(R.id.pop_liverInfo_location);
		focusedNmText=(TextView)view.findViewById(R.id.pop_liverInfo_focusedNumber);
		attentionNmText=(TextView)view.findViewById(R.id.pop_liverInfo_attentionNumber);
		zanNmText=(TextView)view.findViewById(R.id.pop_liverInfo_zanNumber);
		photoImage=(CircleImageView)view.findViewById(R.id.pop_liverInfo_photo);
		bannedLayout=(TableRow)view.findViewById(R.id.pop_liverInfo_bannedLayout);
		bannedBtn=(TextView) view.findViewById(R.id.pop_liverInfo_bannedBtn);
		reportBtn = (TextView) view.findViewById(R.id.pop_liverInfo_report);
		vipLv = (ImageView) view.findViewById(R.id.pop_liverInfo_lv);
		bottomLayout = (LinearLayout) view.findViewById(R.id.pop_liverInfo_bottomLayout);
		// liveType 1 hides both the bottom layout and the report button, and leaves the ban row as
		// the layout declares it. 2 shows the bottom layout, the ban row and the report button.
		// Any other value, such as 3, shows the bottom layout and the report button but hides the
		// ban row.
		if(liveType==1){
			bottomLayout.setVisibility(View.GONE);
			reportBtn.setVisibility(View.GONE);
		}else if(liveType==2){
			bottomLayout.setVisibility(View.VISIBLE);
			bannedLayout.setVisibility(View.VISIBLE);
			reportBtn.setVisibility(View.VISIBLE);
		}else{
			bottomLayout.setVisibility(View.VISIBLE);
			bannedLayout.setVisibility(View.GONE);
			reportBtn.setVisibility(View.VISIBLE);
		}
		// setDatas must run after the view lookups above. infoBean must be non-null, and so must
		// its vip level, since equals is called on it.
		setDatas(infoBean);
		view.findViewById(R.id.pop_liverInfo_attentBtn).setOnClickListener(this);
		view.findViewById(R.id.pop_liverInfo_sendMsgBtn).setOnClickListener(this);
		view.findViewById(R.id.pop_liverInfo_homeBtn).setOnClickListener(this);
		reportBtn.setOnClickListener(this);
		// The listener on bannedBtn is set for every liveType, but the button can only be tapped
		// while its row is visible.
		bannedBtn.setOnClickListener(this);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setContentView(view);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// An ARGB value of 0x000000 has alpha zero, so the popup's background is fully
		// transparent.
		ColorDrawable cd = new ColorDrawable(0x000000);
		this.setBackgroundDrawable(cd);
		this.update();
		this.setTouchable(true);
		this.setOutsideTouchable(false);
		this.setFocusable(true);
		// A touch outside drops focus and dismisses the popup, and any other touch restores focus.
		// Returning false lets the popup still handle the event as usual.
		this.setTouchInterceptor(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
					PopLiverInformation.this.setFocusable(false);
					PopLiverInformation.this.update();
					PopLiverInformation.this.dismiss();
	           }else{
	        	   PopLiverInformation.this.setFocusable(true);
	        	   PopLiverInformation.this.update();
	           }
				return false;
			}
		});
	}
	private void setDatas(AudienceInfoBean infoBean) {
		nickNameText.setText(infoBean.getUser_username());
		// Vip levels "1", "2" and "3" pick the matching icon. Any other string, for example "0" or
		// "5", falls back to the level-one icon.
		if(infoBean.getVip_lv().equals("1")){
			vipLv.setImageResource(R.drawable.live_icon_vip1);
		}else if(infoBean.getVip_lv().equals("2")){
			vipLv.setImageResource(R.drawable.live_icon_vip2);
		}else if(infoBean.getVip_lv().equals("3")){
			vipLv.setImageResource(R.drawable.live_icon_vip3);
		}else{
			vipLv.setImageResource(R.drawable.live_icon_vip1);
		}
		// The coin count is shown after a fixed label and two spaces, so a coin value of 20 is
		// shown as the label followed by "  20".
		momoCoinText.setText("模币  "+infoBean.getUser_coin());
		locationText.setText(infoBean.getSyci_name());
		focusedNmText.setText(infoBean.getUser_focus_num());
		attentionNmText.setText(infoBean.getUser_myfocus_num());
		zanNmText.setText(infoBean.getUser_praise_num());
		MyImageUtil.displayImage(photoImage, infoBean.getUser_image(), 152, 152);
	}
	/**
	 * 获取弹出框控件<br>
	 * 目的：用于获取弹出框控件后可以添加各种事件监听事件
	 */
	@Override
	public View getContentView() {
		return super.getContentView();
	}
	@Override
	public void onClick(View v) {
		// Each handled case notifies the listener before dismissing. The ban case passes bannedBtn
		// as the label argument. An id not listed here is ignored and does not dismiss.
		switch (v.getId()) {
		case R.id.pop_liverInfo_report:
			if (mListener != null) {
				mListener.onReportBtnClicked();
			}
			dismiss();
			break;
		case R.id.pop_liverInfo_attentBtn:
			if (mListener != null) {
				mListener.onAttentBtnClicked();
			}
			dismiss();
			break;
		case R.id.pop_liverInfo_sendMsgBtn:
			if (mListener != null) {
				mListener.onSendMsgBtnClicked();
			}
			dismiss();
			break;
		case R.id.pop_liverInfo_homeBtn:
			if (mListener != null) {
				mListener.onHomeBtnClicked();
			}
			dismiss();
			break;
		case R.id.pop_liverInfo_bannedBtn:
			if (mListener != null) {
				mListener.onBannedBtnClicked(bannedBtn);
			}
			dismiss();
			break;
		default:
			break;
		}
	}
}

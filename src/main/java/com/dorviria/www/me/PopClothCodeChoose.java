/*
 * A full-screen popup with a wheel that lists type names from a UserClothCodeListBean. It
 * preselects the entry whose type id equals the current value. OK reports the index and item to
 * the listener only when the chosen id differs from the current one; cancel or an outside touch
 * just dismisses. Fade and slide-in animations play only when shown through showAtLocation.
 */
package com.dorviria.www.me;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.UserClothCodeItemBean;
import com.dorviria.www.bean.UserClothCodeListBean;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class PopClothCodeChoose extends PopupWindow implements View.OnClickListener {
	Context mContext;
	View view;
	
	WheelView mListView;
	/**
	 * Stays 0 when no type id matches, so the wheel then starts at the first entry.
	 */
	int currentItem=0;
	
	UserClothCodeListBean mListBean;
	/**
	 * Normalised to "" when null, so the equals call in onClick always has a receiver.
	 */
	String currentData;
	ListAdapter mAdapter;
	
	OnClothCodeChooseListener mListener;

	@SuppressWarnings("deprecation")
	public PopClothCodeChoose(BasisActivity context, UserClothCodeListBean list,String current,OnClothCodeChooseListener listener) {
		super(context);
		mContext = context;
		mListener=listener;
		
		view = LayoutInflater.from(mContext).inflate(R.layout.pop_string_choose, null);
		view.findViewById(R.id.pop_btn_ok).setOnClickListener(this);
		view.findViewById(R.id.pop_btn_cancel).setOnClickListener(this);

		mListView= (WheelView) view.findViewById(R.id.pop_wheelview);
		currentData=current;
		if(currentData==null){
			currentData="";
		}
		mListBean=list;
		
		mAdapter=new ListAdapter(mContext);
		mListView.setViewAdapter(mAdapter);
		
		// Stops at the first matching type id; with null the wheel keeps its default position.
		if(current!=null){
			int l=list.getList().size();
			for(int i=0;i<l;i++){
				if(mListBean.getList().get(i).getTypeId().equals(currentData)){
					currentItem=i;
					mListView.setCurrentItem(currentItem);
					break;
				}
			}
		}
		
		mListView.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				
			}
		}); 
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(view);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A transparent background is set so outside touches reach the popup along with
		// setOutsideTouchable.
		ColorDrawable cd = new ColorDrawable(0);
		setBackgroundDrawable(cd);
		update();
		setTouchable(true);
		setOutsideTouchable(true);
		setFocusable(true);
		// An outside touch drops focus and dismisses; any other touch restores focusability.
		// Returning false keeps normal touch dispatch.
		setTouchInterceptor(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					setFocusable(false);
					update();
					dismiss();
				} else {
					setFocusable(true);
					update();
				}
				return false;
			}
		});
	}

	public View getContentView() {

		return super.getContentView();
	}

	public void dismiss() {
		super.dismiss();
	}

	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Animates the dimmed layer and the panel for 700 ms; the showAsDropDown variants show
		// without animation.
		YoYo.with(Techniques.FadeIn).duration(700).playOn(view.findViewById(R.id.pop_view));
		YoYo.with(Techniques.SlideInUp).duration(700).playOn(view.findViewById(R.id.pop_main_view));
	}

	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_btn_cancel:
			dismiss();
			break;
		case R.id.pop_btn_ok:// 确定
			// Choosing the entry that is already current just closes the popup with no callback.
			currentItem=mListView.getCurrentItem();
			if(currentData.equals(mListBean.getList().get(currentItem).getTypeId())){
				dismiss();
				return;
			}
			
			UserClothCodeItemBean tmpData=mListBean.getList().get(currentItem);
			if(mListener!=null){
				mListener.OnClothCodeChoose(currentItem, tmpData);
			}
			dismiss();
			break;
		}
	}
	
	/**
	 * Reads mListBean on every call, so the count and names always follow the bean's list.
	 */
	private class ListAdapter extends AbstractWheelTextAdapter {

		protected ListAdapter(Context context) {
			super(context, R.layout.pop_string_list_item, 0);
			setItemTextResource(R.id.pop_text);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View view = super.getItem(index, convertView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return mListBean.getList().size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mListBean.getList().get(index).getTypeName();
		}
	}

	public interface OnClothCodeChooseListener{
		void OnClothCodeChoose(int position, UserClothCodeItemBean data);
	}
}

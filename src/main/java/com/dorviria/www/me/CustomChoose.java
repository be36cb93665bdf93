/*
 * Shows a full-screen popup with a wheel picker over a string array, with the entry equal to the
 * current value selected at the start. The wheel reads its labels from the array through an inner
 * adapter. Pressing OK reads the wheel's position and, only if that entry differs from the current
 * value, passes its index and text to the listener before dismissing. Cancel, or a touch outside
 * the popup, dismisses it with no callback. Showing it with showAtLocation also plays entry
 * animations.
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

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class CustomChoose extends PopupWindow implements View.OnClickListener {

    Context mContext;
    View view;
    WheelView mListView;

    String currentData;
    String[] mListBean;
    ListAdapter mAdapter;

    int currentItem = 0;

    public CustomChoose(BasisActivity context,

                        String[] beans,
                        String currentData,
                        OnCustomChooseListener Listener) {

        super(context);

        mContext = context;
        mListener = Listener;

        this.view = LayoutInflater.from(mContext).inflate(R.layout.pop_string_choose, null);

        view.findViewById(R.id.pop_btn_ok).setOnClickListener(this);
        view.findViewById(R.id.pop_btn_cancel).setOnClickListener(this);

        mListView = (WheelView) view.findViewById(R.id.pop_wheelview);

        this.currentData = currentData;
        // A null current value becomes an empty string, so the equals check on OK never runs on
        // null.
        if (this.currentData == null) {
            this.currentData = "";
        }

        mListBean = beans;
        mAdapter = new ListAdapter(mContext);
        mListView.setViewAdapter(mAdapter);

        // Selects the first entry equal to the current value, comparing with equals, so every
        // entry must be non-null. If nothing matches, currentItem stays 0 and the wheel keeps its
        // default position.
        if (currentData != null) {
            int length = beans.length;
            for (int i = 0; i < length; i++) {
                if (mListBean[i].equals(this.currentData)) {
                    currentItem = i;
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

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setContentView(this.view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Color 0 is fully transparent, so only the inflated layout is visible while the popup
        // fills the screen.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        this.update();
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        // Close the popup when a touch lands outside of it
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is turned off before dismissing on an outside touch and turned back on for
                // any other touch. Returning false leaves every event to the popup's normal
                // handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    CustomChoose.this.setFocusable(false);
                    CustomChoose.this.update();
                    CustomChoose.this.dismiss();
                } else {
                    CustomChoose.this.setFocusable(true);
                    CustomChoose.this.update();
                }
                return false;
            }
        });

    }

    @Override
    public View getContentView() {

        return super.getContentView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Both animations run for 700 ms once the window is shown: pop_view fades in and
        // pop_main_view slides up.
        YoYo.with(Techniques.FadeIn).duration(700).playOn(view.findViewById(R.id.pop_view));
        YoYo.with(Techniques.SlideInUp).duration(700).playOn(view.findViewById(R.id.pop_main_view));
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.pop_btn_ok:


                // The selection is read from the wheel only at OK time. For example, with beans
                // {"A","B","C"} and current value "B": at position 2 the listener gets (2, "C");
                // at position 1 the popup closes with no callback.
                currentItem = mListView.getCurrentItem();
                boolean equals = currentData.equals(mListBean[currentItem]);
                if (equals) {
                    CustomChoose.this.dismiss();
                    return;
                }

                String bean = mListBean[currentItem];
                if (mListener != null) {
                    mListener.OnManDarin(currentItem, bean);
                }
                CustomChoose.this.dismiss();

                break;

            case R.id.pop_btn_cancel:

                CustomChoose.this.dismiss();

                break;

        }

    }


    /**
     * Reads mListBean on each call, so the item count is the array length and item i shows entry i
     * in the pop_text view of pop_string_list_item.
     */
    private class ListAdapter extends AbstractWheelTextAdapter {


        protected ListAdapter(Context context) {
            super(context, R.layout.pop_string_list_item, NO_RESOURCE);
            setItemTextResource(R.id.pop_text);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {

            View item = super.getItem(index, cachedView, parent);
            return item;
        }

        @Override
        public int getItemsCount() {
            return mListBean.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mListBean[index];
        }
    }


    /**
     * Set once in the constructor; it may be null, in which case OK only dismisses.
     */
    OnCustomChooseListener mListener;

    /**
     * Called at most once per OK press, and only when the chosen entry differs from the starting
     * value.
     */
    public interface OnCustomChooseListener {

        void OnManDarin(int position, String results);
    }
}

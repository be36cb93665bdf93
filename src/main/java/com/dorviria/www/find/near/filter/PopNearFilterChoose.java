/*
 * A full-screen popup for filtering nearby results by sex, job, age and height. The constructor
 * builds the views and adapters, and the caller then supplies the three option lists through
 * setWorks, setAge and setHeight with the starting index of each. Taps update the items' selected
 * flags and the remembered indices, with the sex rows acting as a two-way toggle where at most one
 * is on. The confirm button turns the row states into a sex code and reports it with the three
 * indices to the listener, then closes the popup.
 */
package com.dorviria.www.find.near.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.bean.ActorJobItemBean;
import com.dorviria.www.bean.AgeItemBean;
import com.dorviria.www.bean.HeightItemBean;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.mynotice.jobspop.PopJobsGridAdapter;
import com.dorviria.www.view.ExpandGridView;

import java.util.ArrayList;

public class PopNearFilterChoose extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private ExpandGridView mWorkGridView;
    private PopJobsGridAdapter mWorkAdapter;
    private ArrayList<ActorJobItemBean> mJobsBean;
    private OnPopNearFilterListener mJobsSelectedListener;
    /**
     * Index of the selected job, or -1 when no job is chosen.
     */
    private int mWorkOldPosition = -1;
    private ExpandGridView mAgeGridView;
    private AgeGridAdapter mAgeAdapter;
    private ArrayList<AgeItemBean> mAgeListBean;
    /**
     * Index of the selected age item; unlike jobs there is no "none" value, so one age item is
     * always chosen.
     */
    private int mAgeOldPosition = 0;
    private int mHeightOldPosition = 0;
    private LinearLayout mLLFemale,mLLMale;
    /**
     * Sex code: 0 for neither row selected, 1 for the male row, 2 for the female row.
     */
    private int mSex;
    private ExpandGridView mHeightGridView;
    private HeightGridAdapter mHeightAdapter;
    private ArrayList<HeightItemBean> mHeightListBean;
    private TextView mTVAge,mTVHeight;

    public PopNearFilterChoose(Context context, int sex, OnPopNearFilterListener listener) {
        mContext = context;
        mJobsSelectedListener = listener;
        mSex = sex;
        // Views must exist before initData, which attaches adapters to the grids and selects a sex
        // row.
        initViews(context);
        initData(context);
    }

    /**
     * The list is kept by reference, so the selected flags written here and on later taps change
     * the caller's own item objects.
     */
    public void setWorks(ArrayList<ActorJobItemBean> workBean, int originPos) {
        mJobsBean = workBean;
        for (int i = 0; i < mJobsBean.size(); i++) {
            mJobsBean.get(i).setSelected(false);
        }
        // Passing -1 leaves every job unselected, for example setWorks(list, -1) clears all flags
        // and stores -1.
        if (originPos != -1) {
            mJobsBean.get(originPos).setSelected(true);
        }
        mWorkOldPosition = originPos;
        mWorkAdapter.setTBean(mJobsBean);
    }

    /**
     * Unlike setWorks there is no -1 case: originPos must be a valid index, because the item at
     * that index is selected and its name shown in the age header.
     */
    public void setAge(ArrayList<AgeItemBean> ageList, int originPos) {
        mAgeListBean = ageList;
        for (int i = 0; i < mAgeListBean.size(); i++) {
            mAgeListBean.get(i).setSelected(false);
        }
        mAgeOldPosition = originPos;
        mAgeListBean.get(mAgeOldPosition).setSelected(true);
        mTVAge.setText(mAgeListBean.get(mAgeOldPosition).getAgeName());

        mAgeAdapter.setTBean(mAgeListBean);
    }
    /**
     * Same contract as setAge: originPos must index an existing item, and the header text follows
     * that item.
     */
    public void setHeight(ArrayList<HeightItemBean> heightList, int originPos) {
        mHeightListBean = heightList;
        for (int i = 0; i < mHeightListBean.size(); i++) {
            mHeightListBean.get(i).setSelected(false);
        }
        mHeightOldPosition = originPos;
        mHeightListBean.get(mHeightOldPosition).setSelected(true);
        mTVHeight.setText(mHeightListBean.get(mHeightOldPosition).getHeightName());

        mHeightAdapter.setTBean(mHeightListBean);
    }

    public void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_near_filter_choose, null);
        // A tap on the area outside the content closes the popup without reporting any choice.
        view.findViewById(R.id.pop_view_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) dismiss();
            }
        });

        mWorkGridView = (ExpandGridView) view.findViewById(R.id.gridview_work);
        mAgeGridView = (ExpandGridView) view.findViewById(R.id.gridview_age);
        mHeightGridView = (ExpandGridView) view.findViewById(R.id.gridview_height);
        mWorkGridView.setOnItemClickListener(this);
        mAgeGridView.setOnItemClickListener(this);
        mHeightGridView.setOnItemClickListener(this);
        view.findViewById(R.id.tv_pop_job_define).setOnClickListener(this);

        view.findViewById(R.id.pop_near_filter_female_ll).setOnClickListener(this);
        view.findViewById(R.id.pop_near_filter_male_ll).setOnClickListener(this);
        mLLFemale = (LinearLayout)view.findViewById(R.id.pop_near_filter_female_ll);
        mLLMale = (LinearLayout)view.findViewById(R.id.pop_near_filter_male_ll);
        mTVAge = (TextView) view.findViewById(R.id.tv_filter_actor_age);
        mTVHeight = (TextView) view.findViewById(R.id.tv_filter_actor_height);

        view.findViewById(R.id.ll_filter_actor_age).setOnClickListener(this);
        view.findViewById(R.id.ll_filter_actor_height).setOnClickListener(this);

        // Full width and height plus the translucent background make the popup cover the screen,
        // dimming what lies beneath.
        setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * Only codes 1 and 2 preselect a row; any other value starts with neither row selected.
     */
    private void initData(Context context) {
        mWorkAdapter = new PopJobsGridAdapter(context);
        mWorkGridView.setAdapter(mWorkAdapter);
        mAgeAdapter = new AgeGridAdapter(context);
        mAgeGridView.setAdapter(mAgeAdapter);
        mHeightAdapter = new HeightGridAdapter(context);
        mHeightGridView.setAdapter(mHeightAdapter);
        if (mSex == 1) {
            mLLMale.setSelected(true);
        } else if (mSex == 2) {
            mLLFemale.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_job_define:
                // The code is read from the rows, not from mSex, so taps since opening win; if
                // both rows were somehow selected, female (2) takes precedence.
                if (!mLLFemale.isSelected() && !mLLMale.isSelected()) mSex = 0;
                else if (mLLFemale.isSelected()) mSex = 2;
                else mSex = 1;
                // With no listener the popup stays open and the choice is not reported.
                if (mJobsSelectedListener != null) {
                    mJobsSelectedListener.onSelected(mSex, mWorkOldPosition, mAgeOldPosition,mHeightOldPosition);
                    if (isShowing()) dismiss();
                }
                break;
            case R.id.pop_near_filter_male_ll:
            case R.id.pop_near_filter_female_ll:
                onclick(v.getId());
                break;
            case R.id.ll_filter_actor_age:
                // Any visibility other than GONE counts as shown, so the tap hides the grid; the
                // arrow points down while open and right while closed.
                if (mAgeGridView.getVisibility() == View.GONE) {
                    mAgeGridView.setVisibility(View.VISIBLE);
                    mTVAge.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                }else{
                    mTVAge.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
                    mAgeGridView.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_filter_actor_height:
                if (mHeightGridView.getVisibility() == View.GONE) {
                    mTVHeight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    mHeightGridView.setVisibility(View.VISIBLE);
                }else{
                    mTVHeight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
                    mHeightGridView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Selecting one row always clears the other, while tapping a row that is already on turns it
     * off, so at most one sex is selected at a time.
     */
    private void onclick(int ssex) {
        switch (ssex) {
            case R.id.pop_near_filter_male_ll:
                mLLFemale.setSelected(false);
                if (mLLMale.isSelected()) {
                    mLLMale.setSelected(false);
                } else {
                    mLLMale.setSelected(true);
                }
                break;
            case R.id.pop_near_filter_female_ll:
                mLLMale.setSelected(false);
                if (mLLFemale.isSelected()) {
                    mLLFemale.setSelected(false);
                } else {
                    mLLFemale.setSelected(true);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mWorkGridView) {

            // Tapping the chosen job again flips it and forgets it: with job 3 selected, a tap on
            // 3 deselects it and sets the index to -1.
            if(mWorkOldPosition == position){
                mJobsBean.get(mWorkOldPosition).setSelected(!mJobsBean.get(mWorkOldPosition).isSelected());
                mWorkOldPosition = -1;
            }else{
                // A different job was tapped, so the previous one is cleared first to keep a
                // single selection.
                if(mWorkOldPosition!=-1)
                    if(mJobsBean.get(mWorkOldPosition).isSelected())
                        mJobsBean.get(mWorkOldPosition).setSelected(false);
                // The tapped item had no remembered selection, so this normally turns it on, and
                // it becomes the remembered job.
                mJobsBean.get(position).setSelected((!mJobsBean.get(position).isSelected())?true:false);
                mWorkOldPosition = position;
            }
            mWorkAdapter.notifyDataSetChanged();

        }else if (parent == mAgeGridView) {
            // Age and height changes go through only when this check returns true; otherwise the
            // tap is ignored.
            if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
                // Tapping the age already chosen does nothing, so an age can be changed but never
                // cleared; the list from setAge must be present before any tap.
                if (mAgeOldPosition != position) {
                    if (mAgeListBean.get(mAgeOldPosition).isSelected()) {
                        mAgeListBean.get(mAgeOldPosition).setSelected(false);
                    }
                    mAgeListBean.get(position).setSelected((!mAgeListBean.get(position).isSelected()) ? true : false);
                    mTVAge.setText(mAgeListBean.get(position).getAgeName());
                    mAgeOldPosition = position;
                    mAgeAdapter.notifyDataSetChanged();
                }
            }
        }else if(parent == mHeightGridView){
            if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
                // Same rule as for age: the chosen height can be replaced, never cleared, and the
                // header text follows it.
                if (mHeightOldPosition != position) {
                    if (mHeightListBean.get(mHeightOldPosition).isSelected()) {
                        mHeightListBean.get(mHeightOldPosition).setSelected(false);
                    }
                    mHeightListBean.get(position).setSelected((!mHeightListBean.get(position).isSelected()) ? true : false);
                    mTVHeight.setText(mHeightListBean.get(position).getHeightName());
                    mHeightOldPosition = position;
                    mHeightAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Receives the sex code (0, 1 or 2), the job index (-1 for none) and the age and height
     * indices, all positions in the lists given to the setters.
     */
    public interface OnPopNearFilterListener {
        void onSelected(int sex, int worksPosition, int agePosition,int height);
    }

}

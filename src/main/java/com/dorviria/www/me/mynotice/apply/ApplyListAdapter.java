/*
 * Binds each of the user's notice applications to a list row: the applicant's name, a height and
 * weight summary, a status label with order and refuse buttons, an avatar, and a grid of photos.
 * Rows come from the inherited mTBean list. Each bind gives its row a new RoundImageGridAdapter
 * filled with that applicant's photos. One click listener, supplied by the caller, serves both
 * buttons in every row. Tapping a photo opens PhotoScanActivity over the applicant's full photo
 * list.
 */
package com.dorviria.www.me.mynotice.apply;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ApplyItemBean;
import com.dorviria.www.bean.ImageItemBean;
import com.dorviria.www.other.PhotoScanActivity;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.ExpandGridView;
import com.dorviria.www.view.RoundImageView;

import java.util.ArrayList;

/**
 * 我的通告申请列表适配器
 */
public class ApplyListAdapter extends BasisAdapter<ArrayList<ApplyItemBean>> {

    /**
     * Shared by the order and refuse buttons of every row; when it is null the buttons get neither
     * a listener nor a position tag.
     */
    private View.OnClickListener mClickListener;
    private Context mContext;
    private RoundImageGridAdapter mGridAdapter;

    public ApplyListAdapter(Context context, View.OnClickListener listener) {
        super(context, R.layout.item_mynotice_apply_list);
        mClickListener = listener;
        mContext = context;
        mGridAdapter = new RoundImageGridAdapter(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn before data is set.
        return mTBean == null ? 0 : mTBean.size();
    }

    @Override
    public ApplyItemBean getItem(int position) {
        return mTBean == null ? null : mTBean.get(position);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void convertView(ViewHolder holder, int position, Object object) {
        ApplyItemBean bean = getItem(position);
        holder.setText(R.id.tv_apply_item_title, bean.getUserName());
        // Builds the size summary: height "170" and weight "50" give "170cm 50kg", height alone
        // gives "170cm " with a trailing space, and neither leaves the label empty.
        String key = "";
        if (!TextUtils.isEmpty(bean.getUserHeight())) {
            key = bean.getUserHeight() + "cm ";
        }
        if (!TextUtils.isEmpty(bean.getUserWeight())) {
            key = key + bean.getUserWeight() + "kg";
        }
        holder.setText(R.id.tv_apply_item_keys, key);
        // Status "1" shows accepted with both buttons visible; "2" shows ordered, relabels the
        // order button and hides refuse; any other value, null included, shows full and hides both
        // buttons.
        if ("1".equals(bean.getUsnosiStatus())) {
            holder.setText(R.id.tv_apply_item_status, "已接受");
            holder.setVisible(R.id.btn_apply_item_order, true);
            holder.setText(R.id.btn_apply_item_order, "下单");
            holder.setVisible(R.id.btn_apply_item_refuse, true);
        }
        else if ("2".equals(bean.getUsnosiStatus())) {
            holder.setText(R.id.tv_apply_item_status, "已下单");
            holder.setVisible(R.id.btn_apply_item_order, true);
            holder.setText(R.id.btn_apply_item_order, "已下单");
            holder.setVisible(R.id.btn_apply_item_refuse, false);
        }
        else {
            holder.setText(R.id.tv_apply_item_status, "已满");
            holder.setVisible(R.id.btn_apply_item_order, false);
            holder.setVisible(R.id.btn_apply_item_refuse, false);
        }

        if (mClickListener != null) {

            holder.setOnClickListener(R.id.btn_apply_item_order, mClickListener);
            // The row position is stored on each button so the single shared listener can tell
            // which row was tapped.
            holder.setTag(R.id.btn_apply_item_order, position);
            holder.setOnClickListener(R.id.btn_apply_item_refuse, mClickListener);
            holder.setTag(R.id.btn_apply_item_refuse, position);
        }

        // 显示图片
        RoundImageView roundImage = (RoundImageView) holder.retrieveView(R.id.roundimageview);
        BasisApp.loadBitmap(roundImage, ImageUrlUtil.getImageUrl(roundImage, bean.getUserImage()));

        // 显示图片列表
        ExpandGridView noScrollGrid = (ExpandGridView) holder.retrieveView(R.id.gridview);
        // The grid gets a new adapter on every bind, so the field ends up holding the adapter of
        // the most recently bound row.
        mGridAdapter = new RoundImageGridAdapter(mContext);
        noScrollGrid.setAdapter(mGridAdapter);
        mGridAdapter.setTBean(bean.getPhoto());
        // Holds the large image of every photo, not only the three the grid shows. The grid keeps
        // the same order, so a tapped cell's position indexes straight into this list, which the
        // click listener captures.
        final ArrayList<String> bigImages = new ArrayList<String>();
        if (bean.getPhoto() != null && bean.getPhoto().size() != 0)
        {
            for (int i = 0; i < bean.getPhoto().size(); i++)
            {
                bigImages.add(bean.getPhoto().get(i).getAlphImage());
            }
            noScrollGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id)
                {
                    PhotoScanActivity.toImgScanActivityt(mContext, bigImages,
                            position);
                }
            });
        }

        // With no photos the grid is collapsed so it takes no space in the row.
        if (bean.getPhoto() == null || bean.getPhoto().size() == 0)
        {
            noScrollGrid.setVisibility(View.GONE);
        }
        else
        {
            noScrollGrid.setVisibility(View.VISIBLE);
        }
    }
}

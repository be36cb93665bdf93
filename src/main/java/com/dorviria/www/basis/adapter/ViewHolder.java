/*
 * Caches one inflated list row and the child views found in it, so an adapter can fill a row
 * through chained setter calls. get either builds a new holder, which inflates the layout and
 * stores itself in the row's tag, or takes the holder back from the tag of a recycled row. getView
 * hands that row back to the list. Every setter looks its child up through retrieveView, which
 * searches by id once and then serves the view from mViews, and each returns this so calls can be
 * chained.
 */
package com.dorviria.www.basis.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ViewHolder，配合BasisAdapter使用
 * 
 * 行视图第一次创建时inflate布局并把自己挂在视图的tag上，之后复用；子视图查找结果缓存在SparseArray中。
 */
public class ViewHolder {

    /**
     * Maps a child view id to the view found under mConvertView. It is filled lazily by
     * retrieveView and lives as long as the holder, which sits in the row's tag.
     */
    private final SparseArray<View> mViews;

    /**
     * Used only to resolve color resources in setTextColorRes.
     */
    private final Context mContext;

    private View mConvertView;

    /**
     * Inflating with attachToRoot false applies the parent's layout params without adding the row
     * to the parent; the adapter adds it. The tag set here is what lets get recognise the row
     * later.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mContext = context;
        this.mViews = new SparseArray<View>();
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.mConvertView.setTag(this);
    }

    /**
     * 获取ViewHolder：convertView为空时inflate新的行视图，否则复用其tag上的ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled row whose tag is not a ViewHolder is treated like a missing row and a fresh
        // one is inflated. This check keeps the cast below from throwing.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    /**
     * 行视图
     */
    public View getView() {
        return mConvertView;
    }

    /**
     * 根据id获取子控件（带缓存）
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        // The cast to T is unchecked, so asking for the wrong type, such as a TextView on an
        // ImageView id, throws ClassCastException in the caller's assignment, not here.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = retrieveView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = retrieveView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = retrieveView(viewId);
        // Resolves the color resource id to an ARGB int first; handing the id itself to
        // setTextColor would be read as a color value.
        view.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = retrieveView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = retrieveView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * true显示，false隐藏（GONE，不占位）
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = retrieveView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true隐藏（INVISIBLE，仍占位），false显示
     */
    public ViewHolder setInVisible(int viewId, boolean invisible) {
        View view = retrieveView(viewId);
        view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    public ViewHolder setSelected(int viewId, boolean selected) {
        View view = retrieveView(viewId);
        view.setSelected(selected);
        return this;
    }

    /**
     * Sets the tag on the child view, not on the row, so the holder stored in the row's tag is
     * left alone.
     */
    public ViewHolder setTag(int viewId, Object tag) {
        View view = retrieveView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = retrieveView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setPadding(int viewId, int left, int top, int right, int bottom) {
        View view = retrieveView(viewId);
        view.setPadding(left, top, right, bottom);
        return this;
    }
}

/*
 * Supplies a generic list adapter base. getView fetches a ViewHolder for the current layout id,
 * hands it to the subclass's convertView with the position and getItem(position), and returns the
 * holder's view. One data object of type T is held alongside, and replacing it through setTBean
 * triggers a redraw. Subclasses provide getCount, getItem, convertView and hasMore.
 */
package com.dorviria.www.basis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 基类Adapter
 *
 * @param <T> 数据类型
 */
public abstract class BasisAdapter<T> extends BaseAdapter {

    private Context mContext;

    /**
     * The one-argument constructor leaves this at 0; setLayout replaces it, and each later getView
     * call uses the new value.
     */
    protected int mLayoutId;

    protected T mTBean;

    public BasisAdapter(Context context) {
        this(context, 0);
    }

    public BasisAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    /**
     * 设置LayoutID
     */
    public void setLayout(int layoutId) {
        this.mLayoutId = layoutId;
    }

    /**
     * 是否还有更多(分页)
     */
    public abstract boolean hasMore();

    public abstract void convertView(ViewHolder helper, int position, Object item);

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder must exist before convertView runs, because the subclass fills the row's
        // views through it.
        ViewHolder viewHolder = getViewHolder(mContext, position, convertView, parent);
        convertView(viewHolder, position, getItem(position));
        return viewHolder.getView();
    }

    protected ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {

        return ViewHolder.get(context, convertView, parent, mLayoutId, position);
    }

    /**
     * 获取数据
     */
    public T getTBean() {
        return mTBean;
    }

    /**
     * 设置数据
     */
    public void setTBean(T tBean) {
        // Storing the bean and then notifying lets callers swap the data in a single call.
        this.mTBean = tBean;
        // 这里需要进行数据的更新
        this.notifyDataSetChanged();
    }

}

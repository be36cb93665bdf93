/*
 * Feeds MessageListActivity's list with a fixed set of rows. getCount always reports five, getItem
 * returns null, and every row gets the same name, text, time and launcher icon.
 */
package com.dorviria.www.message;

import android.content.Context;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.view.RoundImageView2;

public class MessageListAdapter extends BasisAdapter {

    public MessageListAdapter(Context context) {
        super(context, R.layout.message_list_item);
    }

    @Override
    public int getCount() {
        if (mTBean == null) {

        }
        return 5;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }


    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Ignores its argument, so passing data does not change what the rows show.
     */
    @Override
    public void setTBean(Object bean) {

    }

    @Override
    public void convertView(ViewHolder holder, int position, Object object) {
        holder.setText(R.id.tv_message_name, "小不点");
        holder.setText(R.id.tv_message_content, "晚上去看电影");
        holder.setText(R.id.tv_message_time, "17:05");

        ((RoundImageView2) holder.retrieveView(R.id.iv_message_photo)).setImageResource(R.drawable.ic_launcher);

        ImageView view = (ImageView) holder.retrieveView(R.id.iv_message_new_hint);
    }
}

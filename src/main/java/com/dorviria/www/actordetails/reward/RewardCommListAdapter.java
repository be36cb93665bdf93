/*
 * Renders each image-comment row: avatar, name, time and content, plus a reply-target line when
 * the comment addresses a different user. The owning fragment supplies the list through setData
 * and a listener through setMyClickListenter. Each avatar tap passes that row's bean to the
 * listener's click.
 */
package com.dorviria.www.actordetails.reward;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ImageRewardCommItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

public class RewardCommListAdapter extends BasisAdapter<ArrayList<ImageRewardCommItemBean>>
{

    /**
     * Must be set through setMyClickListenter before any avatar is tapped, because onClick calls
     * it without a null check.
     */
    private MyClickListenter myClickListenter;

    public RewardCommListAdapter(Context context)
    {
        super(context, R.layout.reward_comment_list_item);
    }
    /**
     * Callback for avatar taps. CommentFragment implements it to open the commenter's profile.
     */
    public interface MyClickListenter{
        public void click(ImageRewardCommItemBean bean);
    }
    @Override
    public int getCount()
    {
        return mTBean == null ? 0 : mTBean.size();
    }

    @Override
    public ImageRewardCommItemBean getItem(int position)
    {
        return mTBean == null ? null : mTBean.get(position);
    }

    @Override
    public boolean hasMore()
    {
        return false;
    }

    @Override
    public void convertView(ViewHolder holder, int position, Object object)
    {
        final ImageRewardCommItemBean bean = getItem(position);
        holder.setVisible(R.id.reward_reply, false);
        RoundImageView2 photo = (RoundImageView2) holder.retrieveView(R.id.reward_comment_photo);
        BasisApp.loadBitmap(photo, ImageUrlUtil.getImageUrl(photo, bean.getUserImage()));
        holder.setText(R.id.reward_comment_name, bean.getUserName());
        holder.setText(R.id.reward_comment_time, bean.getTime());
        // Null or empty names become "", so the equals call below never gets a null.
        String firstName;
        if (TextUtils.isEmpty(bean.getUserName()))
        {
            firstName = "";
        }
        else
        {
            firstName = bean.getUserName();
        }
        String secondName;
        if (TextUtils.isEmpty(bean.getMemberName()))
        {
            secondName = "";
        }
        else
        {
            secondName = bean.getMemberName();
        }
        // The reply line shows only when both names are present and differ. Ann replying to Bob
        // shows "Bob:" before the content. Ann replying to herself, or a comment with no member
        // name, shows only the content.
        if (!TextUtils.isEmpty(secondName) && !TextUtils.isEmpty(firstName)
                && !firstName.equals(secondName + ""))
        {
            holder.setVisible(R.id.reward_reply, true);
            holder.setText(R.id.reward_comment_mebername, bean.getMemberName() + ":");
            holder.setText(R.id.reward_comment_content, bean.getRecoContent());
        }
        else
        {
            holder.setVisible(R.id.reward_reply, false);
            holder.setText(R.id.reward_comment_content, bean.getRecoContent());
        }
        // A new listener is set on every bind, capturing this row's bean so the tap reports the
        // matching comment.
        photo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                myClickListenter.click(bean);
            }
        });
    }

    public void setMyClickListenter(MyClickListenter myClickListenter)
    {
        this.myClickListenter = myClickListenter;
    }

    /**
     * Replaces the list reference without refreshing the view. The callers shown follow it with
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<ImageRewardCommItemBean> mActivityBean)
    {
        mTBean = mActivityBean;
    }
}

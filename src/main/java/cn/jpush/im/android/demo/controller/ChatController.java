package cn.jpush.im.android.demo.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.demo.tools.NativeImageLoader;

/**
 * Message list of a chat screen: shows the conversation's messages, oldest first, the user's own
 * on the right and the other side's on the left (with the sender's name in a group), each with
 * the sender's avatar from the NativeImageLoader cache. refresh() reloads them from the
 * conversation.
 */
public class ChatController {

    private final Activity mContext;
    private final Conversation mConversation;
    private final ListView mListView;
    private final MessageAdapter mAdapter;
    private final List<Message> mMessages = new ArrayList<Message>();

    public ChatController(Activity context, Conversation conversation, ListView listView) {
        mContext = context;
        mConversation = conversation;
        mListView = listView;
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
        refresh();
    }

    /**
     * Reloads the messages (and avatars) and scrolls to the newest one.
     */
    public void refresh() {
        mMessages.clear();
        mMessages.addAll(mConversation.getAllMessage());
        mAdapter.notifyDataSetChanged();
        if (!mMessages.isEmpty()) {
            mListView.setSelection(mMessages.size() - 1);
        }
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String textOf(Message message) {
        if (message.getContent() instanceof TextContent) {
            return ((TextContent) message.getContent()).getText();
        }
        return "[不支持的消息]";
    }

    private static String nameOf(UserInfo user) {
        if (user == null) {
            return "";
        }
        return user.getNickname() != null && user.getNickname().length() > 0 ? user.getNickname() : user.getUserName();
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = mMessages.get(position);
            boolean send = message.getDirect() == MessageDirect.send;

            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(dp(10), dp(6), dp(10), dp(6));
            row.setGravity(send ? Gravity.RIGHT | Gravity.TOP : Gravity.LEFT | Gravity.TOP);

            ImageView avatar = new ImageView(mContext);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            UserInfo from = message.getFromUser();
            Bitmap bitmap = from == null ? null : NativeImageLoader.getInstance().getBitmapFromMemCache(from.getUserName());
            if (bitmap != null) {
                avatar.setImageBitmap(bitmap);
            } else {
                avatar.setBackgroundColor(send ? 0xFF8FC9F2 : 0xFFCCCCCC);
            }
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));

            LinearLayout column = new LinearLayout(mContext);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(send ? Gravity.RIGHT : Gravity.LEFT);
            if (!send && message.getTargetType() == ConversationType.group) {
                TextView nameView = new TextView(mContext);
                nameView.setText(nameOf(from));
                nameView.setTextColor(Color.GRAY);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                column.addView(nameView);
            }
            TextView bubble = new TextView(mContext);
            bubble.setText(textOf(message));
            bubble.setTextColor(Color.BLACK);
            bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
            bubble.setMaxWidth(mContext.getResources().getDisplayMetrics().widthPixels * 2 / 3);
            GradientDrawable bubbleBackground = new GradientDrawable();
            bubbleBackground.setColor(send ? 0xFFA0E75A : Color.WHITE);
            bubbleBackground.setCornerRadius(dp(6));
            bubble.setBackgroundDrawable(bubbleBackground);
            column.addView(bubble);
            if (send && message.getStatus() == MessageStatus.send_fail) {
                TextView failView = new TextView(mContext);
                failView.setText("发送失败");
                failView.setTextColor(Color.RED);
                failView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                column.addView(failView);
            }
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            columnParams.leftMargin = dp(8);
            columnParams.rightMargin = dp(8);

            if (send) {
                row.addView(column, columnParams);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(column, columnParams);
            }
            return row;
        }
    }
}

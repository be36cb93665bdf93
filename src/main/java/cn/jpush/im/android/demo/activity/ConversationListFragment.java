package cn.jpush.im.android.demo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.demo.tools.NativeImageLoader;

/**
 * The logged-in user's IM conversations, newest first: title, last message, its time and the
 * unread count. A tap opens the chat. The list is reloaded when the fragment is shown again and
 * when a message arrives.
 */
public class ConversationListFragment extends Fragment {

    private final List<Conversation> mConversations = new ArrayList<Conversation>();
    private ConversationAdapter mAdapter;
    private TextView mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setDivider(new GradientDrawable());
        listView.setDividerHeight(1);
        mAdapter = new ConversationAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChat(mConversations.get(position));
            }
        });
        root.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mEmptyView = new TextView(getActivity());
        mEmptyView.setText("暂无会话");
        mEmptyView.setTextColor(Color.GRAY);
        mEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(mEmptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * A new message arrived: its conversation moves up and counts one more unread.
     */
    public void onEventMainThread(MessageEvent event) {
        refresh();
    }

    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        mConversations.clear();
        List<Conversation> list = JMessageClient.getConversationList();
        if (list != null) {
            mConversations.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mConversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openChat(Conversation conversation) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("targetID", conversation.getTargetId());
        if (conversation.getType() == ConversationType.group) {
            intent.putExtra("isGroup", true);
            intent.putExtra("fromGroup", true);
            intent.putExtra("groupName", conversation.getTitle());
            try {
                intent.putExtra("groupID", Long.parseLong(conversation.getTargetId()));
            } catch (NumberFormatException e) {
                return;
            }
        } else {
            intent.putExtra("isGroup", false);
        }
        startActivity(intent);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String summaryOf(Conversation conversation) {
        Message latest = conversation.getLatestMessage();
        if (latest == null) {
            return "";
        }
        if (latest.getContent() instanceof TextContent) {
            return ((TextContent) latest.getContent()).getText();
        }
        return "[消息]";
    }

    private static String timeOf(long time) {
        Date date = new Date(time);
        SimpleDateFormat today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        boolean sameDay = today.format(date).equals(today.format(new Date()));
        return new SimpleDateFormat(sameDay ? "HH:mm" : "MM-dd", Locale.CHINA).format(date);
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mConversations.size();
        }

        @Override
        public Object getItem(int position) {
            return mConversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Conversation conversation = mConversations.get(position);

            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            row.setBackgroundColor(Color.WHITE);

            ImageView avatar = new ImageView(getActivity());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap bitmap = conversation.getType() == ConversationType.single
                    ? NativeImageLoader.getInstance().getBitmapFromMemCache(conversation.getTargetId()) : null;
            if (bitmap != null) {
                avatar.setImageBitmap(bitmap);
            } else {
                avatar.setBackgroundColor(conversation.getType() == ConversationType.group ? 0xFFF5A623 : 0xFFCCCCCC);
            }
            row.addView(avatar, new LinearLayout.LayoutParams(dp(48), dp(48)));

            LinearLayout texts = new LinearLayout(getActivity());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(10), 0, dp(10), 0);
            TextView titleView = new TextView(getActivity());
            titleView.setText(conversation.getTitle());
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setSingleLine(true);
            texts.addView(titleView);
            TextView summaryView = new TextView(getActivity());
            summaryView.setText(summaryOf(conversation));
            summaryView.setTextColor(Color.GRAY);
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            summaryView.setSingleLine(true);
            texts.addView(summaryView);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout right = new LinearLayout(getActivity());
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.RIGHT);
            TextView timeView = new TextView(getActivity());
            timeView.setText(timeOf(conversation.getLastMsgDate()));
            timeView.setTextColor(Color.GRAY);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            right.addView(timeView);
            int unread = conversation.getUnReadMsgCnt();
            if (unread > 0) {
                TextView unreadView = new TextView(getActivity());
                unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
                unreadView.setTextColor(Color.WHITE);
                unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                unreadView.setGravity(Gravity.CENTER);
                unreadView.setPadding(dp(5), 0, dp(5), 0);
                GradientDrawable badge = new GradientDrawable();
                badge.setColor(Color.RED);
                badge.setCornerRadius(dp(9));
                unreadView.setBackgroundDrawable(badge);
                unreadView.setMinWidth(dp(18));
                right.addView(unreadView);
            }
            row.addView(right);
            return row;
        }
    }
}

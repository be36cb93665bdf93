/*
 * Hosts the message screen. Two top tabs switch between a conversation list fragment and a friend
 * list fragment in one container, and the title's right-hand text starts choosing friends for a
 * new chat. Each tab fragment is created on first use and afterwards only hidden and shown, so it
 * keeps its views and loaded data. The chosen friends come back through onActivityResult and open
 * either a one-to-one conversation or a newly created group. Key presses are handed to the parent
 * activity.
 */
package com.dorviria.www.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.demo.activity.ConversationListFragment;
import cn.jpush.im.android.demo.tools.HandleResponseCode;
import cn.jpush.im.api.BasicCallback;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.bean.FriendItemBean;

import java.util.ArrayList;

public class JMessageBaseActivity extends BasisActivity implements View.OnClickListener {

    /**
     * True while the conversation tab is showing; a click on the tab already showing is ignored.
     */
    private boolean isModel = true;

    /**
     * Request code passed to BasisApp.getUnRead on every resume.
     */
    private static final int HTTP_UNREAD = 11;
    /**
     * Request code for FriendChooseActivity, checked in onActivityResult.
     */
    private static final int REQUEST_CHOOSE = 12;

    private ConversationListFragment mConversationFragment;
    private FriendListFragment mFriendFragment;

    private FragmentManager mFragmentManager;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.base_containerfragment_activity);
        setTitle("消息");
        setTitleRightText("发起聊天", this);

        findViewById(R.id.tv_message_top_conversation).setOnClickListener(this);
        findViewById(R.id.tv_message_top_friend).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        // Opens on the conversation tab, which matches isModel starting as true.
        setTabView(R.id.tv_message_top_conversation);

    }

    /**
     * Hides every fragment created so far, then adds or shows the chosen one and its title in a
     * single transaction, so only one tab is visible after commit.
     */
    private void setTabView(int viewId) {


        findViewById(R.id.me_title_message).setVisibility(View.GONE);
        findViewById(R.id.me_title_friend).setVisibility(View.GONE);

        FragmentTransaction ft = mFragmentManager.beginTransaction();

        if (mConversationFragment != null) {
            ft.hide(mConversationFragment);
            Log.i(TAG, "hide mConversationFragment");
        }

        if (mFriendFragment != null) {
            ft.hide(mFriendFragment);
            Log.i(TAG, "hide mFriendFragment");
        }

        switch (viewId) {
            case R.id.tv_message_top_conversation:
                findViewById(R.id.me_title_message).setVisibility(View.VISIBLE);
                if (mConversationFragment == null) {
                    mConversationFragment = new ConversationListFragment();
                    ft.add(R.id.fl_message_fragment, mConversationFragment, "mConversationFragment");
                } else {
                    ft.show(mConversationFragment);
                }
                break;
            case R.id.tv_message_top_friend:
                findViewById(R.id.me_title_friend).setVisibility(View.VISIBLE);
                if (mFriendFragment == null) {
                    // Built without arguments, so its hasChoose and isFromChat flags stay false
                    // and its rows open profiles.
                    mFriendFragment = new FriendListFragment();
                    ft.add(R.id.fl_message_fragment, mFriendFragment, "mFriendFragment");
                } else {
                    ft.show(mFriendFragment);
                }
                break;
        }
        ft.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();

        BasisApp.getUnRead(this, HTTP_UNREAD);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved.
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_message_top_conversation:
                if (!isModel) {
                    isModel = true;
                    setTabView(v.getId());
                }
                break;
            case R.id.tv_message_top_friend:
                if (isModel) {
                    isModel = false;
                    setTabView(v.getId());
                }
                break;
            case R.id.base_title_right_text:
                Intent intent = new Intent(this, FriendChooseActivity.class);
                startActivityForResult(intent, REQUEST_CHOOSE);
                break;
        }
    }

    /** One picked friend opens the 1:1 chat; several open a new group chat holding them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHOOSE || resultCode != RESULT_OK) {
            return;
        }
        // The chooser returns the picked friends as a serializable list under the key "list".
        @SuppressWarnings("unchecked")
        ArrayList<FriendItemBean> list = (ArrayList<FriendItemBean>) data.getSerializableExtra("list");
        if (list.size() == 1) {
            JMessageUtils.toConvasationByUserId(this, list.get(0).getMemberId());
            return;
        }
        final ArrayList<String> members = new ArrayList<String>();
        for (FriendItemBean friend : list) {
            // Group members are passed as memberIds with a "momo_" prefix; for example, memberId
            // 42 becomes "momo_42".
            members.add("momo_" + friend.getMemberId());
        }
        // The group is created first. Members are added only after the server returns a groupId
        // with status 0; on failure the status is reported and the flow stops.
        JMessageClient.createGroup("", "", new CreateGroupCallback() {
            @Override
            public void gotResult(int status, String desc, final long groupId) {
                if (status != 0) {
                    HandleResponseCode.onHandle(JMessageBaseActivity.this, status);
                    return;
                }
                JMessageClient.addGroupMembers(groupId, members, new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        // The status of adding members is reported, and the group conversation
                        // then opens whatever that status was.
                        HandleResponseCode.onHandle(JMessageBaseActivity.this, status);
                        JMessageUtils.toConvasationByGroupId(JMessageBaseActivity.this, groupId);
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is delegated to the hosting parent activity, so this screen expects to run
        // embedded in one.
        return getParent().onKeyDown(keyCode, event);
    }
}

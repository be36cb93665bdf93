/*
 * Hosts a FriendListFragment in the fl_friend_choose_content container and returns the friends the
 * user selected. Any non-null "isFromChat" extra switches to the two-argument newInstance;
 * otherwise the one-argument form is used. The cancel text finishes without a result. The confirm
 * text asks the fragment for its selected friends and returns them under "list" with RESULT_OK, or
 * shows a toast and stays open when none are selected.
 */
package com.dorviria.www.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.FriendItemBean;

import java.util.ArrayList;

public class FriendChooseActivity extends BasisActivity implements View.OnClickListener {
    private FriendListFragment mFriendListFragment;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_friend_choose_list);
        setTitleLeftText("取消", this);
        setTitleRightText("确认", this);
        setTitle("选择好友");
        String isFromChat = getIntent().getStringExtra("isFromChat");
        // Only presence matters here: any value in "isFromChat", even an empty string, takes the
        // else branch.
        if (isFromChat == null) {
            mFriendListFragment = FriendListFragment.newInstance(true);
        } else {
            mFriendListFragment = FriendListFragment.newInstance(true, true);
        }
        changeFragment(R.id.fl_friend_choose_content, mFriendListFragment);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_left_text:
                finish();
                break;
            case R.id.base_title_right_text:
                ArrayList<FriendItemBean> list = mFriendListFragment.getSelectedFriends();
                // A null list and an empty list are handled alike, so an early confirm never
                // returns an empty result.
                if (list == null || list.size() == 0) {
                    showToast("请选择要添加聊天的好友");
                    return;
                }
                Intent intent = new Intent();
                // The ArrayList of FriendItemBean is placed in the Intent as a Serializable or
                // Parcelable extra; callers read it back from "list".
                intent.putExtra("list", list);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}

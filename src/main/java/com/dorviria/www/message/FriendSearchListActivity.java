/*
 * Searches the current user's friends by name in the local database as the user types, and lists
 * the matches. A tapped match either opens that friend's profile or, when the screen was started
 * with isFromChat, goes back to the caller as an actorId result and the screen closes. The
 * database operator obtained in initData is closed in onDestroy.
 */
package com.dorviria.www.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.bean.FriendItemBean;
import com.dorviria.www.message.db.FriendDBOperator;

import java.util.ArrayList;

public class FriendSearchListActivity extends BasisActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mLVFriendSearch;
    private FriendListAdapter mListAdapter;
    private EditText mEditSearchContent;

    private FriendDBOperator mFriendDBOperator;

    /**
     * Last search result; the adapter is given this same list, and there are no header rows, so a
     * row position indexes it directly.
     */
    private ArrayList<FriendItemBean> mListFriend;

    private boolean isFromChat;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_friend_search_list);
        mLVFriendSearch = (ListView) findViewById(R.id.listview_friend_search);
        mLVFriendSearch.setOnItemClickListener(this);

        mEditSearchContent = (EditText) findViewById(R.id.search_edit);

        findViewById(R.id.tv_friend_search_close).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        isFromChat = getIntent().getBooleanExtra("isFromChat", false);

        mListAdapter = new FriendListAdapter(this, false, false);
        mLVFriendSearch.setAdapter(mListAdapter);
        mFriendDBOperator = FriendDBOperator.getInstance(this);

        mEditSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Empty text clears the list instead of querying.
                if (TextUtils.isEmpty(content)) {
                    mListAdapter.setTBean(null);
                } else {
                    // Each edit runs a new query for the current user and replaces both
                    // mListFriend and the adapter's rows.
                    mListFriend = mFriendDBOperator.getFriendByName(content, BasisApp.getUserId_2());
                    mListAdapter.setTBean(mListFriend);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns early when no search result is held.
        if (mListFriend == null || mListFriend.size() == 0) {
            return;
        }
        if (!isFromChat) {
            Intent intent = new Intent(this, ActorActivity.class);
            intent.putExtra("actorId", mListFriend.get(position).getMemberId());
            startActivity(intent);
        } else {
            // This result goes to FriendListFragment.onActivityResult, which ticks the friend with
            // this id.
            Intent intent = new Intent();
            intent.putExtra("actorId", mListFriend.get(position).getMemberId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_friend_search_close:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFriendDBOperator != null) {
            mFriendDBOperator.closeDB();
        }
    }
}

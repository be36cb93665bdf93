/*
 * Shows a message list with a search header row, filled by MessageListAdapter. Tapping the search
 * row or any item only shows the app_building toast. Key presses go to the parent activity.
 */
package com.dorviria.www.message;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;

public class MessageListActivity extends BasisActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mLVMessage;
    private MessageListAdapter mListAdapter;

    private View mHeaderView;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.message_list_activity);
        setTitle(R.string.message);

        mLVMessage = (ListView) findViewById(R.id.lv_message);
        mLVMessage.setOnItemClickListener(this);

        mHeaderView = LayoutInflater.from(this).inflate(R.layout.message_header_list, null);
        mHeaderView.findViewById(R.id.ll_message_search).setOnClickListener(this);
        // The header is added here in initViews, before initData sets the adapter.
        mLVMessage.addHeaderView(mHeaderView);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mListAdapter = new MessageListAdapter(this);
        mLVMessage.setAdapter(mListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_message_search:
                showToast(R.string.app_building);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row, header included, gives the same toast.
        showToast(R.string.app_building);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the hosting parent activity, as in JMessageBaseActivity.
        return getParent().onKeyDown(keyCode, event);
    }
}

/*
 * Lets the user type a search keyword, opens ActorGridActivity with it, and keeps a list of past
 * keywords shown under the field. History lives in two places that are kept in step: mListHistory,
 * which MyListAdapter reads, and a comma-joined string under the "history" key in
 * MySharedPreferences, newest first. initViews must run before initData, which fills the list from
 * storage and attaches the adapter to the ListView found in initViews. Searching, tapping a
 * history row and clearing all go through the handlers at the end.
 */
package com.dorviria.www.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.actorlist.ActorGridActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.my.utils.CheckUtils;
import com.my.utils.MySharedPreferences;

import java.util.ArrayList;

public class SearchActivity extends BasisActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private MyListAdapter mListAdapter;
    private ListView mListView;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.home_search_activity);
        setTitle(R.string.search);
        setTitleLeftText(R.string.app_cancel, this);
        findViewById(R.id.search_clear).setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.listview);
        // Rows are indexed the same way as mListHistory, which onItemClick relies on.
        mListView.setOnItemClickListener(this);

        // 搜索关键字
        mETSearch = (EditText) findViewById(R.id.search_edit);
        mETSearch.setHint("请输入关键字");
        mETSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mETSearch.setSingleLine(true);
        mETSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                // Only the ACTION_DOWN key event or a null event, which some soft keyboards send,
                // triggers a search.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_NONE
                            || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                        // 搜索
                        doSearch();
                        handle = true;
                    }
                }
                // Returning false for other actions or for key-up events leaves them unconsumed.
                return handle;
            }
        });
    }

    EditText mETSearch;
    /**
     * The newest keyword sits at index 0, matching the order of the stored string.
     */
    ArrayList<String> mListHistory;
    MySharedPreferences mSp;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mListHistory = new ArrayList<String>();


        mSp = new MySharedPreferences(mContext);
        String save_Str = mSp.getString("history", "");
        // Entries are stored with a trailing comma, e.g. "cat,dog,". split drops trailing empty
        // strings, so this gives [cat, dog].
        String[] hisArrays = save_Str.split(",");
        // An empty string still splits into one empty element, so this check keeps a blank row out
        // of the list.
        if (!TextUtils.isEmpty(save_Str)){
            for (int i = 0; i < hisArrays.length; i++) {
                mListHistory.add(hisArrays[i]);
            }
        }
        mListAdapter = new MyListAdapter(this);
        mListView.setAdapter(mListAdapter);
    }

    private void SaveHistory() {
        String strSearch = mETSearch.getText().toString();
        boolean isExist = false;
        // Only an exact, case-sensitive match counts as existing. A repeated keyword is neither
        // moved to the top nor stored again.
        for (int i = 0; i < mListHistory.size(); i++) {
            if (mListHistory.get(i).equals(strSearch)) {
                isExist = true;
            }
        }
        if (!isExist) {
            mListHistory.add(0, strSearch);
            String save_Str = mSp.getString("history", "");
            StringBuilder sb = new StringBuilder(save_Str);
            // Prepending keeps storage newest first, like the list: stored "dog," plus the search
            // "cat" becomes "cat,dog,".
            sb.insert(0, strSearch + ",");
            mSp.putString("history", sb.toString());
            if (mListAdapter != null) {
                mListAdapter.notifyDataSetChanged();
            }
        }

        // The keyword opens the results screen whether or not it was new.
        Intent intent = new Intent(this, ActorGridActivity.class);
        intent.putExtra("keyword", strSearch);
        startActivity(intent);
    }

    /**
     * 搜索
     */
    private void doSearch() {
        String editString = mETSearch.getText().toString();
        // Blank input only shows a toast; nothing is saved or opened.
        if (CheckUtils.isStrEmpty(editString)) {
            BasisApp.showToast("请输入搜索关键字");
        } else {
            SaveHistory();
        }
    }


    public class MyListAdapter extends BaseAdapter {
        public Context context;

        public MyListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return (mListHistory == null ? 0 : mListHistory.size());
        }

        @Override
        public String getItem(int position) {
            return mListHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since rows have no other key.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder caches the title view on the row's tag, so a recycled convertView skips
            // findViewById.
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.home_search_list_item,
                                null);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            String data = getItem(position);
            if (data != null) {
                holder.tvTitle.setText(data);
            }
            return convertView;
        }

        public class Holder {
            TextView tvTitle;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_left_text:
                finish();
                break;
            case R.id.search_clear:
                // Both the list and the stored string are emptied, so a restart does not bring old
                // entries back.
                mListHistory.clear();
                mSp.putString("history", "");
                mListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(this, ActorGridActivity.class);
        // Opens results for the tapped keyword directly, without going through SaveHistory, so the
        // history order is unchanged.
        intent.putExtra("keyword", mListHistory.get(position));
        startActivity(intent);
    }
}

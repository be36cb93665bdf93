/*
 * Shows the gift contribution screen: initViews loads the layout, sets the title and left button,
 * and finds the coin label and the list, and initData then fills that list with a
 * GiftContributionAdapter.
 */
package com.dorviria.www.live.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.live.GiftContributionAdapter;

/**
 * 礼物贡献榜
 */
public class GiftContributionActivity extends BasisActivity {

    private TextView coinNumber;//总模币数量
    private ListView mListView;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_live_giftcontribution);
        setTitle(R.string.live_gift_contribution);
        setTitleLeftButton(null);

        coinNumber = (TextView) findViewById(R.id.live_giftcontribution_coinNumber);
        mListView = (ListView) findViewById(R.id.live_giftcontribution_listView);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Needs initViews to have found mListView first.
        mListView.setAdapter(new GiftContributionAdapter(this));
    }
}

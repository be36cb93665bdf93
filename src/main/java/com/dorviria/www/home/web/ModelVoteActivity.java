/*
 * Hosts the vote screen for the activity named by the act_id extra, switching between a list tab
 * and a ranking tab inside model_vote_content. isModel records the selected tab, and setView marks
 * that tab and builds a new fragment for it with act_id in its arguments. The search button passes
 * the same act_id to ModelVoteSearch.
 */
package com.dorviria.www.home.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisFragment;

/**
 * 活动界面，展示当前所有的模特
 *
 */
public class ModelVoteActivity extends BasisActivity {

    BasisFragment currentFragment;
    ModelVoteList fragmentList;
    ModelVoteRanking fragmentRanking;
    boolean isModel = true;
    private Bundle bundle;
    private String act_id;

    @Override
    public void initViews() {
        setContentView(R.layout.model_vote_activity);
        act_id = getIntent().getStringExtra("act_id");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // initViews must have read act_id before this, because setView copies it into the
        // fragment.
        setView();
    }

    private void setView() {
        // Both tabs are cleared first, so only the chosen one ends up selected.
        findViewById(R.id.model_vote_list).setSelected(false);
        findViewById(R.id.model_vote_ranking).setSelected(false);

        // A fresh fragment is created on every switch; the previous one is not reused.
        if (isModel) {
            findViewById(R.id.model_vote_list).setSelected(true);
            fragmentList = ModelVoteList.newInstance(mContext);
            bundle = new Bundle();
            bundle.putString("act_id", act_id);
            fragmentList.setArguments(bundle);
            currentFragment = fragmentList;
        } else {
            findViewById(R.id.model_vote_ranking).setSelected(true);
            fragmentRanking = ModelVoteRanking.newInstance(mContext);
            bundle = new Bundle();
            bundle.putString("act_id", act_id);
            fragmentRanking.setArguments(bundle);
            currentFragment = fragmentRanking;
        }
        replaceFragment(R.id.model_vote_content, currentFragment);
    }

    // 点击事件
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.model_vote_btn_back:
                finish();
                break;
            case R.id.model_vote_btn_search:
                Intent intent = new Intent(this, ModelVoteSearch.class);
                intent.putExtra("act_id", act_id);
                startActivity(intent);
                break;
            case R.id.model_vote_list:
                // Tapping the tab already shown does nothing, so its fragment is not rebuilt.
                if (!isModel) {
                    isModel = true;
                    setView();
                }
                break;
            case R.id.model_vote_ranking:
                if (isModel) {
                    isModel = false;
                    setView();
                }
                break;
            default:
                break;
        }
    }

}

/*
 * Lets the user report an object by choosing a report type and writing a reason. initViews binds
 * the type list and submit button. initData needs those views: it reads the id and source from the
 * intent, attaches the adapter and requests the type list. Both requests go through httpPost with
 * a request code, and httpSuccess branches on that code. The chosen type is held as a selected
 * flag on the loaded items, at the index in mClickPosition, which onItemClick moves and onClick
 * reads when it builds the report.
 */
package com.dorviria.www.actordetails.reward.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ReportItemBean;
import com.dorviria.www.bean.ReportListBean;
import com.dorviria.www.view.ExpandListView;

/**
 * @Title: ReportActivity.java
 * @Package com.dorviria.www.actordetails.reward.share
 * @Description: 举报
 */
public class ReportActivity extends BasisActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ExpandListView mLVReportType;
    private EditText mEditContent;
    private ReportListAdapter mListAdapter;
    /**
     * Null until the type list arrives; the submit path checks it before reading a type.
     */
    private ReportListBean mListBean;
    private PopShare.SHARE_FROM mReportFrom;
    private String mReportId;

    /**
     * Request codes that let httpSuccess tell the type-list response apart from the submit
     * response; they only need to differ from each other.
     */
    private final int HTTP_REPORT_TYPE = 231;
    private final int HTTP_REPORT = 235;

    /**
     * Starts at 0, so the first loaded type is preselected.
     */
    private int mClickPosition = 0;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_report);
        setTitle("举报");
        setTitleLeftButton(null);
        mLVReportType = (ExpandListView) findViewById(R.id.listview_report);
        mLVReportType.setOnItemClickListener(this);
        mEditContent = (EditText) findViewById(R.id.edit_report_content);
        findViewById(R.id.btn_report).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Keys match the extras PopShare puts; a null source here leads to the default category on
        // submit.
        mReportFrom = (PopShare.SHARE_FROM) getIntent()
                .getSerializableExtra("reportFrom");
        mReportId = getIntent().getStringExtra("id");

        mListAdapter = new ReportListAdapter(this);
        mLVReportType.setAdapter(mListAdapter);
        getReportType();
    }

    private void getReportType() {
        httpPost(Constants.URL_REPORT_TYPE, ReportListBean.class,
                HTTP_REPORT_TYPE);
    }

    @Override
    public void httpSuccess(int what, Object t) {
        switch (what) {
            case HTTP_REPORT_TYPE:
                ReportListBean listBean = (ReportListBean) t;
                // A null or empty list leaves the adapter with no rows, so no row can be tapped
                // and onItemClick never runs before a list exists.
                if (listBean != null) {
                    mListBean = listBean;
                    if (mListBean.getList() != null
                            && mListBean.getList().size() != 0) {
                        // Marks the item at mClickPosition selected before the adapter draws it,
                        // so one type is always checked once the list shows.
                        mListBean.getList().get(mClickPosition).setSelected(true);
                        mListAdapter.setTBean(mListBean.getList());
                    }
                }
                break;

            case HTTP_REPORT:
                // The report was accepted, so the screen closes and returns to where the share
                // sheet was opened.
                showToast("举报成功！");
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_report:
                // The login check runs first, then the non-empty content check; each failure only
                // shows a toast and sends nothing.
                if (TextUtils.isEmpty(BasisApp.getUserId_2())) {
                    showToast("请先登录");
                } else {
                    String content = mEditContent.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        showToast("输入举报内容");
                    } else {
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("user_id", BasisApp.getUserId_2());
                        // Reads the selected type from the loaded list; while no type list has
                        // loaded, the report goes without a type.
                        if (mListBean != null && mListBean.getList() != null
                                && mListBean.getList().size() != 0) {
                            httpParams.put("type", mListBean.getList()
                                    .get(mClickPosition).getTypeId());
                        }
                        httpParams.put("content", content);
                        // Maps the source to a category: notice 1, actor 2, reward 3, SHARE_CHAR
                        // 4; every other source, and null, sends 1. For example, a report started
                        // from an actor share posts mod 2, with mod_id set to that actor's id.
                        int mod = 1;
                        if (mReportFrom == PopShare.SHARE_FROM.SHARE_NOTICE) {
                            mod = 1;
                        } else if (mReportFrom == PopShare.SHARE_FROM.SHARE_ACTOR) {
                            mod = 2;
                        } else if (mReportFrom == PopShare.SHARE_FROM.SHARE_REWARD) {
                            mod = 3;
                        } else if (mReportFrom == PopShare.SHARE_FROM.SHARE_CHAR) {
                            mod = 4;
                        }
                        httpParams.put("mod", mod);
                        httpParams.put("mod_id", mReportId);
                        httpPost(Constants.URL_REPORT, httpParams, HTTP_REPORT);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clearing the old flag before setting the new one keeps exactly one item selected;
        // tapping the row that is already selected does nothing.
        if (mClickPosition != position) {
            mListBean.getList().get(mClickPosition).setSelected(false);
            mListBean.getList().get(position).setSelected(true);
            mListAdapter.notifyDataSetChanged();
            mClickPosition = position;
        }
    }
}

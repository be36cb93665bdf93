/*
 * Shows the user's orders in a pull-to-refresh list, filtered by a category tab and loaded eight
 * at a time, and lets the user act on each order from buttons in its row. Clicks and list gestures
 * set mClickPosition, choiseLable and mPagerIndex, then send a POST through httpPost tagged with
 * an HTTP_ code. httpSuccess, httpError and httpStop apply each response to the shared mListBean
 * and refresh the adapter. Screens started for a result (pay, evaluate, refund, details) report
 * back through onActivityResult, which either patches the clicked order in place or reloads page
 * one. Every order action reads mListBean.getList().get(mClickPosition), so the index must be set
 * before the request or screen starts.
 */
package com.dorviria.www.me.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.OrderItemBean;
import com.dorviria.www.bean.OrderListBean;
import com.dorviria.www.me.order.about.OrderAboutDetailsActivity;
import com.dorviria.www.me.order.date.OrderDateDetailsActivity;
import com.dorviria.www.me.order.notice.OrderNoticeDetailsActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.meet.refund.MeetRefundActivity;
import com.dorviria.www.meet.refund.MeetRefundActivityFirst;

import java.io.Serializable;

/**
 * The activity is the click listener for the header tabs and, through the adapter it is handed to,
 * for the row buttons. Row buttons reach onClick carrying their row index as the view tag. It also
 * handles row taps and both pull directions of the list.
 */
public class MyOrderActivity extends BasisActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /** 评价 */
    private final int REQUEST_COMM = 22;
    /** 支付 */
    private final int REQUEST_PAY = 23;
    /** 订单详情 */
    private final int REQUEST_ABOUT = 24;

    /**
     * Used as a what code for httpPost, not as an activity request code, so it only has to differ
     * from the HTTP_ values.
     */
    private final int HTTP_USER_INFO = 25;

    /** 订约未到面申请 */
    private final int REQUEST_REFUND = 26;
    /** 退款 */
    private final int REQUEST_DRAWBACK = 27;

    /**
     * What codes passed to httpPost and matched in httpSuccess and httpError. Each must be
     * distinct, or one response would be handled as another.
     */
    private final int HTTP_APPLY = 522;
    private final int HTTP_REFUND = 559;
    private final int HTTP_LIST = 523;
    private final int HTTP_TEST = 528;
    private final int HTTP_CANCEL = 524;
    private final int HTTP_DELETE = 525;
    private final int HTTP_SHOWED = 526;
    private final int HTTP_DETAILS=527;//检查订单状态

    private TextView mOrderTitle;
    private TextView mAllOrder;
    private TextView mNoticeOrder;
    private TextView mBespeakOrder;
    private TextView mAboutOrder;
    /**
     * 订单列表控件
     */
    private PullToRefreshListView mListView;
    /**
     * 订单列表Adapter
     */
    private MyOrderAdapter mOrderAdapter;

    /**
     * True means the category panel is hidden. nabigation() flips this before applying it, so the
     * starting value true makes the first title tap show the panel.
     */
    private boolean isNabigation = true;
    /** 订单列表数据 */
    private OrderListBean mListBean;
    /** 当前选择的订单类型 */
    private int choiseLable = 0;
    /** 当前点击的订单 */
    private int mClickPosition;
    /** 当前页 */
    private int mPagerIndex = 1;

    @Override
    public void initViews() {
        setContentView(R.layout.me_myorder_interface);
        findViewById(R.id.me_myorder_back).setOnClickListener(this);

        mOrderTitle = (TextView) findViewById(R.id.me_myorder_make);
        mOrderTitle.setOnClickListener(this);
        mAllOrder = (TextView) findViewById(R.id.me_myorder_make_order);
        mAllOrder.setOnClickListener(this);
        mNoticeOrder = (TextView) findViewById(R.id.me_myorder_make_notice);
        mNoticeOrder.setOnClickListener(this);
        mBespeakOrder = (TextView) findViewById(R.id.me_myorder_make_bespeak);
        mBespeakOrder.setOnClickListener(this);
        mAboutOrder = (TextView) findViewById(R.id.me_myorder_make_about);
        mAboutOrder.setOnClickListener(this);

        // onItemClick subtracts one from the position it receives, because this list puts a header
        // row ahead of the orders.
        mListView = (PullToRefreshListView) findViewById(R.id.me_myorder_listview);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter is attached before the first request so the HTTP_LIST branch of httpSuccess
        // has a target for setTBean.
        mOrderAdapter = new MyOrderAdapter(this,this);
        mListView.setAdapter(mOrderAdapter);
        getData();
    }

    /**方法名：getData()
     * 功能：请求订单列表数据
     */
    private void getData() {
        HttpParams httpParams = new HttpParams();
        // The same type value 1 is sent by the cancel, delete and show requests.
        httpParams.put("type", 1);
        httpParams.put("user_id", BasisApp.getUserId_2());
        // choiseLable is 0 for all orders, or 2, 3 or 4 for a single category, as set by the tab
        // clicks.
        httpParams.put("order_type", choiseLable);
        // The page number is 1-based. After a reset, two pull-ups send p=3 with page_size 8.
        httpParams.put("p", mPagerIndex);
        httpParams.put("page_size", 8);
        // The body is parsed into OrderListBean and comes back to httpSuccess under HTTP_LIST.
        httpPost(Constants.URL_ORDER_LIST, httpParams, OrderListBean.class, HTTP_LIST);
    }

    /**方法名：cancelOrder()
     * 功    能：取消订单
     */
    private void cancelOrder() {
        HttpParams httpParams = new HttpParams();
        // The order id comes from the row last clicked. No bean class is passed, and the success
        // branch sets the row's status to 3 locally.
        httpParams.put("order_id",mListBean.
                getList().get(mClickPosition).getOrderId());
        httpParams.put("type",1);
        httpPost(Constants.URL_ORDER_CANCEL,httpParams,
                HTTP_CANCEL);
    }

    /**方法名：deleteOrder()
     * 功能：删除订单
     */
    private void deleteOrder(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("order_id",mListBean.
                getList().get(mClickPosition).getOrderId());
        httpParams.put("type",1);
        httpParams.put("del_type",1);
        httpPost(Constants.URL_ORDER_DELETE,httpParams,
                HTTP_DELETE);
    }

    /**方法名：payOrder()
     * 功能：支付订单
     */
    private void payOrder(){
        // Reached only from the HTTP_DETAILS branch, after checkPay found the order still payable.
        // RESULT_OK in onActivityResult then marks the row as status 2.
        Intent intent = new Intent(this,PayActivity.class);
        //传递对象，实现串行化
        intent.putExtra("orderedBean",(Serializable)mListBean.getList().get(mClickPosition));
        //等待支付结果回调
        startActivityForResult(intent, REQUEST_PAY);
    }

    /**方法名：showedOrder()方法
     * 功能：确认订单完成
     * 参数：无
     * 返回值：无
     */
    private void showedOrder() {
        // On success the row becomes status 4. The pay button then opens commOrder, and the cancel
        // button offers deletion.
        HttpParams httpParams = new HttpParams();
        httpParams.put("order_id",mListBean.
                getList().get(mClickPosition).getOrderId());
        httpParams.put("type",1);
        httpParams.put("user_id",BasisApp.getUserId_2());
        httpPost(Constants.URL_ORDER_SHOW,httpParams
                ,HTTP_SHOWED);
    }

    /**方法名commOrder()
     * 功能：评论订单
     */
    private void commOrder() {
        // On RESULT_OK, onActivityResult reloads from page one so the evaluated order shows its
        // new state.
        Intent intent = new Intent(this,EvaluateActivity.class);
        //传递对象，实现串行化
        intent.putExtra("bean",(Serializable)mListBean.getList().get(mClickPosition));
        //订单类型标记
        intent.putExtra("type",1);
        //等待评价结果回调
        startActivityForResult(intent,REQUEST_COMM);
    }

    /**方法名：checkPay(）
     * 功能：检查订单状态，可付款时进入支付
     */
    private void checkPay(){
        // Fetches a fresh copy of the order before paying. httpSuccess blocks payment when that
        // copy has orderConfirm 3.
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id",BasisApp.getUserId_2());
        httpParams.put("order_id",mListBean.
                getList().get(mClickPosition).getOrderId());
        //使用OrderItemBean获取订单详情
        httpPost(Constants.URL_ORDER_DETAILS,httpParams,
                OrderItemBean.class,HTTP_DETAILS);
    }

    /**方法名：applyBack()
     * 功能：申请退款
     */
    private void applyBack(){
        // Only the list reference is checked; the index must still be valid for the clicked row.
        if (mListBean.getList() != null){
            HttpParams httpParams = new HttpParams();
            httpParams.put("user_id",BasisApp.getUserId_2());
            httpParams.put("order_id",mListBean.
                    getList().get(mClickPosition).getOrderId());
            httpPost(Constants.URL_ORDER_BACK,httpParams,
                    OrderItemBean.class,HTTP_APPLY);
        }
    }

    /**方法名：orderRefund()
     * 功能：订单退款
     * 参数：退款原因，退款类型
     */
    private void orderRefund(String reasons,int apply) {
        // apply is 1 or 0, chosen in onActivityResult from the reason returned by the refund
        // screen. On success, page one is reloaded.
        if (mListBean.getList() != null) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("order_id", mListBean.getList().get(mClickPosition).getOrderId());
            httpParams.put("reason", reasons);
            httpParams.put("type", apply);
            httpPost(Constants.URL_ORDER_BACK_TWO, httpParams, OrderItemBean.class, HTTP_REFUND);

        }
    }

    @Override
    public void httpSuccess(int what, Object result) {
        // Dispatches on the what code that httpPost was given. Codes with no case here are
        // ignored.
        switch(what){
            case HTTP_LIST:
                mListView.onRefreshComplete();
                OrderListBean listBean = (OrderListBean) result;
                // A null body or list leaves the current data and pull modes untouched.
                if (listBean != null && listBean.getList() != null ){
                    // The first page, or the first load, replaces the data. Later pages append:
                    // page 1 with 8 rows, then page 2 with 8, gives 16 rows.
                    if (mListBean == null || mPagerIndex == 1){
                        mListBean = listBean;
                        mOrderAdapter.setTBean(mListBean.getList());
                    } else {
                        mListBean.getList().addAll(listBean.getList());
                        mOrderAdapter.notifyDataSetChanged();
                    }
                    // Recomputes the empty view and whether pull-up is allowed from the merged
                    // list.
                    onListViewComplete();
                }
                break;
            case HTTP_USER_INFO:
                // The profile of the tapped row's artist opens in ActorActivity. mClickPosition
                // was set by the photo click.
                NearActorItemBean actorItemBean = (NearActorItemBean) result;
                Intent intent = new Intent(this, ActorActivity.class);
                intent.putExtra("bean", actorItemBean);
                startActivity(intent);
                break;
            case HTTP_APPLY:
                BasisBean basisBean = (BasisBean) result;
                showToast(basisBean.getStatusInfo());
                mOrderAdapter.notifyDataSetChanged();
                break;
            case HTTP_REFUND:
                BasisBean refundBean = (BasisBean) result;
                showToast(refundBean.getStatusInfo());
                //刷新订单列表
                mPagerIndex = 1;
                getData();
                break;
            case HTTP_CANCEL:
                showToast("取消订单成功！");
                //改变订单状态并提示
                mListBean.getList().get(mClickPosition).setOrderStatus(3);
                setEmptyView();
                mOrderAdapter.notifyDataSetChanged();
                break;
            case HTTP_DELETE:
                showToast("删除订单成功！");
                //从集合中删除指定索引的项目并提示
                mListBean.getList().remove(mClickPosition);
                mOrderAdapter.notifyDataSetChanged();
                setEmptyView();
                break;
            case HTTP_SHOWED:
                showToast("完成订单！");
                //改变订单状态
                mListBean.getList().get(mClickPosition).setOrderStatus(4);
                mOrderAdapter.notifyDataSetChanged();
                break;
            case HTTP_DETAILS:
                OrderItemBean bean = (OrderItemBean) result;
                // With orderConfirm 3 the fresh copy replaces the row and no payment starts.
                // Otherwise payOrder sends the existing list entry, not this fresh copy.
                if (bean.getOrderConfirm() == 3){
                    showToast("订单状态已改变，不能进行付款");
                    mListBean.getList().set(mClickPosition,bean);
                    mOrderAdapter.notifyDataSetChanged();
                }
                else {
                    payOrder();
                }
        }
    }

    @Override
    public boolean httpStop(int what) {
        // Clears the refresh indicator and updates the pull mode whenever a request stops,
        // whichever request it was.
        onListViewComplete();
        return super.httpStop(what);
    }

    @Override
    public void httpError(int what, Throwable e) {
        super.httpError(what, e);
        // If page 3 fails, the index returns to 2, so the next pull-up asks for page 3 again.
        // Failed order actions leave the index alone.
        if (what == HTTP_LIST && mPagerIndex > 1) {
            mPagerIndex--;
        }
        onListViewComplete();
    }

    private void onListViewComplete() {
        mListView.onRefreshComplete();
        setEmptyView();
        // Pull-up stays enabled while fewer rows are loaded than the total count. With count 20,
        // 16 loaded rows give BOTH and 20 give PULL_FROM_START.
        if (mListBean != null && mListBean.getList() != null
                && mListBean.getList().size() < mListBean.getCount()) {
           mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void setEmptyView() {
        // A missing or empty list shows the refresh view. Tapping that view reloads page one
        // through onPullDownToRefresh.
        if (mListBean != null && mListBean.getList().size() != 0) {
            findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
            findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPullDownToRefresh(mListView);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The tab cases copy the tab text into the title, set the category, hide the panel and
        // reload page one. The row cases read the row index from the view tag.
        switch(v.getId()) {
            case R.id.me_myorder_back:
                finish();
                break;
            case R.id.me_myorder_make:
                nabigation();
                break;
            case R.id.me_myorder_make_order:
                // The category numbers 0, 3, 2 and 4 set by these tabs are the same values that
                // onItemClick reads from getOrder_type.
                String allOrder = mAllOrder.getText().toString();
                mOrderTitle.setText(allOrder);
                choiseLable = 0;
                // Setting false first means nabigation() flips it back to true and hides the
                // panel, whatever its prior state.
                isNabigation = false;
                nabigation();
                mPagerIndex = 1;
                getData();
                break;
            case R.id.me_myorder_make_notice:
                String noticeOrder = mNoticeOrder.getText().toString();
                mOrderTitle.setText(noticeOrder);
                choiseLable = 3;
                isNabigation = false;
                nabigation();
                mPagerIndex = 1;
                getData();
                break;
            case R.id.me_myorder_make_bespeak:
                String besepeak0rder = mBespeakOrder.getText().toString();
                mOrderTitle.setText(besepeak0rder);
                choiseLable = 2;
                isNabigation = false;
                nabigation();
                mPagerIndex = 1;
                getData();
                break;
            case R.id.me_myorder_make_about:
                String aboutOrder = mAboutOrder.getText().toString();
                mOrderTitle.setText(aboutOrder);
                choiseLable = 4;
                isNabigation = false;
                nabigation();
                mPagerIndex = 1;
                getData();
                break;
            case R.id.me_myorder_photo:
                // Row views store their list index as an Integer tag. The cast fails if a tag is
                // missing.
                mClickPosition = (Integer)v.getTag();
                HttpParams parmas = new HttpParams();
                parmas.put("user_id", mListBean.getList().get(mClickPosition).getArtistId());
                httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class, HTTP_USER_INFO);
                break;
            case R.id.me_myorder_btn_pay:
                mClickPosition = (Integer) v.getTag();
                OrderItemBean paybean = mListBean.getList().get(mClickPosition);
                // Status 1 checks and pays. Status 2 with orderConfirm 1 opens the refund screen
                // with the order total. Status 4 opens the evaluate screen. Any other status does
                // nothing.
                switch (paybean.getOrderStatus()){
                    case 1:
                        checkPay();
                        break;
                    case 2:
                        if (paybean.getOrderConfirm() == 1){
                            Intent intent = new Intent(this, MeetRefundActivity.class);
                            intent.putExtra("money",paybean.getOrderTotal());
                            startActivityForResult(intent, REQUEST_REFUND);
                        }

                        break;
                    case 4:
                        commOrder();
                        break;
                }
                break;
            case R.id.me_myorder_btn_cancle:
                mClickPosition = (Integer) v.getTag();
                OrderItemBean canclebean = mListBean.getList().get(mClickPosition);
                // Status 1 deletes when orderConfirm is 3 and cancels otherwise. Status 2 opens
                // MeetRefundActivityFirst for confirm 2, applies for a refund for confirm 3, and
                // otherwise confirms completion. Statuses 3, 4 and 12 delete. Dialog-guarded
                // actions run only when the user confirms.
                switch(canclebean.getOrderStatus()) {
                    case 1:
                        if (canclebean.getOrderConfirm() == 3){
                            DeleteDialog dialog  = new DeleteDialog(this,"提示","确认删除该订单？",
                                    new DeleteDialog.OnDeleteListener() {
                                @Override
                                public void onDelete() {
                                    deleteOrder();
                                }
                            });
                            dialog.show();
                            }
                        else {
                            DeleteDialog dialog = new DeleteDialog(this,"提示","确认取消该订单？",
                                    new DeleteDialog.OnDeleteListener() {
                                @Override
                                public void onDelete() {
                                    cancelOrder();
                                }
                            });
                            dialog.show();
                        }
                        break;
                    case 2:
                        if (canclebean.getOrderConfirm() == 2)
                        {
                            Intent intent = new Intent(this, MeetRefundActivityFirst.class);
                            startActivityForResult(intent,REQUEST_DRAWBACK);
                        }
                        else if (canclebean.getOrderConfirm() == 3) {
                            applyBack();
                        }
                        else {
                            showedOrder();
                        }
                        break;
                    case 3:
                    case 4:
                    case 12:
                        DeleteDialog dialog  = new DeleteDialog(this,"提示","确认删除该订单？",
                                new DeleteDialog.OnDeleteListener() {
                            @Override
                            public void onDelete() {
                                deleteOrder();
                            }
                        });
                        dialog.show();
                        break;
                }
                break;
        }
    }

    private void nabigation() {
        // Flips first and then applies the result: true hides the panel (GONE), false shows it.
        isNabigation = !isNabigation;
        if (isNabigation) {
            findViewById(R.id.me_myorder_nabigation).setVisibility(View.GONE);
        }
        else {
            findViewById(R.id.me_myorder_nabigation).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from page one, so the response replaces the list.
        mPagerIndex = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page index moves up before the request and is rolled back on a network error.
        mPagerIndex++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 is the first order, because of the list's header row.
        mClickPosition = position - 1;
        OrderItemBean orderItemBean = mListBean.getList().get(mClickPosition);
        if (orderItemBean != null) {
            // Type 2, 3 and 4 open date, notice and about details. Other types do nothing.
            int type = orderItemBean.getOrder_type();
            if (type == 2) {
                Intent intent = new Intent(this, OrderDateDetailsActivity.class);
                intent.putExtra("orderID", orderItemBean.getOrderId());
                startActivityForResult(intent, REQUEST_ABOUT);
            } else if (type == 3) {
                Intent intent = new Intent(this, OrderNoticeDetailsActivity.class);
                intent.putExtra("orderID", orderItemBean.getOrderId());
                intent.putExtra("notice_id", orderItemBean.getNotice_id());
                startActivityForResult(intent, REQUEST_ABOUT);
            } else if (type == 4) {
                Intent intent = new Intent(this, OrderAboutDetailsActivity.class);
                intent.putExtra("orderID", orderItemBean.getOrderId());
                startActivityForResult(intent, REQUEST_ABOUT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_COMM:
                if (resultCode == RESULT_OK) {
                    //刷新订单列表
                    mPagerIndex = 1;
                    getData();
                }
                break;
            case REQUEST_PAY:
                if (resultCode == RESULT_OK) {
                    // Marks the row as paid (status 2) locally, without reloading the list.
                    mListBean.getList().get(mClickPosition).setOrderStatus(2);
                    mOrderAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_ABOUT:
                if (resultCode == RESULT_OK) {
                    // Only redraws the rows and the empty view; no data is fetched again.
                    mOrderAdapter.notifyDataSetChanged();
                    setEmptyView();
                }
                break;
            case REQUEST_REFUND:
                if (resultCode == RESULT_OK){
                    // The refund screen returns its chosen reason under the "refund" extra. The
                    // reason is sent to the server as given.
                    String refundReason = data.getStringExtra("refund");
                    // This one fixed reason text sends refund type 1; every other reason sends
                    // type 0.
                    if (refundReason.equals("对方未赴约（退款100%）")) {
                        Log.e("uit", refundReason);
                        orderRefund(refundReason, 1);
                    }
                    else{
                        orderRefund(refundReason, 0);
                    }
                }
                break;
            case REQUEST_DRAWBACK:
                if (resultCode == RESULT_OK){
                // The drawback reason is always sent with refund type 0.
                String drawback= data.getStringExtra("drawback");
                orderRefund(drawback, 0);
                }
                break;
        }

    }

}

/*
 * Holds one order record decoded from JSON. Several fields are bound to server keys through
 * JsonName. Three methods turn orderStatus, orderConfirm or both into a display label.
 * setJobHiredBtnStatus and setJobOrderBtnStatus use the same pair of codes to set visibility,
 * text, selection and tags on two TextView buttons. Each button those two methods make visible
 * gets this bean as its plain tag, so a click handler can get the order back from the view. Their
 * finished-order branches also read order_comment_member through isCommentByArtist, so that field
 * must be filled before the buttons are set.
 */
package com.dorviria.www.bean;

import android.view.View;
import android.widget.TextView;

import com.belvebex.library.json.annotation.JsonName;
import com.dorviria.www.R;

public class OrderItemBean extends BasisBean {
	private static final long serialVersionUID = 1L; 
	
	/**
	 * Codes compared against orderStatus: 1 to 4 for the main flow and 11 to 13 for the refund
	 * states. Every switch on orderStatus below names all seven, and any other value, including
	 * the int default 0, goes to its default branch.
	 */
	public final static int ORDER_STATUS_UNPAY = 1;
	public final static int ORDER_STATUS_PAYED = 2;		//待演出
	public final static int ORDER_STATUS_CANCEL = 3;	//已取消
	public final static int ORDER_STATUS_FINISH = 4;	//已完成

	public final static int ORDER_STATUS_RETURN_APPLY = 11;	//申请退款
	public final static int ORDER_STATUS_RETURN_FINISH = 12;	//退款完成
	public final static int ORDER_STATUS_RETURN_REFUSE = 13;	//拒绝退款
	 /**********************************/
	public final static int JOB_SIGN_UP = 0;
	public final static int JOB_EMPLOY = 1;
	public final static int JOB_ORDER = 2;
	
	
	public final static int TYPE_ALL = 1;
	public final static int TYPE_PAY = 2;
	public final static int TYPE_SHOW = 3;
	public final static int TYPE_COMMENT = 4;
	
	/**
	 * Codes compared against orderConfirm. The label and button methods test for 1 and 3
	 * explicitly. Any other value, such as 0 when the field was never set, takes the same path as
	 * CONFIRM_STATUS_UNCONFIRM.
	 */
	public final static int CONFIRM_STATUS_CONFIRMED = 1;			//已确认
	public final static int CONFIRM_STATUS_UNCONFIRM = 2;			//待确认
	public final static int CONFIRM_STATUS_REFUSE = 3;				//拒绝申请
	
	private String order_address;//	用户地址
	private String order_item;
	private String order_mark;//	用户备注
	private int order_type;
	private String order_user_id;
	
	private String start_time;//	开始
	private String end_time;//	结束
	private String create_time;
	private String telephone;//	用户联系电话
	private String notice_male;//	需要男人数量
	private String notice_female;//	需要女人数量
	private String notice_work;//	需要工作类型
	
	private String order_user_image;
	private String order_user_name;

	private String order_phone;
	private String user_focus_num;
	private String notice_id;

	/************** 头部数据 ***********/
	private String user_age;
	private String user_height;
	private String user_weight;
	private int user_artist_status;
	private String user_worktext;
	private int user_gender;
	private int user_work;//	作品数量
	private int type;
	private String reason;
	/**********************************/
	
	/**
	 * 交易码
	 */
	@JsonName("order_syvi_id")
	private String orderSyviId;
	/**
	 * 支付成功时间
	 */
	private long order_pay_time;
	/**
	 * 支付方式
	 */
	private int order_pay_type;
	private int order_pay_way;
	/**
	 * 支付宝ID/微信ID
	 */
	private String order_seller_trade_no;
	/**
	 * 支付宝账号
	 */
	private String order_seller_account;
	private long order_work_end_time;
	
	private long order_work_start_time;
	
	/*****************个人记录**************************/
	@JsonName("order_id") 
	private String orderId;
	@JsonName("order_no") 
	private String orderNo;
	/**
	 * Read by every label and button method below, usually together with orderConfirm.
	 */
	@JsonName("order_status") 
	private int orderStatus; //1:待支付 2:待演出
	/**
	 * Holds one of the CONFIRM_STATUS codes. getJobSignStatus reads it on its own; the other
	 * methods read it only inside some orderStatus cases.
	 */
	@JsonName("order_confirm") 
	private int orderConfirm;//确认状态
	@JsonName("notice_name") 
	private String noticeName;
	@JsonName("notice_content") 
	private String noticeContent;
	@JsonName("notice_user_id") 
	private String noticeUserId;
	@JsonName("user_image") 
	private String userImage;
	@JsonName("user_name") 
	private String userName;
	@JsonName("order_total") 
	private String orderTotal;

	@JsonName("order_member_phone") 
	private String orderMemberPhone;
	@JsonName("order_notice_id") 
	private String orderNoticeId;
	@JsonName("order_member_id") 
	private String orderMemberId;
	@JsonName("artist_id") 
	private String artistId; 
	@JsonName("order_member_surename") 
	private String orderMemberSurename; 
	@JsonName("notice_price") 
	private String noticePrice;  
	@JsonName("user_total_money") 
	private String userTotalMoney;
	
	public long getOrder_work_start_time() {
		return order_work_start_time;
	}

	public void setOrder_work_start_time(long order_work_start_time) {
		this.order_work_start_time = order_work_start_time;
	}

	public String getOrderSyviId() {
		return orderSyviId;
	}

	public void setOrderSyviId(String orderSyviId) {
		this.orderSyviId = orderSyviId;
	}

	public long getOrder_work_end_time() {
		return order_work_end_time;
	}

	public void setOrder_work_end_time(long order_work_end_time) {
		this.order_work_end_time = order_work_end_time;
	}

	public int getOrder_pay_type() {
		return order_pay_type;
	}

	public void setOrder_pay_type(int order_pay_type) {
		this.order_pay_type = order_pay_type;
	}

	public int getOrder_pay_way() {
		return order_pay_way;
	}

	public void setOrder_pay_way(int order_pay_way) {
		this.order_pay_way = order_pay_way;
	}

	public String getOrder_seller_trade_no() {
		return order_seller_trade_no;
	}

	public void setOrder_seller_trade_no(String order_seller_trade_no) {
		this.order_seller_trade_no = order_seller_trade_no;
	}

	public String getOrder_seller_account() {
		return order_seller_account;
	}

	public void setOrder_seller_account(String order_seller_account) {
		this.order_seller_account = order_seller_account;
	}

	public long getOrder_pay_time() {
		return order_pay_time;
	}

	public void setOrder_pay_time(long order_pay_time) {
		this.order_pay_time = order_pay_time;
	}

	public String getOrder_create_time() {
		return order_create_time;
	}

	public void setOrder_create_time(String order_create_time) {
		this.order_create_time = order_create_time;
	}

	/**
	 * Declared after its accessors; Java field order has no effect on the getter and setter above.
	 */
	private String order_create_time; 
	
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getOrderConfirm() {
		return orderConfirm;
	}

	public void setOrderConfirm(int orderConfirm) {
		this.orderConfirm = orderConfirm;
	}

	public String getNoticeName() {
		return noticeName;
	}

	public void setNoticeName(String noticeName) {
		this.noticeName = noticeName;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public String getNoticeUserId() {
		return noticeUserId;
	}

	public void setNoticeUserId(String noticeUserId) {
		this.noticeUserId = noticeUserId;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}

	public String getOrderMemberPhone() {
		return orderMemberPhone;
	}

	public void setOrderMemberPhone(String orderMemberPhone) {
		this.orderMemberPhone = orderMemberPhone;
	}

	public String getOrderNoticeId() {
		return orderNoticeId;
	}

	public void setOrderNoticeId(String orderNoticeId) {
		this.orderNoticeId = orderNoticeId;
	}

	public String getOrderMemberId() {
		return orderMemberId;
	}

	public void setOrderMemberId(String orderMemberId) {
		this.orderMemberId = orderMemberId;
	}

	public String getArtistId() {
		return artistId;
	}

	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}

	public String getOrderMemberSurename() {
		return orderMemberSurename;
	}

	public void setOrderMemberSurename(String orderMemberSurename) {
		this.orderMemberSurename = orderMemberSurename;
	}

	public String getNoticePrice() {
		return noticePrice;
	}

	public void setNoticePrice(String noticePrice) {
		this.noticePrice = noticePrice;
	}

	public String getUserTotalMoney() {
		return userTotalMoney;
	}

	public void setUserTotalMoney(String userTotalMoney) {
		this.userTotalMoney = userTotalMoney;
	}

	/**
	 * Maps orderConfirm alone to a label, ignoring orderStatus. The starting value is the same
	 * text that case 2 sets, so 0 or any unknown code reads as unconfirmed. For example,
	 * orderConfirm 1 gives the confirmed text and 3 gives the refused-case text.
	 */
	public String getJobSignStatus(){
		/**
		 * 1:确认  2:未确认 3：拒绝 
		 */
		String status = "待确认";
		switch (orderConfirm) {
		case CONFIRM_STATUS_UNCONFIRM:
			status = "待确认";
			break;
		case CONFIRM_STATUS_CONFIRMED:
			status = "已确认";
			break;
		case CONFIRM_STATUS_REFUSE:
			status = "名额已满"; //已拒绝
			break;

		default:
			break;
		}
		
		return   status;
	}
	//1:待支付 2:待演出 3:已取消 4:已完成
	public String getOrderStatusStr(){
		// This starting label is also the result for any orderStatus outside the seven codes.
		// Among the seven, only the unpaid case looks at orderConfirm.
		String status = "待确认";
		
		switch (orderStatus) {
		case ORDER_STATUS_RETURN_APPLY:
			status="申请退款";
			break;
		case ORDER_STATUS_RETURN_FINISH:
			status="退款完成";	
			break;
		case ORDER_STATUS_RETURN_REFUSE:
			status="拒绝退款";	
			
			break;
		case ORDER_STATUS_UNPAY:
			// Example: status 1 with confirm 3 gives the combined unpaid-and-declined label.
			// Status 1 with confirm 1, 2 or 0 gives the plain unpaid label.
			if (orderConfirm==CONFIRM_STATUS_REFUSE) {
				status = "未支付,已谢绝";
			} else {
				status = "未支付";
			}
			break;
		// Paid orders get one label whatever orderConfirm holds, unlike the split in
		// getJobStatusStr.
		case ORDER_STATUS_PAYED:
			status = "已支付";
			break;
		case ORDER_STATUS_CANCEL:
			status = "交易关闭";
			break;
		case ORDER_STATUS_FINISH:
			status = "交易成功";
			break;

		default:
			break;
		}
		return   status;
	}

	//1:待支付 2:待演出 3:已取消 4:已完成
	public String getJobStatusStr(){
		// Same fallback and refund labels as getOrderStatusStr, but the job-side text differs for
		// the unpaid, paid, cancelled and finished cases.
		String status = "待确认";
		switch (orderStatus) {
		case ORDER_STATUS_RETURN_APPLY:
			status="申请退款";
			break;
		case ORDER_STATUS_RETURN_FINISH:
			status="退款完成";	
				
			break;
		case ORDER_STATUS_RETURN_REFUSE:
			status="拒绝退款";	
			
			break;
			
		case ORDER_STATUS_UNPAY:
			// Status 1 with confirm 3 gives the short refused label here, where getOrderStatusStr
			// gives the combined unpaid one.
			if (orderConfirm==CONFIRM_STATUS_REFUSE) {
				status = "已拒绝";
			} else {
				status = "未支付";
			}
			break;
		case ORDER_STATUS_PAYED:
			// Paid orders split three ways. Confirm 1 gives the awaiting-performance label and
			// confirm 3 the refused label. Anything else, including 2 or 0, gives the plain paid
			// label. Example: status 2, confirm 1 returns the awaiting label.
			if(orderConfirm==CONFIRM_STATUS_CONFIRMED){//已确认
				status = "待演出";
			}else if(orderConfirm==CONFIRM_STATUS_REFUSE){
				status = "已拒绝";
			}else{
				status = "已支付";
			}
			break;
		case ORDER_STATUS_CANCEL:
			status = "已取消";
			break;
		case ORDER_STATUS_FINISH:
			status = "已完成";
			break;

		default:
			break;
		}
		return   status;
	}

	/**
	 * Configures the confirm button (BtnOK) and the decline button (BtnNO) for one order; both
	 * must be non-null. Every branch sets the visibility of both buttons, so a reused view never
	 * keeps the visibility of a previous order. Text, selection and tags are written only when a
	 * button is shown.
	 */
	public void setJobHiredBtnStatus(TextView BtnOK,TextView BtnNO){
		
		switch (orderStatus) {
		case ORDER_STATUS_UNPAY:	//未支付
			if (orderConfirm == CONFIRM_STATUS_REFUSE) {//拒绝申请
				BtnOK.setVisibility(View.INVISIBLE);
				BtnNO.setVisibility(View.INVISIBLE);
			} else {
				// Unpaid and not refused: only decline is offered, and it is drawn unselected.
				BtnNO.setSelected(false);
				BtnNO.setVisibility(View.VISIBLE);
				BtnNO.setText("谢绝");
				// Two tags are set. The plain tag carries this order, and the tag under
				// R.id.job_btn_ok carries the action code: "2" for decline here and "1" for
				// confirm below.
				BtnNO.setTag(this);
				BtnNO.setTag(R.id.job_btn_ok, "2");

				BtnOK.setVisibility(View.INVISIBLE);

			}
			break;
		case ORDER_STATUS_PAYED:	//已支付
			// Confirmed paid orders hide OK as INVISIBLE but NO as GONE, so NO stops taking layout
			// space. In setJobOrderBtnStatus both stay INVISIBLE in this case.
			if (orderConfirm == CONFIRM_STATUS_CONFIRMED) {//已确认
				//已确认 不显示  等待演出
				BtnOK.setVisibility(View.INVISIBLE);
				BtnNO.setVisibility(View.GONE);
			} else if (orderConfirm == CONFIRM_STATUS_REFUSE) {//拒绝申请
				BtnOK.setVisibility(View.INVISIBLE);
				BtnNO.setVisibility(View.INVISIBLE);
			} else {//未确认
				//显示 确定演出 和 谢绝
				BtnOK.setSelected(false);
				BtnOK.setVisibility(View.VISIBLE);
				BtnOK.setTag(this);
				BtnOK.setTag(R.id.job_btn_ok, "1");
				BtnOK.setText("确认演出");

				// Decline is drawn selected here while confirm is not; setJobOrderBtnStatus leaves
				// both unselected.
				BtnNO.setSelected(true);
				BtnNO.setVisibility(View.VISIBLE);
				BtnNO.setText("谢绝");
				BtnNO.setTag(this);
				BtnNO.setTag(R.id.job_btn_ok, "2");

			}
			
			break;
		// Cancelled and all three refund states fall through to one branch that hides both
		// buttons.
		case ORDER_STATUS_CANCEL: //已取消
		case ORDER_STATUS_RETURN_APPLY://申请退款
		case ORDER_STATUS_RETURN_FINISH://退款完成
		case ORDER_STATUS_RETURN_REFUSE://拒绝退款
			BtnOK.setVisibility(View.INVISIBLE);
			BtnNO.setVisibility(View.INVISIBLE);
			break;
		// A finished order offers a comment action on OK unless isCommentByArtist is true, meaning
		// order_comment_member equals 1.
		case ORDER_STATUS_FINISH:
			//交易成功  显示  评价订单
			if(isCommentByArtist()){//已评价
				BtnOK.setVisibility(View.INVISIBLE);
				BtnNO.setVisibility(View.INVISIBLE);
			}else{
				BtnOK.setVisibility(View.VISIBLE);
				BtnOK.setSelected(true);
				BtnOK.setText("评价订单");
				// Only the plain tag is written for the comment action; no code is stored under
				// R.id.job_btn_ok in this branch.
				BtnOK.setTag(this);

				// NO is GONE here rather than INVISIBLE, so it takes no layout space.
				BtnNO.setVisibility(View.GONE);
			}
			break;
		// Reached for 0 and any code other than the seven statuses.
		default:
			BtnOK.setVisibility(View.INVISIBLE);
			BtnNO.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * Makes the same unpaid, cancelled and refund decisions as setJobHiredBtnStatus, with three
	 * differences. Confirmed paid orders keep both buttons INVISIBLE. Neither button is selected
	 * in the unconfirmed paid case. Finished orders put the comment action on NO instead of OK.
	 * Both TextViews must be non-null.
	 */
	public void setJobOrderBtnStatus(TextView BtnOK,TextView BtnNO){
		switch (orderStatus) {
		case ORDER_STATUS_UNPAY:	//未支付
			if (orderConfirm == CONFIRM_STATUS_REFUSE) {//拒绝申请
				BtnOK.setVisibility(View.INVISIBLE);
				BtnNO.setVisibility(View.INVISIBLE);
			} else {
				BtnNO.setSelected(false);
				BtnNO.setVisibility(View.VISIBLE);
				BtnNO.setText("谢绝");
				BtnNO.setTag(this);
				BtnNO.setTag(R.id.job_btn_ok, "2");

				BtnOK.setVisibility(View.INVISIBLE);

			}
			break;
		case ORDER_STATUS_PAYED:	//已支付
			if (orderConfirm == CONFIRM_STATUS_CONFIRMED) {//已确认
				//已确认 不显示  等待演出
				BtnOK.setVisibility(View.INVISIBLE);
				BtnNO.setVisibility(View.INVISIBLE);
			} else if (orderConfirm == CONFIRM_STATUS_REFUSE) {//拒绝申请
				BtnOK.setVisibility(View.INVISIBLE);
				BtnNO.setVisibility(View.INVISIBLE);
			} else {//未确认
				//显示 确定演出 和 谢绝
				BtnOK.setSelected(false);
				BtnOK.setVisibility(View.VISIBLE);
				BtnOK.setTag(this);
				BtnOK.setTag(R.id.job_btn_ok, "1");
				BtnOK.setText("确认演出");

				// Unselected, where setJobHiredBtnStatus marks decline as selected in the same
				// case.
				BtnNO.setSelected(false);
				BtnNO.setVisibility(View.VISIBLE);
				BtnNO.setTag(this);
				BtnNO.setTag(R.id.job_btn_ok, "2");
				BtnNO.setText("谢绝");

			}
			break;
		case ORDER_STATUS_CANCEL: //已取消
			case ORDER_STATUS_RETURN_APPLY://申请退款
			case ORDER_STATUS_RETURN_FINISH://退款完成
			case ORDER_STATUS_RETURN_REFUSE://拒绝退款
			BtnOK.setVisibility(View.INVISIBLE);
			BtnNO.setVisibility(View.INVISIBLE);
			break;
		case ORDER_STATUS_FINISH:
			//交易成功  显示  评价订单
			if(isCommentByArtist()){//已评价
				BtnOK.setVisibility(View.INVISIBLE);
				BtnNO.setVisibility(View.INVISIBLE);
			}else{
				// The comment action moves to BtnNO, drawn selected with only the plain tag, while
				// OK stays INVISIBLE and keeps its layout space.
				BtnOK.setVisibility(View.INVISIBLE);
				BtnNO.setVisibility(View.VISIBLE);
				BtnNO.setSelected(true);
				BtnNO.setText("评价订单");
				BtnNO.setTag(this);
			}
			break;
		default:
			BtnOK.setVisibility(View.INVISIBLE);
			BtnNO.setVisibility(View.INVISIBLE);
			break;
		}
	}
	
	public String getOrder_user_id() {
		return order_user_id;
	}

	public void setOrder_user_id(String order_user_id) {
		this.order_user_id = order_user_id;
	}
	
	/**
	 * Read by isCommentByBoss, where only the value 1 counts as commented; 0, 2 or any other
	 * number reads false.
	 */
	private int order_comment_user;			//用户是否评论
	public int getOrder_comment_user() {
		return order_comment_user;
	}
	public boolean isCommentByBoss(){
		return order_comment_user==1;
	}

	public void setOrder_comment_user(int order_comment_user) {
		this.order_comment_user = order_comment_user;
	}
	
	/**
	 * Read by isCommentByArtist, which both button methods use to decide whether a finished order
	 * still shows the comment action. Only the value 1 counts as commented.
	 */
	private int order_comment_member;			//艺人是否评论
	public int getOrder_comment_member() {
		return order_comment_member;
	}
	public boolean isCommentByArtist(){
		return order_comment_member==1;
	}

	public void setOrder_comment_member(int order_comment_member) {
		this.order_comment_member = order_comment_member;
	}
	/**
	 * Not annotated with JsonName; starts as false and changes only through setOpen.
	 */
	private boolean isOpen = false;
	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	public String getOrder_address() {
		return order_address;
	}

	public void setOrder_address(String order_address) {
		this.order_address = order_address;
	}

	public int getUser_gender() {
		return user_gender;
	}

	public void setUser_gender(int user_gender) {
		this.user_gender = user_gender;
	}

	public String getOrder_item() {
		return order_item;
	}

	public void setOrder_item(String order_item) {
		this.order_item = order_item;
	}

	public String getOrder_mark() {
		return order_mark;
	}

	public void setOrder_mark(String order_mark) {
		this.order_mark = order_mark;
	}

	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getNotice_male() {
		return notice_male;
	}

	public void setNotice_male(String notice_male) {
		this.notice_male = notice_male;
	}

	public String getNotice_female() {
		return notice_female;
	}

	public void setNotice_female(String notice_female) {
		this.notice_female = notice_female;
	}

	public String getNotice_work() {
		return notice_work;
	}

	public void setNotice_work(String notice_work) {
		this.notice_work = notice_work;
	}

	public String getOrder_user_image() {
		return order_user_image;
	}

	public void setOrder_user_image(String order_user_image) {
		this.order_user_image = order_user_image;
	}

	public String getOrder_user_name() {
		return order_user_name;
	}

	public void setOrder_user_name(String order_user_name) {
		this.order_user_name = order_user_name;
	}

	public String getOrder_phone() {
		return order_phone;
	}

	public void setOrder_phone(String order_phone) {
		this.order_phone = order_phone;
	}

	public String getUser_focus_num() {
		return user_focus_num;
	}

	public void setUser_focus_num(String user_focus_num) {
		this.user_focus_num = user_focus_num;
	}

	public String getNotice_id() {
		return notice_id;
	}

	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}

	public int getUser_work() {
		return user_work;
	}

	public void setUser_work(int user_work) {
		this.user_work = user_work;
	}

	public String getUser_age() {
		return user_age;
	}

	public void setUser_age(String user_age) {
		this.user_age = user_age;
	}

	public String getUser_height() {
		return user_height;
	}

	public void setUser_height(String user_height) {
		this.user_height = user_height;
	}

	public String getUser_weight() {
		return user_weight;
	}

	public void setUser_weight(String user_weight) {
		this.user_weight = user_weight;
	}

	public int getUser_artist_status() {
		return user_artist_status;
	}

	public void setUser_artist_status(int user_artist_status) {
		this.user_artist_status = user_artist_status;
	}

	public String getUser_worktext() {
		return user_worktext;
	}

	public void setUser_worktext(String user_worktext) {
		this.user_worktext = user_worktext;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
	
	
}

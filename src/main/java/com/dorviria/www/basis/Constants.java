package com.dorviria.www.basis;

import android.os.Environment;

/**
 * 全局常量：接口地址、下载地址、本地目录。
 * <p>
 * 接口根地址取系统属性 dorviria.api（以 "/" 结尾），没有设置时为 http://127.0.0.1:8080/。
 * 每个接口都是 IP + "控制器/方法"，以 POST 请求。
 */
public class Constants {

	/**
	 * 接口根地址，以 "/" 结尾；来自系统属性 dorviria.api。
	 */
	public static final String IP = System.getProperty("dorviria.api", "http://127.0.0.1:8080/");

	/**
	 * 静态文件（APK、约我图片）的根地址，以 "/" 结尾；与接口同一个站点。
	 */
	public static final String DOWN_APK_IP = IP;

	/**
	 * 本地文件目录，以 "/" 结尾：下载的 APK、选取的图片、城市缓存。
	 */
	public static final String DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/dorviria/";

	/**
	 * 临时文件目录（拍照临时文件、聊天头像）。
	 */
	public static final String DIR_TEMP = DIR + "temp/";

	/** save my "约我" card */
	public static final String URL_ABOUT_ASK_ADD = IP + "Ask/add";

	/** create an appointment order from a "约我" card */
	public static final String URL_ABOUT_ASK_ORDER = IP + "Ask/order";

	/** delete my "约我" card images */
	public static final String URL_ABOUT_IMAGE_DEL = IP + "Ask/image_del";

	/** upload "约我" card images (multipart) */
	public static final String URL_ABOUT_IMAGE_UP = IP + "Ask/image_up";

	/** order + notice detail for a job (by order_id) */
	public static final String URL_ABOUT_NOTICE_INFO = IP + "Order/notice_info";

	/** delete a withdrawal account */
	public static final String URL_ACCOUNT_DELETE = IP + "Wallet/bank_delete";

	/** activity (contest) description */
	public static final String URL_ACTIVITY_INFOR = IP + "Activity/info";

	/** age-range filter list */
	public static final String URL_ACTOR_AGE = IP + "System/get_ages";

	/** follow a user */
	public static final String URL_ACTOR_CARE = IP + "User/care";

	/** unfollow a user */
	public static final String URL_ACTOR_CARE_CANCEL = IP + "User/care_cancel";

	/** delete a post */
	public static final String URL_ACTOR_DYNA_DELETE = IP + "Board/delete";

	/** artist average ratings */
	public static final String URL_ACTOR_SCORE = IP + "Artist/score";

	/** rename an album */
	public static final String URL_ADD_ALBUM_EDIT = IP + "Album/edit_album";

	/** create an album */
	public static final String URL_ADD_PHOTO = IP + "Album/add_album";

	/** delete an album */
	public static final String URL_ALBUM_DELETE = IP + "Album/del_album";

	/** Alipay notify_url for orders (server callback) */
	public static final String URL_ALIPAY_NOTIFY_ORDER = IP + "Pay/alipay_notify_order";

	/** Alipay notify_url for rewards (server callback) */
	public static final String URL_ALIPAY_NOTIFY_REWARD = IP + "Pay/alipay_notify_reward";

	/** artist certification photos (multipart) */
	public static final String URL_APPROVE_ARTIST = IP + "Artist/approve";

	/** submit artist profession data (step 1) */
	public static final String URL_ARTIST_CERTIFICATION = IP + "Artist/certification";

	/** load stored profession data (step 1) */
	public static final String URL_ARTIST_ONE = IP + "Artist/step_one";

	/** load stored ID data (step 2) */
	public static final String URL_ARTIST_TWO = IP + "Artist/step_two";

	/** load my "约我" card */
	public static final String URL_ASK_DISPALY = IP + "Ask/display";

	/** first profile after registration */
	public static final String URL_BASIC_INFO = IP + "User/basic_info";

	/** comments of a post */
	public static final String URL_BOARD_COMMENT_LIST = IP + "Board/comment_list";

	/** one post (DynamicsItemBean) */
	public static final String URL_BOARD_FIND = IP + "Board/find";

	/** likers of a post */
	public static final String URL_BOARD_PRAISE_LIST = IP + "Board/praise_list";

	/** unlike an artist */
	public static final String URL_CANCELLIKE = IP + "Artist/praise_cancel";

	/** real-name/ID certification (multipart, step 2) */
	public static final String URL_CARD_TWO = IP + "Artist/card_two";

	/** comment on an artist page */
	public static final String URL_CONMENT = IP + "Artist/comment";

	/** create a live room */
	public static final String URL_CREATE_LIVE = IP + "Live/create";

	/** comment on / reply to a post */
	public static final String URL_DYNAMICS_COMMENT = IP + "Board/comment";

	/** publish a post with images (multipart) */
	public static final String URL_DYNAMICS_PUBLISH = IP + "Board/publish";

	/** like a post */
	public static final String URL_DYNAMICS_STAR = IP + "Board/praise";

	/** unlike a post */
	public static final String URL_DYNAMICS_STAR_CANCEL = IP + "Board/praise_cancel";

	/** entertainment articles by category */
	public static final String URL_FIND_CONTENT = IP + "System/find_content";

	/** notice detail */
	public static final String URL_FIND_NOTICE_DETAILS = IP + "Notice/detail";

	/** contact list */
	public static final String URL_FRIEND_LIST = IP + "User/friend_list";

	/** like an artist */
	public static final String URL_GETLIKE = IP + "Artist/praise";

	/** profession/category list */
	public static final String URL_GET_ARTIST = IP + "Artist/get_artist";

	/** work-type list */
	public static final String URL_GET_ARTIST_JOBS = IP + "System/get_jobs";

	/** follow lists (type 1/2) */
	public static final String URL_GET_ATTENTION = IP + "User/get_attention";

	/** unfollow from the follow list */
	public static final String URL_GET_ATTENTION_DEL = IP + "User/attention_del";

	/** post lists (friends / an artist) */
	public static final String URL_GET_DYNAMICS_LIST = IP + "Board/board_list";

	/** same-city notice list */
	public static final String URL_GET_FIND_NOTICE = IP + "Notice/notice_list";

	/** height-range filter list */
	public static final String URL_GET_HEIGHT_LIST = IP + "System/get_heights";

	/** anchor live state */
	public static final String URL_GET_LIVESTATE = IP + "Live/state";

	/** city lookup by name */
	public static final String URL_GET_LOCATION_BY_CITYNAME = IP + "System/get_city_by_name";

	/** notice category list */
	public static final String URL_GET_NOTICE_TYPE = IP + "System/notice_type";

	/** artist rates the employer */
	public static final String URL_GET_ORDER_COMMENT = IP + "Order/comment_user";

	/** user profile with viewer relations (artist page) / own balance */
	public static final String URL_GET_USERINFO = IP + "User/get_userinfo";

	/** identity card upload (multipart) */
	public static final String URL_GET_USER_CARD = IP + "Artist/id_card";

	/** bind e-mail with code */
	public static final String URL_GET_USER_EMAIL_APPROVE = IP + "User/bind_email";

	/** send e-mail code */
	public static final String URL_GET_USER_EMAIL_VERIFY = IP + "User/email_code";

	/** NetEase IM/live account of the user */
	public static final String URL_GET_USER_INFO = IP + "Live/get_user_info";

	/** bind phone with code */
	public static final String URL_GET_USER_PHONE_APPROVE = IP + "User/bind_phone";

	/** send phone code (certification) */
	public static final String URL_GET_USER_PHONE_VERIFY = IP + "User/phone_code";

	/** my album list */
	public static final String URL_GET_USER_PHOTO = IP + "Album/album_list";

	/** photos of an album / an artist */
	public static final String URL_GET_USER_PHOTO_IMAGE = IP + "Album/image_list";

	/** change phone number */
	public static final String URL_GET_USER_RE_MOBILE = IP + "User/change_mobile";

	/** home artist grid */
	public static final String URL_HOME_ARTIST_LIST = IP + "Artist/home_list";

	/** live anchors list */
	public static final String URL_HOME_HOT_LIST = IP + "Live/hot_list";

	/** home "new artists" strip */
	public static final String URL_HOME_NEW_LIST = IP + "Artist/new_list";

	/** comment on a photo */
	public static final String URL_IMAGE_REWARD_COMMENT = IP + "Reward/image_comment";

	/** photo comments */
	public static final String URL_IMAGE_REWARD_COMMENT_LIST = IP + "Reward/image_comment_list";

	/** photo reward ranking + comments + counters */
	public static final String URL_IMAGE_REWARD_LIST = IP + "Reward/image_reward_list";

	/** photo likers */
	public static final String URL_IMAGE_REWARD_PRAISE = IP + "Reward/image_praise_list";

	/** upload album photos (multipart) */
	public static final String URL_IMAGE_UP = IP + "Album/image_upload";

	/** activity registration form data + state */
	public static final String URL_INFO = IP + "Activity/reg_info";

	/** third-party (Weibo/WeChat) login */
	public static final String URL_LOGIN = IP + "User/third_login";

	/** end a live room */
	public static final String URL_LOGOUT_CHARTROOM = IP + "Live/logout_chatroom";

	/** wallet log + balance */
	public static final String URL_MY_WALLET = IP + "Wallet/bill_list";

	/** nearby / filtered / searched artists */
	public static final String URL_NEAR_ARTIST_LIST = IP + "Artist/near_list";

	/** remove a notice favourite */
	public static final String URL_NOTICE_COLLECT_DELETE = IP + "Notice/collect_del";

	/** my notice favourites */
	public static final String URL_NOTICE_COLLECT_LIST = IP + "Notice/collect_list";

	/** comment on a notice */
	public static final String URL_NOTICE_COMMENT = IP + "Notice/comment";

	/** notice comments */
	public static final String URL_NOTICE_COMMENT_LIST = IP + "Notice/comment_list";

	/** sign up for a notice */
	public static final String URL_NOTICE_DETAILS_APPLY = IP + "Notice/apply";

	/** add a notice favourite */
	public static final String URL_NOTICE_DETAILS_COLLECT = IP + "Notice/collect";

	/** sign-ups of a notice / my sign-ups */
	public static final String URL_NOTICE_DETAIL_APPLY_LIST = IP + "Notice/apply_list";

	/** edit a notice */
	public static final String URL_NOTICE_EDIT = IP + "Notice/edit";

	/** close a notice */
	public static final String URL_NOTICE_FINISH = IP + "Notice/finish";

	/** price-range filter list */
	public static final String URL_NOTICE_PRICE_FILTER = IP + "System/price_filter";

	/** publish a notice */
	public static final String URL_NOTICE_PUBLISH = IP + "Notice/publish";

	/** refund a refused order */
	public static final String URL_ORDER_BACK = IP + "Order/refund";

	/** refund request with reason */
	public static final String URL_ORDER_BACK_TWO = IP + "Order/refund_apply";

	/** cancel an order */
	public static final String URL_ORDER_CANCEL = IP + "Order/cancel";

	/** employer rates the artist */
	public static final String URL_ORDER_COMMENT_ARTIST = IP + "Order/comment_artist";

	/** delete an order */
	public static final String URL_ORDER_DELETE = IP + "Order/delete";

	/** order detail */
	public static final String URL_ORDER_DETAILS = IP + "Order/detail";

	/** pre-order summary from a sign-up */
	public static final String URL_ORDER_INFO = IP + "Order/info";

	/** my orders */
	public static final String URL_ORDER_LIST = IP + "Order/order_list";

	/** create a 模豆 recharge order */
	public static final String URL_ORDER_MODOU = IP + "Order/modou";

	/** pay an order (balance or start third-party) */
	public static final String URL_ORDER_PAY = IP + "Order/pay";

	/** UnionPay tn for an order */
	public static final String URL_ORDER_PAY_UNION = IP + "Order/pay_union";

	/** WeChat prepay for an order */
	public static final String URL_ORDER_PAY_WEIXIN = IP + "Order/pay_weixin";

	/** book an artist directly */
	public static final String URL_ORDER_RESERVCE = IP + "Order/reserve";

	/** confirm the order was performed */
	public static final String URL_ORDER_SHOW = IP + "Order/show";

	/** create an order from a notice sign-up */
	public static final String URL_ORDER_SUBMIT = IP + "Order/submit";

	/** create a membership order */
	public static final String URL_ORDER_VIP = IP + "Order/vip";

	/** delete album photos */
	public static final String URL_PHOTO_DELETE = IP + "Album/image_delete";

	/** likes I received */
	public static final String URL_PRAISE_LIST = IP + "User/praise_list";

	/** register for an activity */
	public static final String URL_REGISTRATION = IP + "Activity/registration";

	/** submit a report */
	public static final String URL_REPORT = IP + "System/report";

	/** report reason list */
	public static final String URL_REPORT_TYPE = IP + "System/report_type";

	/** create a reward / pay a curious photo */
	public static final String URL_REWAED_PAY = IP + "Reward/pay";

	/** rewards given / received */
	public static final String URL_REWARD_MYREWAR = IP + "Reward/my_reward";

	/** WeChat prepay for a reward */
	public static final String URL_REWARD_PAY_WEIXIN = IP + "Reward/pay_weixin";

	/** reward ranking of the user */
	public static final String URL_REWARD_RANK = IP + "Reward/rank";

	/** thank a reward giver */
	public static final String URL_REWARD_THANKS = IP + "Reward/thanks";

	/** withdraw reward money */
	public static final String URL_REWARD_WITHDRAW = IP + "Reward/withdraw";

	/** send a live gift (raw POST) */
	public static final String URL_SEND_GIFT = IP + "Live/send_gift";

	/** share web-page prefix ("约我"); the id is appended */
	public static final String URL_SHARE_ABOUT = IP + "Share/about?id=";

	/** share web-page prefix (activity); the id is appended */
	public static final String URL_SHARE_ACTIVITY = IP + "Share/activity?id=";

	/** share web-page prefix (artist); the id is appended */
	public static final String URL_SHARE_ACTOR = IP + "Share/actor?id=";

	/** share web-page prefix (post); the id is appended */
	public static final String URL_SHARE_FORWARD = IP + "Share/forward?id=";

	/** share web-page prefix (notice); the id is appended */
	public static final String URL_SHARE_NOTICE = IP + "Share/notice?id=";

	/** share web-page prefix (reward post); the id is appended */
	public static final String URL_SHARE_REWARD = IP + "Share/reward?id=";

	/** count a post share */
	public static final String URL_SHARE_WEIXIN = IP + "Board/share";

	/** public square post list */
	public static final String URL_SQUARE_BOARD = IP + "Board/square_list";

	/** square post detail */
	public static final String URL_SQUARE_BOARD_FIND = IP + "Board/square_find";

	/** about-us texts */
	public static final String URL_SYSTEM_ABOUTUS = IP + "System/about_us";

	/** submit feedback */
	public static final String URL_SYSTEM_FEEDBACK = IP + "System/feedback";

	/** show/hide real name */
	public static final String URL_SYSTEM_PRIVACY = IP + "System/privacy";

	/** bind a phone after third-party login */
	public static final String URL_THIRD_BIIND_LOGIN = IP + "User/third_bind_mobile";

	/** upload own profile background (multipart) */
	public static final String URL_TOPPIC_CUSTOM = IP + "User/upload_background";

	/** preset profile backgrounds */
	public static final String URL_TOPPIC_LIST = IP + "User/background_list";

	/** choose a preset background */
	public static final String URL_TOPPIC_SET = IP + "User/set_background";

	/** membership / 模豆 plans + balance */
	public static final String URL_TYPE_VIP = IP + "System/vip_type";

	/** change password */
	public static final String URL_UPDATE_PASSWARD = IP + "User/update_password";

	/** store the user position */
	public static final String URL_UPLOAD_LOCATION = IP + "User/upload_location";

	/** bind Weibo/WeChat to the account */
	public static final String URL_USER_BINED_THIRD = IP + "User/bind_third";

	/** clothing-size list */
	public static final String URL_USER_CLOTHES_CODE = IP + "System/clothes_code";

	/** like a photo */
	public static final String URL_USER_IMAGE_PRAISE = IP + "Album/image_praise";

	/** unlike a photo */
	public static final String URL_USER_IMAGE_PRAISE_DEL = IP + "Album/image_praise_del";

	/** public profile of another user (NearActorItemBean) */
	public static final String URL_USER_INFO = IP + "User/info";

	/** mark the user as registered in JPush/JMessage */
	public static final String URL_USER_IS_JPUSH = IP + "User/is_jpush";

	/** ratings received / given */
	public static final String URL_USER_MYCOMMENT = IP + "User/my_comment";

	/** artist job lists (hired / ordered) */
	public static final String URL_USER_MYJOB = IP + "Notice/my_job";

	/** artist accepts / declines a job */
	public static final String URL_USER_MYJOB_CONFIRM = IP + "Notice/my_job_confirm";

	/** update one profile field / signature */
	public static final String URL_USER_SAVE_INFO = IP + "User/save_info";

	/** badge flags */
	public static final String URL_USER_UNREAD = IP + "User/unread";

	/** store the user position */
	public static final String URL_USER_UPDATE_USER_XY = IP + "User/update_xy";

	/** upload avatar (multipart) */
	public static final String URL_USER_UPLOAD_PHOTO = IP + "User/upload_photo";

	/** vote for a contestant */
	public static final String URL_VOTE = IP + "Activity/vote";

	/** contestant list / ranking */
	public static final String URL_VOTE_LIST = IP + "Activity/vote_list";

	/** search contestants */
	public static final String URL_VOTE_SEARCH = IP + "Activity/vote_search";

	/** add a withdrawal account */
	public static final String URL_WALLET_ADD = IP + "Wallet/bank_add";

	/** withdrawal accounts */
	public static final String URL_WALLET_BANK_LIST = IP + "Wallet/bank_list";

	/** withdraw balance */
	public static final String URL_WALLET_WITHDRAW = IP + "Wallet/withdraw";

	/** convert live coins to balance */
	public static final String URL_WITHDRAW = IP + "Live/withdraw";

}

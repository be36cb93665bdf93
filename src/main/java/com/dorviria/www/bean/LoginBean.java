/*
 * Holds the signed-in user's profile and keeps one shared copy of it for the whole process, stored
 * as a Serializable object in the file at FILE_CACHE. getInstance loads that copy from the file on
 * first use, and save writes it back while also setting it as BasisApp.mUserBean. logout clears
 * the in-memory copy, the preference login flag, the stored password, IM and push state, and the
 * file. The check methods read the cert, artist and VIP status fields and return a boolean at
 * once. On a negative result they may also show a dialog or start an activity with the caller's
 * requestCode, so follow-up results arrive later in the caller's onActivityResult.
 */
package com.dorviria.www.bean;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.demo.tools.NativeImageLoader;

import com.belvebex.library.basis.gadget.FileSaveHandler;
import com.belvebex.library.json.annotation.JsonName;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.me.approve.ApproveBaseActivity;
import com.dorviria.www.me.approve.IdentityActivity;
import com.dorviria.www.me.approve.ProfessionActivity;
import com.dorviria.www.me.member.MemberPriceActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.view.CustomDialog;
import com.my.utils.MySharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 登录信息，存储在本地，单例模式
 */
public class LoginBean extends BasisBean implements Serializable, Cloneable {
    /**
     * Java serialization version id for this Serializable class; changing it makes objects
     * serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * These endpoints are built by plain concatenation, so Constants.IP must already end with
     * whatever separator the path needs.
     */
    public static final String URL_REGISTER = Constants.IP + "User/register";
    public static final String URL_FORGET = Constants.IP + "User/forget";
    public static final String URL = Constants.IP + "User/login";

    private String act;
    private String reg;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getReg() {
        return reg;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    private String act_id;
    @JsonName("user_gift_money")
    private double userGiftMoney;
    @JsonName("user_total_money")
    private double userTotalMoney;
    @JsonName("user_surplus_money")
    private double userSurplusMoney;
    /**
     * Expected to hold one of the CERT_STATUS_* values 1 to 4; checkCertStatus treats any other
     * value, including the default 0, as not certified and shows nothing.
     */
    @JsonName("user_cert_status")
    private int userCertStatus;
    @JsonName("user_cert_sign")
    private String userCertSign;
    @JsonName("user_cert_pass_sign")
    private String userCertPassSign;
    /**
     * Compared in checkIsVIPExpired against System.currentTimeMillis() / 1000, so this expiry is
     * in whole seconds since the epoch, not milliseconds.
     */
    @JsonName("user_vip_expire_time")
    private long userVipExpireTime;
    private String user_id;
    private String user_usgr_id;
    private String user_username;
    private String user_surename; // 姓名
    private String user_syci_str;
    private String user_syci_id;
    /**
     * Expected to be SEX_MAN (1) or SEX_WOMEN (2); getSextStrByGender turns any other number into
     * "未知".
     */
    private int user_gender;
    private String user_image;
    private String user_phone;
    private String user_email;
    private String user_qqlogin;
    private String user_weixin;
    private String user_weibo;
    private String user_app_login;
    private String user_work;
    private String user_work_name;
    private String user_tag;
    private int user_age;
    private String artist_type;
    private int user_height;
    private int user_weight;
    private int user_leg_length;
    private String user_three_m;
    private int user_shoescode; // 鞋码
    @JsonName("user_clothescode")
    private String clothescode; // 服装码
    private String user_equipment; // 装备
    private String user_chinese_level;
    @JsonName("user_note")
    private String userNote;
    @JsonName("user_cert_name")
    private String userCertName;
    @JsonName("is_care")
    private String isCare;
    @JsonName("user_is_v")
    private int isV;
    @JsonName("user_is_reward")
    private int isReward;
    @JsonName("user_syci_name")
    private String userSyciName;
    @JsonName("user_signature")
    private String userSignature;
    @JsonName("user_reward_money")
    private double userRewardMoney;
    @JsonName("user_bean")
    private String user_bean;
    @JsonName("user_cert_tag")
    private int userCertTag;
    private int user_shoulder;
    private int user_weigh;
    @JsonName("user_is_vip")
    private int userIsVip;
    @JsonName("user_background")
    private String userBackground;

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getUserCertPassSign() {
        return userCertPassSign;
    }

    public String getUser_bean() {
        return user_bean;
    }

    public void setUser_bean(String user_bean) {
        this.user_bean = user_bean;
    }

    public void setUserCertPassSign(String userCertPassSign) {
        this.userCertPassSign = userCertPassSign;
    }

    public String getUserCertSign() {
        return userCertSign;
    }

    public void setUserCertSign(String userCertSign) {
        this.userCertSign = userCertSign;
    }

    public long getUserVipExpireTime() {
        return userVipExpireTime;
    }

    public void setUserVipExpireTime(long userVipExpireTime) {
        this.userVipExpireTime = userVipExpireTime;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_usgr_id() {
        return user_usgr_id;
    }

    public void setUser_usgr_id(String user_usgr_id) {
        this.user_usgr_id = user_usgr_id;
    }

    public String getUser_username() {
        return user_username;
    }

    public void setUser_username(String user_username) {
        this.user_username = user_username;
    }

    public String getUser_surename() {
        return user_surename;
    }

    public void setUser_surename(String user_surename) {
        this.user_surename = user_surename;
    }

    public String getUser_syci_str() {
        return user_syci_str;
    }

    public void setUser_syci_str(String user_syci_str) {
        this.user_syci_str = user_syci_str;
    }

    public String getUser_syci_id() {
        return user_syci_id;
    }

    public void setUser_syci_id(String user_syci_id) {
        this.user_syci_id = user_syci_id;
    }

    public int getUser_gender() {
        return user_gender;
    }

    /**
     * Derived from user_gender on every call: 1 gives "男", 2 gives "女", and the default 0 or any
     * other value gives "未知".
     */
    public String getUserSex() {
        return getSextStrByGender(user_gender);
    }

    public void setUser_gender(int user_gender) {
        this.user_gender = user_gender;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_add_time() {
        return user_add_time;
    }

    public void setUser_add_time(String user_add_time) {
        this.user_add_time = user_add_time;
    }

    public String getUser_login_time() {
        return user_login_time;
    }

    public void setUser_login_time(String user_login_time) {
        this.user_login_time = user_login_time;
    }

    public String getUser_login_ip() {
        return user_login_ip;
    }

    public void setUser_login_ip(String user_login_ip) {
        this.user_login_ip = user_login_ip;
    }

    public String getUser_login_error() {
        return user_login_error;
    }

    public void setUser_login_error(String user_login_error) {
        this.user_login_error = user_login_error;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getUser_is_system() {
        return user_is_system;
    }

    public void setUser_is_system(String user_is_system) {
        this.user_is_system = user_is_system;
    }

    public String getUser_qqlogin() {
        return user_qqlogin;
    }

    public void setUser_qqlogin(String user_qqlogin) {
        this.user_qqlogin = user_qqlogin;
    }

    public String getUser_weixin() {
        return user_weixin;
    }

    public void setUser_weixin(String user_weixin) {
        this.user_weixin = user_weixin;
    }

    public String getUser_weibo() {
        return user_weibo;
    }

    public void setUser_weibo(String user_weibo) {
        this.user_weibo = user_weibo;
    }

    public String getUser_app_login() {
        return user_app_login;
    }

    public void setUser_app_login(String user_app_login) {
        this.user_app_login = user_app_login;
    }

    /**
     * Never returns null: a null or empty user_work is returned as "", so callers can append or
     * display it directly.
     */
    public String getUser_work() {
        return TextUtils.isEmpty(user_work) ? "" : user_work;
    }

    public void setUser_work(String user_work) {
        this.user_work = user_work;
    }

    public String getUser_tag() {
        return user_tag;
    }

    public void setUser_tag(String user_tag) {
        this.user_tag = user_tag;
    }

    public int getUser_age() {
        return user_age;
    }

    public void setUser_age(int user_age) {
        this.user_age = user_age;
    }

    public String getArtist_type() {
        return artist_type;
    }

    public void setArtist_type(String artist_type) {
        this.artist_type = artist_type;
    }

    public int getUser_height() {
        return user_height;
    }

    public void setUser_height(int user_height) {
        this.user_height = user_height;
    }

    public int getUser_weight() {
        return user_weight;
    }

    public void setUser_weight(int user_weight) {
        this.user_weight = user_weight;
    }

    public int getUser_leg_length() {
        return user_leg_length;
    }

    public void setUser_leg_length(int user_leg_length) {
        this.user_leg_length = user_leg_length;
    }

    public String getUser_three_m() {
        return user_three_m;
    }

    public void setUser_three_m(String user_three_m) {
        this.user_three_m = user_three_m;
    }

    public int getUser_shoescode() {
        return user_shoescode;
    }

    public void setUser_shoescode(int user_shoescode) {
        this.user_shoescode = user_shoescode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getUser_focus_num() {
        return user_focus_num;
    }

    public void setUser_focus_num(int user_focus_num) {
        this.user_focus_num = user_focus_num;
    }

    public int getUser_myfocus_num() {
        return user_myfocus_num;
    }

    public void setUser_myfocus_num(int user_myfocus_num) {
        this.user_myfocus_num = user_myfocus_num;
    }

    public int getUser_praise_num() {
        return user_praise_num;
    }

    public void setUser_praise_num(int user_praise_num) {
        this.user_praise_num = user_praise_num;
    }

    /**
     * These account fields are only stored and returned as strings here; no method of this class
     * reads them.
     */
    private String user_add_time;
    private String user_login_time;
    private String user_login_ip;
    private String user_login_error;
    private String user_status;
    private String user_is_system;

    public static final String URL_USER_INFO = Constants.IP + "User/info";

    // 登录状态类型
    public static final int LOGIN_TYPE_MOBILE = 1;
    public static final int LOGIN_TYPE_QQ = 2;
    public static final int LOGIN_TYPE_WEIXIN = 3;
    public static final int LOGIN_TYPE_WEIBO = 4;

    // 性别
    public static final int SEX_MAN = 1;// 男
    /**
     * getSextStrByGender and getSextIntFromStr use the literal numbers 1 and 2, so changing these
     * values alone would put them out of step with those methods.
     */
    public static final int SEX_WOMEN = 2;// 女

    // VIP标识
    public static final int VIP_NO = 0;
    public static final int VIP_YES = 1;

    public static final int ARTIST_STATUS_YES = 1;
    public static final int ARTIST_STATUS_NO = 2;
    public static final int ARTIST_STATUS_CERTING = 3;
    public static final int ARTIST_STATUS_REFUSE = 4;

    public static final int CERT_ONE_NO = 2;
    public static final int CERT_ONE_YES = 1;
    public static final int CERT_TWO_NO = 2;
    public static final int CERT_TWO_YES = 1;

    // 实名认证状态 1=认证通过，2未认证，3审核中，4认证失败
    public static final int CERT_STATUS_CERTED = 1;// 认证通过
    /**
     * CERT_STATUS_CERTED is the only status for which checkCertStatus and isCertify return true.
     */
    public static final int CERT_STATUS_UNCERT = 2;// 未认证
    public static final int CERT_STATUS_CERTING = 3;// 审核中
    public static final int CERT_STATUS_REFUSE = 4;// 认证失败

    public static final String JM_PASSWORD = "JM_PASSWORD_PLACEHOLDER"; // 极光jm密码
    /**
     * Prepended to user_id by getJMUser to build the IM user name.
     */
    public static final String JM_PREFIX = "momo_"; // 极光号码前缀

    /**
     * The only file read by getFromCache, written by both save methods and removed by delete, so
     * all cached login state lives at this one path.
     */
    public static final String FILE_CACHE = BasisApp.DIR_PATH_USER + "login";
    /**
     * Null until getInstance finds a cached file or a save call runs. logout sets it back to null,
     * and the two save methods replace it with the saved instance.
     */
    private static LoginBean sLoginBean; // 单例的login

    private int user_focus_num;// int	用户被关注的人数
    /**
     * Expected to hold one of the ARTIST_STATUS_* values; checkIsArtistCerted returns false
     * without any dialog for other values, such as the default 0.
     */
    private int user_artist_status;// 艺人认证状态

    private int user_myfocus_num; // int 用户关注的人数
    private int user_praise_num; // int 被点赞的次数
    private String mobileNo; // 手机号码：校验 注册 忘记密码

    public String getUser_equipment() {
        return user_equipment;
    }

    public void setUser_equipment(String user_equipment) {
        this.user_equipment = user_equipment;
    }

    public String getUser_chinese_level() {
        return user_chinese_level;
    }

    public void setUser_chinese_level(String user_chinese_level) {
        this.user_chinese_level = user_chinese_level;
    }

    /**
     * Like getUser_work, maps null or empty to "" so the getter never returns null.
     */
    public String getClothescode() {
        return TextUtils.isEmpty(clothescode) ? "" : clothescode;
    }

    public void setClothescode(String clothescode) {
        this.clothescode = clothescode;
    }

    public String getUserSyciName() {
        return userSyciName;
    }

    public void setUserSyciName(String userSyciName) {
        this.userSyciName = userSyciName;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public int getUserCertStatus() {
        return userCertStatus;
    }

    public void setUserCertStatus(int userCertStatus) {
        this.userCertStatus = userCertStatus;
    }

    public int getUserCertTag() {
        return userCertTag;
    }

    public void setUserCertTag(int userCertTag) {
        this.userCertTag = userCertTag;
    }


    public String getUserCertName() {
        return userCertName;
    }

    public void setUserCertName(String userCertName) {
        this.userCertName = userCertName;
    }

    public String getIsCare() {
        return isCare;
    }

    public void setIsCare(String isCare) {
        this.isCare = isCare;
    }

    public int getUser_shoulder() {
        return user_shoulder;
    }

    public void setUser_shoulder(int user_shoulder) {
        this.user_shoulder = user_shoulder;
    }

    public int getUser_weigh() {
        return user_weigh;
    }

    public void setUser_weigh(int user_weigh) {
        this.user_weigh = user_weigh;
    }

    public double getUserTotalMoney() {
        return userTotalMoney;
    }

    public void setUserTotalMoney(double userTotalMoney) {
        this.userTotalMoney = userTotalMoney;
    }

    public double getUserSurplusMoney() {
        return userSurplusMoney;
    }

    public void setUserSurplusMoney(double userSurplusMoney) {
        this.userSurplusMoney = userSurplusMoney;
    }

    public double getUserGiftMoney() {
        return userGiftMoney;
    }

    public void setUserGiftMoney(double userGiftMoney) {
        this.userGiftMoney = userGiftMoney;
    }

    public int getUser_artist_status() {
        return user_artist_status;
    }

    public void setUser_artist_status(int user_artist_status) {
        this.user_artist_status = user_artist_status;
    }

    /**
     * True only for status 1. Unlike checkCertStatus, it never shows a dialog, so it suits silent
     * checks such as choosing what to display.
     */
    public boolean isCertify() {
        return userCertStatus == CERT_STATUS_CERTED;
    }

    public boolean isArtist() {
        return user_artist_status == ARTIST_STATUS_YES;
    }

    /**
     * 判断是否认证艺人
     */
    public boolean checkIsArtistCerted(final Activity context, final int requestCode) {
        // The builder is created for every call but shown only in branches that set a message; in
        // the other branches it is simply dropped.
        CustomDialog.Builder bulder = new CustomDialog.Builder(context);
        boolean flag = false;
        Intent intent;
        // The cases are the four ARTIST_STATUS_* values; any other value returns false without a
        // dialog.
        switch (user_artist_status) {
            // Returns true. On ProfessionActivity it also shows a toast, since that screen has
            // nothing left to certify.
            case ARTIST_STATUS_YES:
                flag = true;
                if (context instanceof ProfessionActivity) {
                    BasisApp.showToast("您已经认证过职业了！");
                }
                break;

            // Always returns false. Inside an ApproveBaseActivity it opens ProfessionActivity
            // without asking, and on ProfessionActivity itself it does nothing. The
            // ApproveBaseActivity test runs first, so a ProfessionActivity that is also an
            // ApproveBaseActivity takes that branch.
            case ARTIST_STATUS_NO:
                if (context instanceof ApproveBaseActivity) {
                    intent = new Intent(context, ProfessionActivity.class);
                    context.startActivityForResult(intent, requestCode);
                } else if (!(context instanceof ProfessionActivity)) {
                    bulder.setMessage("您未认证成为艺人，是否立即认证?");
                    bulder.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, ProfessionActivity.class);
                            context.startActivityForResult(intent, requestCode);
                        }
                    });
                    bulder.setNegativeButton(R.string.app_cancel, null);
                    bulder.create().show();
                }
                break;
            // The pending notice is shown to every caller, but only ProfessionActivity gets true
            // back. For example, a profile screen gets false plus the dialog, while
            // ProfessionActivity gets the dialog and true.
            case ARTIST_STATUS_CERTING:
                bulder.setMessage("您的艺人认证信息正在审核中，请耐心等待管理员的审核");
                bulder.setPositiveButton(R.string.app_ok, null);
                bulder.create().show();
                flag = context instanceof ProfessionActivity;
                break;
            // Outside ProfessionActivity, it offers re-certification and returns false. On
            // ProfessionActivity, it shows nothing and returns true so that screen can proceed.
            case ARTIST_STATUS_REFUSE:
                if (!(context instanceof ProfessionActivity)) {
                    bulder.setMessage("您的艺人认证信息未通过审核，是否重新认证?");
                    bulder.setPositiveButton("立即认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, ProfessionActivity.class);
                            context.startActivityForResult(intent, requestCode);
                        }
                    });
                    bulder.setNegativeButton(R.string.app_cancel, null);
                    bulder.create().show();
                } else {
                    flag = true;
                }

                break;
        }
        // The value is returned before the user answers any dialog, so a positive click only
        // starts ProfessionActivity for requestCode, and the caller sees the outcome later.
        return flag;
    }

    /**
     * Returns true only for CERT_STATUS_CERTED. Every other listed status returns false after a
     * dialog or a jump to IdentityActivity.toIDCertify, and unlisted values such as 0 return false
     * silently.
     */
    public boolean checkCertStatus(final Activity context, final int requestCode) {
        boolean flag = false;
        CustomDialog.Builder bulder = new CustomDialog.Builder(context);
        switch (userCertStatus) {
            case CERT_STATUS_CERTED:
                flag = true;
                break;
            case CERT_STATUS_CERTING:
                bulder.setMessage("您的身份证信息正在审核中，请耐心等待管理员的审核");
                bulder.setPositiveButton(R.string.app_ok, null);
                bulder.create().show();
                break;
            case CERT_STATUS_UNCERT:
                // Callers that are ApproveBaseActivity screens skip the prompt and go straight to
                // identity certification with the same requestCode.
                if (context instanceof ApproveBaseActivity) {
                    IdentityActivity.toIDCertify(context, requestCode);
                } else {
                    bulder.setMessage("您未提交身份认证信息，是否立即认证?");
                    bulder.setPositiveButton("立即认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IdentityActivity.toIDCertify(context, requestCode);
                        }
                    });
                    bulder.setNegativeButton(R.string.app_cancel, null);
                    bulder.create().show();
                }
                break;
            // Unlike the uncertified case, this prompt is shown whatever type of activity the
            // caller is.
            case CERT_STATUS_REFUSE:
                bulder.setMessage("您的身份认证未通过审核，是否重新认证?");
                bulder.setPositiveButton("立即认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IdentityActivity.toIDCertify(context, requestCode);
                    }
                });
                bulder.setNegativeButton(R.string.app_cancel, null);
                bulder.create().show();
                break;
        }
        return flag;
    }

    /**
     * Only the value 1 maps to true; 0, 2 or any other number reads as false.
     */
    public boolean getUser_show_surename() {
        return user_show_surename == 1;
    }

    public void setUser_show_surename(int user_show_surename) {
        this.user_show_surename = user_show_surename;
    }

    private int user_show_surename; // int	是否显示姓名标识，1时返回true
    @JsonName("user_name")
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    //进入用户聊天界面时候，拼凑用户的极光用户
    public String getJMUser() {
        // Builds the IM account name for this user: with user_id "42" the result is "momo_42", and
        // a null user_id gives "momo_null".
        return JM_PREFIX + user_id;
    }

    /**
     * Only 1 counts as enabled; any other stored number reads as false.
     */
    public boolean getUser_is_jpush() {
        return user_is_jpush == 1;
    }

    public void setUser_is_jpush(int user_is_jpush) {
        this.user_is_jpush = user_is_jpush;
    }

    private int user_is_jpush; // int 是否推送jpush：1可推送，0关闭推送

    public String getUser_work_name() {
        return user_work_name;
    }

    public void setUser_work_name(String user_work_name) {
        this.user_work_name = user_work_name;
    }

    public int getUserIsVip() {
        return userIsVip;
    }

    public void setUserIsVip(int userIsVip) {
        this.userIsVip = userIsVip;
    }

    public int getIsV() {
        return isV;
    }

    public void setIsV(int isV) {
        this.isV = isV;
    }

    public int getIsReward() {
        return isReward;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    /**
     * 检查是否vip：只限于自己
     */
    public boolean checkIsVIP(final Activity activity, final int requestCode, boolean isShow) {
        boolean flag = false;
        switch (userIsVip) {
            case VIP_NO:
                if (isShow) {
                    // Confirming the dialog opens MemberPriceActivity for requestCode. The method
                    // has already returned false by then, so the caller sees any purchase only
                    // through its activity result.
                    DeleteDialog dialog = new DeleteDialog(activity, null, "该功能只限会员使用，想要使用此功能立即成为会员", new DeleteDialog.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            MemberPriceActivity.toActivity(activity, requestCode);
                        }

                    });
                    dialog.show();
                }
                break;
            case VIP_YES:
                // Being flagged as VIP is not enough; the result also depends on userVipExpireTime
                // not having passed.
                flag = checkIsVIPExpired(activity, requestCode, isShow);
                break;
        }
        return flag;
    }

    /**
     * Returns true while the membership is still valid, not when it has expired. With
     * userVipExpireTime 5000 and a current time of 5000 seconds the result is true because of >=;
     * at 5001 seconds it is false and, if isShow is set, the renewal dialog opens.
     */
    public boolean checkIsVIPExpired(final Activity activity, final int requestCode, boolean isShow) {
        boolean flag;
        // Integer division by 1000 turns the millisecond clock into whole seconds so it can be
        // compared with userVipExpireTime.
        long cur = System.currentTimeMillis() / 1000;
        if (userVipExpireTime >= cur) {
            flag = true;
        } else {
            if (isShow) {
                DeleteDialog dialog = new DeleteDialog(activity, null, "您的会员已过期，想要使用此功能立即续费会员", new DeleteDialog.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        MemberPriceActivity.toActivity(activity, requestCode);
                    }

                });
                dialog.show();
            }
            flag = false;
        }
        return flag;
    }

    public int getUser_into_year() {
        return user_into_year;
    }

    public void setUser_into_year(int user_into_year) {
        this.user_into_year = user_into_year;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public double getUserRewardMoney() {
        return userRewardMoney;
    }

    public void setUserRewardMoney(double userRewardMoney) {
        this.userRewardMoney = userRewardMoney;
    }

    public String getUserBackground() {
        return userBackground;
    }

    public void setUserBackground(String userBackground) {
        this.userBackground = userBackground;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    private String user_room_num;

    public String getUser_room_num() {
        return user_room_num;
    }

    public void setUser_room_num(String user_room_num) {
        this.user_room_num = user_room_num;
    }

    public String getUser_vcloudx_id() {
        return user_vcloudx_id;
    }

    public void setUser_vcloudx_id(String user_vcloudx_id) {
        this.user_vcloudx_id = user_vcloudx_id;
    }

    private String user_vcloudx_id;

    public String getIs_video() {
        return is_video;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    public int getVideo_money() {
        return video_money;
    }

    public void setVideo_money(int video_money) {
        this.video_money = video_money;
    }

    private String is_video;
    private int video_money;
    private String rtmpPullUrl;
    private int user_into_year;

    private int is_praise;

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public ArrayList<PraiseBean> getPraise() {
        return praise;
    }

    public void setPraise(ArrayList<PraiseBean> praise) {
        this.praise = praise;
    }

    public ArrayList<ConmentBean> getComment() {
        return comment;
    }

    public void setComment(ArrayList<ConmentBean> comment) {
        this.comment = comment;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getReward_num() {
        return reward_num;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }

    public int getUser_coin() {
        return user_coin;
    }

    public void setUser_coin(int user_coin) {
        this.user_coin = user_coin;
    }

    /**
     * 视频播放相关字段
     */
    private int praise_num;
    private ArrayList<PraiseBean> praise;
    private ArrayList<ConmentBean> comment;
    private int reward;
    private int reward_num;
    private int user_coin;

    public LoginBean() {
    }

    public static String getFileCache() {
        return FILE_CACHE;
    }

    /**
     * 是否已登录：本地登录标记、缓存的用户及其id均存在
     */
    public static boolean isLogin() {
        MySharedPreferences mSp = new MySharedPreferences(BasisApp.sContext);
        // All three must hold. Short-circuiting means the cache file is read only when the
        // preference flag is set, and once getInstance returns non-null, sLoginBean refers to that
        // same object, so reading user_id from it cannot hit a null.
        return mSp.isLogined() && getInstance() != null && !TextUtils.isEmpty(sLoginBean.user_id);
    }

    /**
     * 单例模式获取LoginBean
     */
    public static LoginBean getInstance() {
        // Loads lazily. While no cache file exists, this stays null and every call tries the file
        // again.
        if (sLoginBean == null) {
            sLoginBean = getFromCache();
        }
        return sLoginBean;
    }

    /**
     * 获取用户的id
     */
    public static String getUserId() {
        // Returns null when nothing is cached, while getUserImage returns "" in the same case, so
        // callers must handle the two differently.
        return getInstance() != null ? getInstance().getUser_id() : null;
    }

    public static String getUserImage() {
        return getInstance() != null ? getInstance().getUser_image() : "";
    }

    public static LoginBean getFromCache() {

        // The file content is cast to LoginBean. A null result leaves any existing sLoginBean in
        // place rather than clearing it, so this method alone never logs the user out of memory.
        LoginBean data = (LoginBean) FileSaveHandler.readObject(FILE_CACHE);
        if (data != null)
            sLoginBean = data;
        return data;
    }

    public void save(Context context) {
        // The field is static, so assigning it through this instance replaces the one shared copy
        // for the whole process.
        this.sLoginBean = this;
        // Unlike save(), this variant also records the user id and sets the login flag, which
        // isLogin needs before it will report true.
        MySharedPreferences mSp = new MySharedPreferences(context);
        mSp.putUserID(user_id);
        mSp.putIsLogined(true);
        BasisApp.mUserBean = sLoginBean;
        FileSaveHandler.saveObject(FILE_CACHE, this);
    }

    /**
     * Updates only memory, BasisApp.mUserBean and the file. The preference login flag is left as
     * it was, so after this call alone isLogin stays false unless a prior save(Context) set that
     * flag.
     */
    public void save() {
        this.sLoginBean = this;
        BasisApp.mUserBean = sLoginBean;
        FileSaveHandler.saveObject(FILE_CACHE, this);
    }

    public void changeMobile(Context mContext, String newMobile) {
    }

    /**
     * Removing the file means the next getInstance finds nothing, so isLogin stays false after
     * logout.
     */
    private static void delete() {
        FileSaveHandler.removeObject(FILE_CACHE);
    }

    public static void logout(Context mContext) {
        // The IM user is read before any state is cleared, so the later check can tell whether an
        // IM session exists to log out of.
        UserInfo info = JMessageClient.getMyInfo();
        JPushInterface.clearAllNotifications(mContext);

        NativeImageLoader.getInstance().releaseCache();
        NotificationManager nm = (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels all notifications of the app through the system NotificationManager, in addition
        // to the push notifications cleared above.
        nm.cancelAll();

        // getMyInfo returns null when no IM user is signed in; in that case the logout call is
        // skipped.
        if (info != null) {
            JMessageClient.logout();
        }
        // The in-memory copy, the preference flag and password, the app-level bean and the cache
        // file are all cleared, so no later call to getInstance or isLogin can pick up the old
        // user.
        sLoginBean = null;
        MySharedPreferences mSp = new MySharedPreferences(mContext);
        mSp.putIsLogined(false);
        mSp.clearUserPassword();

        BasisApp.mUserBean = null;
        delete();
    }

    /**
     * Maps "男" to 1 and "女" to 2; any other string, including "未知" from getSextStrByGender, maps
     * to 0. A null argument throws NullPointerException because equals is called on it.
     */
    public static int getSextIntFromStr(String sex) {
        int sext;
        if (sex.equals("男")) {
            sext = SEX_MAN;
        } else if (sex.equals("女")) {
            sext = SEX_WOMEN;
        } else {
            sext = 0;
        }
        return sext;
    }

    /**
     * Inverse of getSextIntFromStr: 1 gives "男", 2 gives "女", and anything else gives "未知", which
     * maps back to 0.
     */
    public static String getSextStrByGender(int gender) {
        String sex;
        switch (gender) {
            case 1:
                sex = "男";
                break;
            case 2:
                sex = "女";
                break;
            default:
                sex = "未知";
        }
        return sex;
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return obj;
    }
}

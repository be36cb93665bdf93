/*
 * Carries one notice record read mostly from JSON, with each annotated field filled from the key
 * named in its JsonName annotation and all fields reached through plain getters and setters. Most
 * values stay as Strings, but a few are int or long and so read as zero when never set. One getter
 * turns a stored int into a boolean. A second group of unannotated time fields is declared after
 * the accessors. The class is Serializable, so field types and the version id affect previously
 * serialized copies.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

public class NoticeItemBean extends BasisBean implements Serializable
{
    /**
     * Keeping this id fixed lets older serialized copies load. Changing it, or changing a field's
     * type such as int to String, makes those copies fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The annotation value, not the Java field name, is the JSON key, so a field can be renamed
     * freely while the key string must stay as it is.
     */
    @JsonName("notice_id")
    private String noticeId;
    @JsonName("notice_name")
    private String noticeName;
    @JsonName("notice_work_start")
    private String noticeWorkStart;
    @JsonName("notice_work_end")
    private String noticeWorkEnd;
    @JsonName("notice_address")
    private String noticeAddress;
    /**
     * Price, the male and female fields and the click count are all Strings, so a value like
     * "1,500" or an empty string is stored as sent and any arithmetic must parse it first.
     */
    @JsonName("notice_price")
    private String noticePrice;
    @JsonName("notice_male")
    private String noticeMale;
    @JsonName("notice_female")
    private String noticeFemale;
    @JsonName("notice_click_num")
    private String noticeClickNum;
    @JsonName("notice_create_time")
    private String noticeCreateTime;
    /**
     * time and addtime carry no JsonName annotation, unlike the fields around them, so nothing
     * here ties them to a particular JSON key.
     */
    private String time;
    private String addtime;
    /**
     * isExpir, and isCollect further down, are Strings despite the is prefix, and their getters
     * return that text unchanged, so callers compare text rather than test a boolean.
     */
    @JsonName("is_expir")
    private String isExpir;
    
    @JsonName("notice_user_id")
    private String noticeUserId;
    @JsonName("notice_syci_str")
    private String noticeSyciStr;
    @JsonName("notice_syci_id")
    private String noticeSyciId;
    @JsonName("notice_type")
    private String noticeType;
    @JsonName("notice_content")
    private String noticeContent;
    @JsonName("notice_sign_end")
    private String noticeSignEnd;
    @JsonName("notice_work")
    private String noticeWork;
    @JsonName("notice_status")
    private String noticeStatus;
    @JsonName("member_id")
    private String memberId;
    /**
     * As a primitive int this defaults to 0, so a notice whose num was never set cannot be told
     * apart from one whose num is really 0.
     */
    @JsonName("notice_num")
    private int noticeNum;
    @JsonName("user_username")
    private String userUsername;
    @JsonName("user_surename")
    private String userSurename;
    @JsonName("user_image")
    private String userImage;
    @JsonName("user_show_surename")
    private String userShowSurename;
    @JsonName("notice_type_name")
    private String noticeTypeName;
    @JsonName("user_name")
    private String userName;
    @JsonName("is_collect")
    private String isCollect;
    @JsonName("usnofa_id")
    private String usnofaId;
    /**
     * noticeIsTop is a plain int with an int getter, unlike isDiscussion below, so callers see the
     * raw stored number.
     */
    @JsonName("notice_is_top")
    private int noticeIsTop;
    /**
     * Held as a 64-bit long rather than a String, so its getter returns a number that can be
     * compared directly and defaults to 0.
     */
    @JsonName("notice_discussion")
    private long noticeDiscussion;
    @JsonName("is_discussion")
    private int isDiscussion; // 开通剧组字段 1 是 0 否
    /**
     * This field has no annotation and an underscore name, which yields the accessors
     * getUser_focus_num and setUser_focus_num instead of camel-case ones.
     */
    private int user_focus_num; //用户粉丝数量
    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public String getNoticeWorkStart() {
        return noticeWorkStart;
    }

    public void setNoticeWorkStart(String noticeWorkStart) {
        this.noticeWorkStart = noticeWorkStart;
    }

    public String getNoticeWorkEnd() {
        return noticeWorkEnd;
    }

    public void setNoticeWorkEnd(String noticeWorkEnd) {
        this.noticeWorkEnd = noticeWorkEnd;
    }

    public String getNoticeAddress() {
        return noticeAddress;
    }

    public void setNoticeAddress(String noticeAddress) {
        this.noticeAddress = noticeAddress;
    }

    public String getNoticePrice() {
        return noticePrice;
    }

    public void setNoticePrice(String noticePrice) {
        this.noticePrice = noticePrice;
    }

    public String getNoticeMale() {
        return noticeMale;
    }

    public void setNoticeMale(String noticeMale) {
        this.noticeMale = noticeMale;
    }

    public String getNoticeFemale() {
        return noticeFemale;
    }

    public void setNoticeFemale(String noticeFemale) {
        this.noticeFemale = noticeFemale;
    }

    public String getNoticeClickNum() {
        return noticeClickNum;
    }

    public void setNoticeClickNum(String noticeClickNum) {
        this.noticeClickNum = noticeClickNum;
    }

    public String getNoticeCreateTime() {
        return noticeCreateTime;
    }

    public void setNoticeCreateTime(String noticeCreateTime) {
        this.noticeCreateTime = noticeCreateTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getIsExpir() {
        return isExpir;
    }

    public void setIsExpir(String isExpir) {
        this.isExpir = isExpir;
    }

    public String getNoticeUserId() {
        return noticeUserId;
    }

    public void setNoticeUserId(String noticeUserId) {
        this.noticeUserId = noticeUserId;
    }

    public String getNoticeSyciStr() {
        return noticeSyciStr;
    }

    public void setNoticeSyciStr(String noticeSyciStr) {
        this.noticeSyciStr = noticeSyciStr;
    }

    public String getNoticeSyciId() {
        return noticeSyciId;
    }

    public void setNoticeSyciId(String noticeSyciId) {
        this.noticeSyciId = noticeSyciId;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeSignEnd() {
        return noticeSignEnd;
    }

    public void setNoticeSignEnd(String noticeSignEnd) {
        this.noticeSignEnd = noticeSignEnd;
    }

    public String getNoticeWork() {
        return noticeWork;
    }

    public void setNoticeWork(String noticeWork) {
        this.noticeWork = noticeWork;
    }

    public String getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public String getUserUsername() {
        return userUsername;
    }

    public void setUserUsername(String userUsername) {
        this.userUsername = userUsername;
    }

    public String getUserSurename() {
        return userSurename;
    }

    public void setUserSurename(String userSurename) {
        this.userSurename = userSurename;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserShowSurename() {
        return userShowSurename;
    }

    public void setUserShowSurename(String userShowSurename) {
        this.userShowSurename = userShowSurename;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getUsnofaId() {
        return usnofaId;
    }

    public void setUsnofaId(String usnofaId) {
        this.usnofaId = usnofaId;
    }

    public int getNoticeIsTop() {
        return noticeIsTop;
    }

    public void setNoticeIsTop(int noticeIsTop) {
        this.noticeIsTop = noticeIsTop;
    }

    public long getNoticeDiscussion() {
        return noticeDiscussion;
    }

    public void setNoticeDiscussion(long noticeDiscussion) {
        this.noticeDiscussion = noticeDiscussion;
    }

    /**
     * Converts the stored int to a boolean by testing for exactly 1: a stored 1 gives true, while
     * 0, 2 or -1 all give false, as does the default 0 when the value was never set.
     */
    public boolean getIsDiscussion() {
        return isDiscussion == 1;
    }

    /**
     * The setter takes an int while the getter returns a boolean, so a value read through
     * getIsDiscussion cannot be passed straight back here; storing 2 and then reading gives false.
     */
    public void setIsDiscussion(int isDiscussion) {
        this.isDiscussion = isDiscussion;
    }

    public int getUser_focus_num() {
        return user_focus_num;
    }

    public void setUser_focus_num(int user_focus_num) {
        this.user_focus_num = user_focus_num;
    }

    /**
     * These six Strings sit apart from the annotated fields above and carry no JsonName
     * annotation. start_time, end_time, sign_end and create_time exist alongside the annotated
     * noticeWorkStart, noticeWorkEnd, noticeSignEnd and noticeCreateTime, and no code here copies
     * values between the two groups.
     */
    private String start_time ;
    private String end_time ;
    private String sign_end ;
    private String create_time ;
    private String m ;
    private String d ;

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

    public String getSign_end() {
        return sign_end;
    }

    public void setSign_end(String sign_end) {
        this.sign_end = sign_end;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}

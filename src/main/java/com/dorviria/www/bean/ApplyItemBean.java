/*
 * Models one item that pairs notice fields (name, id, address, price, work start and end, male and
 * female fields, click count, creation time) with user profile fields (name variants, image,
 * height, weight), a photo list and a status code. Every scalar value is kept as a String.
 * getStatusStr turns the status code into a display label by comparing it with the three STATUS_
 * constants.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonName("artist_id")
    private String artistId;

    /**
     * Counts and times such as this stay Strings; nothing here parses them, so callers must
     * convert before doing arithmetic.
     */
    @JsonName("notice_click_num")
    private String noticeClickNum;
    @JsonName("notice_create_time")
    private String noticeCreateTime;
    @JsonName("notice_female")
    private String noticeFemale;
    @JsonName("notice_male")
    private String noticeMale;

    private String time;
    private String addtime;
    private String notice_id;
    private String notice_name;
    @JsonName("notice_address")
    private String noticeAddress;
    @JsonName("notice_price")
    private String noticePrice;
    @JsonName("notice_work_start")
    private String noticeWorkStart;
    @JsonName("notice_work_end")
    private String noticeWorkEnd;

    // 用户信息
    @JsonName("user_image")
    private String userImage;
    @JsonName("user_height")
    private String userHeight;
    @JsonName("user_name")
    private String userName;
    @JsonName("user_surename")
    private String userSurename;
    @JsonName("user_username")
    private String userUsername;
    /**
     * usnosiId and usnosiStatus come from usnosi_-prefixed keys; the status is the value
     * getStatusStr reads.
     */
    @JsonName("usnosi_id")
    private String usnosiId;
    @JsonName("user_weight")
    private String userWeight;
    @JsonName("usnosi_status")
    private String usnosiStatus;
    // 图片列表信息
    private ArrayList<ImageItemBean> photo;

    /**
     * The codes are compared as exact strings, so a value such as "01" or " 1" matches none of
     * them.
     */
    public final static String STATUS_SIGNED = "1";
    public final static String STATUS_ORDERED = "2";
    public final static String STATUS_REFUSE = "3";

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

    public String getUsnosiId() {
        return usnosiId;
    }

    public void setUsnosiId(String usnosiId) {
        this.usnosiId = usnosiId;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getUsnosiStatus() {
        return usnosiStatus;
    }

    public void setUsnosiStatus(String usnosiStatus) {
        this.usnosiStatus = usnosiStatus;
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

    public String getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    /**
     * No default list is created, so this returns null until setPhoto is called or the field is
     * filled.
     */
    public ArrayList<ImageItemBean> getPhoto() {
        return photo;
    }

    public void setPhoto(ArrayList<ImageItemBean> photo) {
        this.photo = photo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Checks the codes in order: "1" gives 待确认 (awaiting confirmation), "2" gives 已下单 (ordered),
     * "3" gives 名额已满 (places full); for example, usnosiStatus "4" falls through every branch and
     * returns 未知 (unknown).
     */
    public String getStatusStr() {
        String temp = "未知";
        // equals is called on the constants, so a null usnosiStatus keeps the "未知" label.
        if (STATUS_SIGNED.equals(usnosiStatus))
            temp = "待确认";
        else if (STATUS_ORDERED.equals(usnosiStatus))
            temp = "已下单";
        else if (STATUS_REFUSE.equals(usnosiStatus))
            temp = "名额已满";
        return temp;
    }

    /**
     * These accessors keep the field's underscore spelling in their names, unlike the camelCase
     * accessors above.
     */
    public String getNotice_name() {
        return notice_name;
    }

    public void setNotice_name(String notice_name) {
        this.notice_name = notice_name;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }
}

/*
 * Holds order-related values read from JSON: the user's names, phone and image, the notice's name,
 * price, address and work dates, and two usnosi ids, each filled from the key in its JsonName
 * annotation. Every field is a String with a plain getter and setter, and nothing is parsed or
 * checked. Several keys, such as artist_id, notice_name, notice_price and user_image, are the same
 * keys OrderDetailsBean reads.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class OrderInfoBean extends BasisBean {

    private static final long serialVersionUID = 1L;

    /**
     * The annotation value is the JSON key, so renaming a field keeps its mapping as long as the
     * key string stays the same.
     */
    @JsonName("artist_id")
    private String artistId;

    @JsonName("user_surename")
    private String userSurename;

    @JsonName("user_username")
    private String userUsername;

    @JsonName("user_show_surename")
    private String userShowSurename;

    /**
     * The phone is kept as text, which preserves leading zeros and a leading plus sign that a
     * numeric type would lose.
     */
    @JsonName("user_phone")
    private String userPhone;
    
    @JsonName("user_image")
    private String userImage;
    
    @JsonName("notice_name")
    private String noticeName;
    
    /**
     * Price, address and the work start and end values are all Strings, so a date or amount must
     * be parsed by the caller before any comparison or arithmetic.
     */
    @JsonName("notice_price")
    private String noticePrice;
    
    @JsonName("notice_address")
    private String noticeAddress;
    
    @JsonName("notice_work_start")
    private String noticeWorkStart;
    
    @JsonName("notice_work_end")
    private String noticeWorkEnd;
    
    @JsonName("user_name")
    private String userName;
    
    /**
     * usnosi_id and usnosi_notice_id are declared last but get the first accessors below; they are
     * plain Strings like the other fields.
     */
    @JsonName("usnosi_id")
    private String usnosiId;
    
    @JsonName("usnosi_notice_id")
    private String usnosiNoticeId;

	public String getUsnosiId() {
		return usnosiId;
	}

	public void setUsnosiId(String usnosiId) {
		this.usnosiId = usnosiId;
	}

	public String getUsnosiNoticeId() {
		return usnosiNoticeId;
	}

	public void setUsnosiNoticeId(String usnosiNoticeId) {
		this.usnosiNoticeId = usnosiNoticeId;
	}

	public String getArtistId() {
		return artistId;
	}

	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}

	public String getUserSurename() {
		return userSurename;
	}

	public void setUserSurename(String userSurename) {
		this.userSurename = userSurename;
	}

	public String getUserUsername() {
		return userUsername;
	}

	public void setUserUsername(String userUsername) {
		this.userUsername = userUsername;
	}

	public String getUserShowSurename() {
		return userShowSurename;
	}

	public void setUserShowSurename(String userShowSurename) {
		this.userShowSurename = userShowSurename;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getNoticeName() {
		return noticeName;
	}

	public void setNoticeName(String noticeName) {
		this.noticeName = noticeName;
	}

	public String getNoticePrice() {
		return noticePrice;
	}

	public void setNoticePrice(String noticePrice) {
		this.noticePrice = noticePrice;
	}

	public String getNoticeAddress() {
		return noticeAddress;
	}

	public void setNoticeAddress(String noticeAddress) {
		this.noticeAddress = noticeAddress;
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

	/**
	 * Accessors follow a different order from the declarations, and each one only reads or writes
	 * its field without a null check.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
    

}

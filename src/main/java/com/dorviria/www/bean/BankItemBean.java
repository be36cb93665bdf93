/*
 * Holds one record of usba_-keyed fields (id, owner user id, name, account, number, type, add
 * time) together with user name fields and a time string. Every value is a String, and because the
 * class is Serializable a whole record can be passed wherever a Serializable is accepted. All
 * members are plain accessors with no checks.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

public class BankItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each usba_ key maps to a camelCase field; usbaNumber and usbaAccount stay text, so leading
     * zeros in them survive.
     */
    @JsonName("usba_id")
    private String usbaId;
    @JsonName("usba_user_id")
    private String usbaUserId;
    @JsonName("usba_name")
    private String usbaName;
    @JsonName("usba_account")
    private String usbaAccount;
    @JsonName("usba_number")
    private String usbaNumber;
    @JsonName("usba_type")
    private String usbaType;
    @JsonName("usba_addtime")
    private String usbaAddtime;

    private String time;
    @JsonName("user_username")
    private String userUsername;
    @JsonName("user_surename")
    private String userSurename;
    /**
     * This is a String here, whereas CommentItemBean and DynamicsItemBean read the same key into
     * an int.
     */
    @JsonName("user_show_surename")
    private String userShowSurename;
    @JsonName("user_name")
    private String userName;

    public String getUsbaId() {
        return usbaId;
    }

    public void setUsbaId(String usbaId) {
        this.usbaId = usbaId;
    }

    public String getUsbaUserId() {
        return usbaUserId;
    }

    public void setUsbaUserId(String usbaUserId) {
        this.usbaUserId = usbaUserId;
    }

    public String getUsbaName() {
        return usbaName;
    }

    public void setUsbaName(String usbaName) {
        this.usbaName = usbaName;
    }

    public String getUsbaAccount() {
        return usbaAccount;
    }

    public void setUsbaAccount(String usbaAccount) {
        this.usbaAccount = usbaAccount;
    }

    public String getUsbaNumber() {
        return usbaNumber;
    }

    public void setUsbaNumber(String usbaNumber) {
        this.usbaNumber = usbaNumber;
    }

    public String getUsbaType() {
        return usbaType;
    }

    public void setUsbaType(String usbaType) {
        this.usbaType = usbaType;
    }

    public String getUsbaAddtime() {
        return usbaAddtime;
    }

    public void setUsbaAddtime(String usbaAddtime) {
        this.usbaAddtime = usbaAddtime;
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

    public String getUserShowSurename() {
        return userShowSurename;
    }

    public void setUserShowSurename(String userShowSurename) {
        this.userShowSurename = userShowSurename;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

/*
 * Holds one comment entry from JSON: its text, a member_id and a revert_id, plus two parallel sets
 * of name fields, one under user_ keys and one under member_ keys. Every value is a String except
 * userShowSurename, which is an int; all members are plain accessors.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

public class CommentItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // 评论内容
    @JsonName("boco_content")
    private String bocoContent;
    // 评论人ID
    @JsonName("member_id")
    private String memberId;
    @JsonName("user_username")
    private String userUsername;
    @JsonName("user_surename")
    private String userSurename;
    /**
     * The member_ name fields mirror the user_ ones above, and the two sets are filled
     * independently.
     */
    @JsonName("member_username")
    private String memberUsername;
    @JsonName("member_surename")
    private String memberSurename;
    @JsonName("user_name")
    private String userName;
    @JsonName("member_name")
    private String memberName;
    /**
     * As an int, this defaults to 0 before any value is set.
     */
    @JsonName("user_show_surename")
    private int userShowSurename;
    /**
     * revert_id is kept as a String beside member_id; nothing in this class links the two.
     */
    @JsonName("revert_id")
    private String revertId;

    public String getBocoContent() {
        return bocoContent;
    }

    public void setBocoContent(String bocoContent) {
        this.bocoContent = bocoContent;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public String getMemberUsername() {
        return memberUsername;
    }

    public void setMemberUsername(String memberUsername) {
        this.memberUsername = memberUsername;
    }

    public String getMemberSurename() {
        return memberSurename;
    }

    public void setMemberSurename(String memberSurename) {
        this.memberSurename = memberSurename;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getUserShowSurename() {
        return userShowSurename;
    }

    public void setUserShowSurename(int userShowSurename) {
        this.userShowSurename = userShowSurename;
    }

    public String getRevertId() {
        return revertId;
    }

    public void setRevertId(String revertId) {
        this.revertId = revertId;
    }

}

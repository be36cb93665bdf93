/*
 * Carries one entry of user fields parsed from JSON: two user id fields, name variants, an image,
 * an artist id and a board content string, plus a selection flag. Unlike most beans here, it
 * neither extends BasisBean nor implements Serializable.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class AttentionItemBean {

    @JsonName("artist_id")
    private String artistId;
    @JsonName("board_content")
    private String boardContent;
    /**
     * The key user_show_surename is stored under the name showname, and as a String here.
     */
    @JsonName("user_show_surename")
    private String showname;
    /**
     * userId and usfoUserId come from separate keys and are kept apart; nothing in this class
     * reconciles them.
     */
    @JsonName("user_id")
    private String userId;
    @JsonName("user_image")
    private String userImage;
    @JsonName("user_name")
    private String userName;
    @JsonName("user_surename")
    private String userSurename;
    @JsonName("user_username")
    private String userUsername;
    @JsonName("usfo_user_id")
    private String usfoUserId;

    private boolean isSelected = false;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getUsfoUserId() {
        return usfoUserId;
    }

    public void setUsfoUserId(String usfoUserId) {
        this.usfoUserId = usfoUserId;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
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

    public String getBoardContent() {
        return boardContent;
    }

    public void setBoardContent(String boardContent) {
        this.boardContent = boardContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

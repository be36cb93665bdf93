/*
 * Represents one board entry parsed from JSON. It holds the entry's id, text, image string,
 * address and times, user name and image fields, counters, int flags, and nested lists of praise
 * entries (StarItemBean) and comments (CommentItemBean). The two list getters create and store an
 * empty list when none is set, so callers can iterate or add without a null check.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicsItemBean extends BasisBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonName("board_id")
    private String boardId;
    @JsonName("board_content")
    private String boardContent;
    @JsonName("artist_id")
    private String artistId;

    private int user_artist_status;
    private int user_work;

    private String curious;
    private String pay;
    /**
     * pay_num is an int, while pay stays a String.
     */
    private int pay_num;

    /**
     * Image references arrive as a single String, and this class does not split it.
     */
    @JsonName("board_images")
    private String boardImages;
    @JsonName("board_address")
    private String boardAddress;

    /**
     * Both the raw board_create_time and a separate format_time value are kept; neither is derived
     * from the other here.
     */
    @JsonName("board_create_time")
    private String boardCreateTime;
    @JsonName("format_time")
    private String formatTime;

    /**
     * isPraise and isV are ints rather than booleans, and this class gives no meaning to their
     * values.
     */
    @JsonName("is_praise")
    private int isPraise;

    /**
     * Stays null until it is set or first read through getPraise.
     */
    private ArrayList<StarItemBean> praise;

    private ArrayList<CommentItemBean> comment;

    @JsonName("user_image")
    private String userImage;
    @JsonName("user_username")
    private String userUsername;
    @JsonName("user_surename")
    private String userSurename;
    @JsonName("user_name")
    private String userName;
    @JsonName("user_show_surename")
    private int userShowSurename;

    /**
     * The counters are stored apart from the lists, so num_praise need not equal
     * getPraise().size().
     */
    private int num_praise;
    private int num_comment;

    @JsonName("user_is_v")
    private int isV;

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

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getBoardContent() {
        return boardContent;
    }

    public void setBoardContent(String boardContent) {
        this.boardContent = boardContent;
    }

    public String getBoardImages() {
        return boardImages;
    }

    public void setBoardImages(String boardImages) {
        this.boardImages = boardImages;
    }

    public String getBoardAddress() {
        return boardAddress;
    }

    public void setBoardAddress(String boardAddress) {
        this.boardAddress = boardAddress;
    }

    public String getBoardCreateTime() {
        return boardCreateTime;
    }

    public void setBoardCreateTime(String boardCreateTime) {
        this.boardCreateTime = boardCreateTime;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * Lazily creates and stores an empty list, so the list returned is the one held: items added
     * to it stay in this bean, and after setPraise(null) the next read yields a fresh empty list.
     */
    public ArrayList<StarItemBean> getPraise() {
        if (praise == null) praise = new ArrayList<StarItemBean>();
        return praise;
    }

    public void setPraise(ArrayList<StarItemBean> praise) {

        this.praise = praise;
    }

    /**
     * Same lazy pattern as getPraise: after setComment(null), the next call stores and returns a
     * new empty list.
     */
    public ArrayList<CommentItemBean> getComment() {
        if (comment == null) {
            comment = new ArrayList<CommentItemBean>();
        }
        return comment;
    }

    public void setComment(ArrayList<CommentItemBean> comment) {
        this.comment = comment;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserShowSurename() {
        return userShowSurename;
    }

    public void setUserShowSurename(int userShowSurename) {
        this.userShowSurename = userShowSurename;
    }

    public int getNum_praise() {
        return num_praise;
    }

    public void setNum_praise(int num_praise) {
        this.num_praise = num_praise;
    }

    public int getNum_comment() {
        return num_comment;
    }

    public void setNum_comment(int num_comment) {
        this.num_comment = num_comment;
    }

    public int getUser_artist_status() {
        return user_artist_status;
    }

    public void setUser_artist_status(int user_artist_status) {
        this.user_artist_status = user_artist_status;
    }

    public int getUser_work() {
        return user_work;
    }

    public void setUser_work(int user_work) {
        this.user_work = user_work;
    }

    /**
     * user_worktext is declared further down, which Java allows for fields used in methods.
     */
    public String getUser_worktext() {
        return user_worktext;
    }

    public void setUser_worktext(String user_worktext) {
        this.user_worktext = user_worktext;
    }

    public String getCurious() {
        return curious;
    }

    public void setCurious(String curious) {
        this.curious = curious;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public int getPay_num() {
        return pay_num;
    }

    public void setPay_num(int pay_num) {
        this.pay_num = pay_num;
    }

    private String user_worktext;

    public int getIsV() {
        return isV;
    }

    public void setIsV(int isV) {
        this.isV = isV;
    }
}

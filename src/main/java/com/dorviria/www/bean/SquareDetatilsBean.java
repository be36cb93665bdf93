/*
 * Holds the full detail of one post in a single BasisBean response: the author, time, address,
 * text and images. It also carries the viewer's follow and praise flags, the comment and praise
 * counts, and the first comments. Every field is a plain value with a getter and setter, so any
 * change made to the flags or counts after an action has to be written back through the setters.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 动态详情
 */
public class SquareDetatilsBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	private String board_id;
	private String artist_id;
	private String user_image;
	private String user_name;
	/**
	 * Already a display string; this class does no time formatting of its own.
	 */
	private String format_time;
	private String board_address;
	private String board_content;
	/**
	 * A single String; any splitting into separate image paths happens outside this class.
	 */
	private String board_images;
	/**
	 * Ints that read 0 when the response omits them, so 0 cannot tell "not followed" apart from
	 * "missing".
	 */
	private int is_care;
	private int is_praise;
	/**
	 * Counts kept apart from the comment list, so comment_num can be larger than comment.size()
	 * when only some comments come back.
	 */
	private int comment_num;
	private int praise_num;
	/**
	 * Starts empty, so getComment returns null only after setComment(null). Items are
	 * CommentItemBean, not the SquareCommItemBean used by SquareCommBean.
	 */
	private ArrayList<CommentItemBean> comment = new ArrayList<CommentItemBean>();

	public String getBoard_id() {
		return board_id;
	}

	public void setBoard_id(String board_id) {
		this.board_id = board_id;
	}

	public String getArtist_id() {
		return artist_id;
	}

	public void setArtist_id(String artist_id) {
		this.artist_id = artist_id;
	}

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getFormat_time() {
		return format_time;
	}

	public void setFormat_time(String format_time) {
		this.format_time = format_time;
	}

	public String getBoard_address() {
		return board_address;
	}

	public void setBoard_address(String board_address) {
		this.board_address = board_address;
	}

	public String getBoard_content() {
		return board_content;
	}

	public void setBoard_content(String board_content) {
		this.board_content = board_content;
	}

	public String getBoard_images() {
		return board_images;
	}

	public void setBoard_images(String board_images) {
		this.board_images = board_images;
	}

	public int getIs_care() {
		return is_care;
	}

	public void setIs_care(int is_care) {
		this.is_care = is_care;
	}

	public int getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public int getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}

	public ArrayList<CommentItemBean> getComment() {
		return comment;
	}

	public void setComment(ArrayList<CommentItemBean> comment) {
		this.comment = comment;
	}
}

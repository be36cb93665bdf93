/*
 * Holds one album photo decoded from JSON. It stores the raw strings for praise and reward state,
 * and exposes them as booleans through getIsPraise and getIsReward. It implements Serializable
 * directly instead of extending BasisBean. isSelected and the image size fields carry no JsonName.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 艺人的相册的照片item
 */
public class PhotoalbumImageItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonName("alph_id")
	private String alphId; // 图片ID
	@JsonName("alph_album_id")
	private String alphAlbumId; // 图片相册ID
	@JsonName("artist_id")
	private String artistId; // 艺人ID
	@JsonName("alph_image")
	private String alphImage; // 图片地址
	@JsonName("alph_praise_num")
	private String alphPraiseNum; // 该作品点赞数量
	/**
	 * Kept as the raw string. getIsPraise returns true only for exactly "1", so null, "0" or
	 * "true" all read false. setIsPraise stores any string unchanged.
	 */
	@JsonName("is_praise")
	private String isPraise; // 该作品点赞状态
	/**
	 * No JsonName; starts false and changes only through setSelected.
	 */
	private boolean isSelected = false;// 是否选择状态
	

	@JsonName("user_name")
	private String userName; // 命名
	/**
	 * Same rule as isPraise: getIsReward is true only when this string is exactly "1".
	 */
	@JsonName("is_reward")
	private String isReward; // 是否打赏
	@JsonName("user_artist_status")
	private int userArtistStatus;

	/**
	 * Plain ints without JsonName that stay 0 when never set, so any ratio computed from them must
	 * handle 0.
	 */
	private int alph_image_height;
	private int alph_image_width;

	public String getAlphId() {
		return alphId;
	}

	public void setAlphId(String alphId) {
		this.alphId = alphId;
	}

	public String getAlphAlbumId() {
		return alphAlbumId;
	}

	public void setAlphAlbumId(String alphAlbumId) {
		this.alphAlbumId = alphAlbumId;
	}

	public String getArtistId() {
		return artistId;
	}

	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}

	public String getAlphImage() {
		return alphImage;
	}

	public void setAlphImage(String alphImage) {
		this.alphImage = alphImage;
	}

	public String getAlphPraiseNum() {
		return alphPraiseNum;
	}

	public void setAlphPraiseNum(String alphPraiseNum) {
		this.alphPraiseNum = alphPraiseNum;
	}

	public boolean getIsPraise() {
		return "1".equals(isPraise);
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean getIsReward() {
		return "1".equals(isReward);
	}

	public void setIsReward(String isReward) {
		this.isReward = isReward;
	}

	public int getUserArtistStatus() {
		return userArtistStatus;
	}

	public void setUserArtistStatus(int userArtistStatus) {
		this.userArtistStatus = userArtistStatus;
	}

	public int getAlph_image_height() {
		return alph_image_height;
	}

	public void setAlph_image_height(int alph_image_height) {
		this.alph_image_height = alph_image_height;
	}

	public int getAlph_image_width() {
		return alph_image_width;
	}

	public void setAlph_image_width(int alph_image_width) {
		this.alph_image_width = alph_image_width;
	}

	
}

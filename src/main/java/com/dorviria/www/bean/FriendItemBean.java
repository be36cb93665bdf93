/*
 * Holds one friend entry: ids, name, avatar and signature, each tagged with a JSON key, plus two
 * untagged fields, alpha and isSelected. getAlpha never returns what setAlpha stored, because it
 * works the index out from userName again on every call. The instance is Serializable with a fixed
 * serialVersionUID of 1L.
 */
package com.dorviria.www.bean;

import android.text.TextUtils;

import com.belvebex.library.json.annotation.JsonName;
import com.dorviria.www.utils.PinYinUtil;

import java.io.Serializable;

public class FriendItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	@JsonName("member_id")
	private String memberId;// 用户IM 的id
	@JsonName("user_image")
	private String userImage;// 用户头像
	@JsonName("user_username")
	private String userUsername;//用户私信登陆id
	@JsonName("user_surename")
	private String userSurename;//用户信鸽id
	@JsonName("user_show_surename")
	private String userShowSurename;//用户显示的id
	@JsonName("user_name")
	private String userName; // 用户名称
	
	private String alpha;//索引
	@JsonName("user_signature")
	private String userSignature;//个性签名
	/**
	 * isSelected carries no key tag, starts false and changes only through setSelected.
	 */
	private boolean isSelected;//是否为选中状态

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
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

	public String getUserShowSurename() {
		return userShowSurename;
	}

	public void setUserShowSurename(String userShowSurename) {
		this.userShowSurename = userShowSurename;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * A null, empty or all-blank name gives "#" without touching the field. Otherwise the first
	 * character of the trimmed name goes through PinYinUtil.converterToFirstSpell and is kept only
	 * if PinYinUtil.isLetter accepts it; anything else becomes "#". For example, "  Tom" trims to
	 * "Tom", so "T" is converted and the leading spaces never decide the index.
	 */
	public String getAlpha() {
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())) {
			return "#";
	    } else {
	        alpha = PinYinUtil.converterToFirstSpell(userName.trim().substring(0,1));
	        if (!PinYinUtil.isLetter(alpha)) {
	        	alpha = "#";
	        }
	        
	    }
		return alpha;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	public String getUserSignature() {
		return userSignature;
	}

	public void setUserSignature(String userSignature) {
		this.userSignature = userSignature;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}

/*
 * Holds one nearby user's profile: identity, work, body details, location, flags, a display image
 * list and streaming and room fields. Most fields are tagged with a key, and display and
 * user_focus_num are not. It extends BasisBean, implements Serializable directly and has no logic
 * beyond accessors and a toString that spells out every instance field.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;
import java.util.ArrayList;

public class NearActorItemBean extends BasisBean implements Serializable {
	/**
	 * serialVersionUID is fixed at 1L, so Java serialization treats saved copies as compatible
	 * until this value is changed by hand.
	 */
	private static final long serialVersionUID = 1L;
	@JsonName("user_id")
	private String userId;// Id
	@JsonName("user_username")
	private String userUsername;
	@JsonName("user_surename")
	private String userSurename;
	/**
	 * userWork and userWorkName come from separate keys, user_work and user_work_name, and nothing
	 * here derives one from the other.
	 */
	@JsonName("user_work")
	private String userWork;// 职业
	@JsonName("user_gender")
	private String userGender;// 性别
	@JsonName("user_image")
	private String userImage;// 头像
	/**
	 * Height, weight and age are strings, so any numeric comparison must parse them first.
	 */
	@JsonName("user_height")
	private String userHeight;// 身高
	@JsonName("user_weight")
	private String userWeight;// 体重
	/**
	 * Longitude and latitude are doubles that default to 0.0 when never set, and 0.0 is also a
	 * real coordinate.
	 */
	@JsonName("user_longitude")
	private double userLongitude;// 经度
	@JsonName("user_latitude")
	private double userLatitude;// 纬度
	@JsonName("user_work_name")
	private String userWorkName;// 职业名称
	@JsonName("user_age")
	private String userAge;// 年龄
	@JsonName("user_shooting_style")
	private String userShootingStyle;// 拍摄风格
	@JsonName("user_into_year")
	private String userIntoYear;// 入行年限
	@JsonName("user_name")
	private String userName;// 姓名
	/**
	 * isReward, isVip, isV and is_video are ints, not booleans, and this class gives no meaning to
	 * their values.
	 */
	@JsonName("user_is_reward")
	private int isReward;// 是否有打赏排名
	/**
	 * getDisplay returns the stored list itself, so changes made through it show up in this bean.
	 */
	private ArrayList<String> display;// 修过的图片地址
	@JsonName("is_vip")
	private int isVip;// 是否是vip会员

	@JsonName("user_is_v")
	private int isV;// 是否是个体艺人

	@JsonName("user_vcloudx_id")
	private String userVcloudxId;
	@JsonName("rtmpPullUrl")
	private String rtmpPullUrl;

	/**
	 * name comes from the key name and is separate from userName (user_name); neither is filled
	 * from the other.
	 */
	@JsonName("name")
	private String name;// 私信姓名
	@JsonName("user_room_num")
	private int userRoomNum;
	@JsonName("is_video")
	private int is_video; //是否表演秀
	/**
	 * video_num is a string while userRoomNum is an int. video_num and user_focus_num keep their
	 * underscores in their accessor names.
	 */
	@JsonName("video_num")
	private String video_num; //直播视频数(热门)
	private String user_focus_num; //关注数量


	public String getUserVcloudxId() {
		return userVcloudxId;
	}

	public void setUserVcloudxId(String userVcloudxId) {
		this.userVcloudxId = userVcloudxId;
	}

	public String getRtmpPullUrl() {
		return rtmpPullUrl;
	}

	public void setRtmpPullUrl(String rtmpPullUrl) {
		this.rtmpPullUrl = rtmpPullUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getUserRoomNum() {
		return userRoomNum;
	}

	public void setUserRoomNum(int userRoomNum) {
		this.userRoomNum = userRoomNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getUserWork() {
		return userWork;
	}

	public void setUserWork(String userWork) {
		this.userWork = userWork;
	}

	public String getUserGender() {
		return userGender;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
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

	public double getUserLongitude() {
		return userLongitude;
	}

	public void setUserLongitude(double userLongitude) {
		this.userLongitude = userLongitude;
	}

	public double getUserLatitude() {
		return userLatitude;
	}

	public void setUserLatitude(double userLatitude) {
		this.userLatitude = userLatitude;
	}

	public String getUserWorkName() {
		return userWorkName;
	}

	public void setUserWorkName(String userWorkName) {
		this.userWorkName = userWorkName;
	}

	public String getUserAge() {
		return userAge;
	}

	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}

	public String getUserShootingStyle() {
		return userShootingStyle;
	}

	public void setUserShootingStyle(String userShootingStyle) {
		this.userShootingStyle = userShootingStyle;
	}

	public String getUserIntoYear() {
		return userIntoYear;
	}

	public void setUserIntoYear(String userIntoYear) {
		this.userIntoYear = userIntoYear;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ArrayList<String> getDisplay() {
		return display;
	}

	public void setDisplay(ArrayList<String> display) {
		this.display = display;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public int getIsV() {
		return isV;
	}

	public void setIsV(int isV) {
		this.isV = isV;
	}

	public int getIsReward() {
		return isReward;
	}

	public void setIsReward(int isReward) {
		this.isReward = isReward;
	}

	public int getIs_video() {
		return is_video;
	}

	public void setIs_video(int is_video) {
		this.is_video = is_video;
	}

	public String getVideo_num() {
		return video_num;
	}

	public void setVideo_num(String video_num) {
		this.video_num = video_num;
	}

	public String getUser_focus_num() {
		return user_focus_num;
	}

	public void setUser_focus_num(String user_focus_num) {
		this.user_focus_num = user_focus_num;
	}

	/**
	 * Joins every instance field into one line. isVip and isV are placed before isReward, unlike
	 * the field order. Null strings print as "null", doubles print in Java form (0 gives "0.0"),
	 * and display prints through ArrayList.toString, for example "[a.jpg, b.jpg]".
	 */
	@Override
	public String toString() {
		return "NearActorItemBean [userId=" + userId + ", userUsername="
				+ userUsername + ", userSurename=" + userSurename
				+ ", userWork=" + userWork + ", userGender=" + userGender
				+ ", userImage=" + userImage + ", userHeight=" + userHeight
				+ ", userWeight=" + userWeight + ", userLongitude="
				+ userLongitude + ", userLatitude=" + userLatitude
				+ ", userWorkName=" + userWorkName + ", userAge=" + userAge
				+ ", userShootingStyle=" + userShootingStyle
				+ ", userIntoYear=" + userIntoYear + ", userName=" + userName
				+ ", display=" + display + ", isVip=" + isVip + ", isV=" + isV
				+ ", isReward=" + isReward + ", userVcloudxId="
				+ userVcloudxId + ", rtmpPullUrl=" + rtmpPullUrl + ", name="
				+ name + ", userRoomNum=" + userRoomNum + ", is_video="
				+ is_video + ", video_num=" + video_num + ", user_focus_num="
				+ user_focus_num + "]";
	}

}

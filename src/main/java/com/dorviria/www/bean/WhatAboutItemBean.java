/*
 * Holds one ask post together with its poster's profile as a Serializable bean. Most members are
 * plain getters and setters. Three extra getters, getConstella, getUserSex and getUserCert, turn
 * stored int codes into display values by calling the static lookups at the bottom, which other
 * code can also call directly with a raw code. Codes outside the known ranges fall back to an
 * empty string or to the male icon rather than failing.
 */
package com.dorviria.www.bean;

import com.dorviria.www.R;

import java.io.Serializable;

public class WhatAboutItemBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Gender codes matched by getSextStrByGender; they are the values stored in user_gender.
	 */
	public static final int SEX_MAN = 1, SEX_WOMEN = 2;
	/**
	 * Case labels for getConstellaTion. Each constant's value is its position in the twelve-sign
	 * cycle, so code 1 maps to the first name and 12 to the last.
	 */
	public static final int ONE = 1, TWO = 2, THREE = 3, FOUR = 4, FIVE = 5, SIX = 6, 
			SEVEN = 7, EIGHT= 8, NINE = 9, TEN = 10, ELEVEN = 11, TWELVE = 12;

	/**
	 * Code 1 to 12. A 0 (the int default when never set) or any other value makes getConstella
	 * return an empty string.
	 */
	private int constellation;//星座
	private int user_gender;//用戶性別, 男=1, 女=2
	private int user_cert_status;//用戶认证状态  1-认证完成  2-认证未完成

	private String ask_id;//	求问id
	private String ask_tag;//	标签
	private String ask_user_id;//	发帖用户id
	private int salary;//期望月薪
	private String schedule;//	日程安排， 季度/半年/一年
	private String occupation;//	职业
	private String range;//	sci求问区域
	private String supplement;//补充说明
	private String specialty;//特长
	private String user_username;//	用戶昵稱
	private String user_height;//	用戶身高   x cm
	private String user_weight;//	用戶體重   xkg
	private String user_age;//	用戶年龄  x岁
	private String user_syci_id;//用戶SCI号
	private String img;//帖子图片
	/**
	 * Dimensions of img are kept as separate ints, so they read 0 until set.
	 */
	private int img_height;//  图片高
	private int img_width;//  图片宽


	public String getAsk_tag() {
		return ask_tag;
	}

	public void setAsk_tag(String ask_tag) {
		this.ask_tag = ask_tag;
	}

	public String getAsk_id() {
		return ask_id;
	}

	public void setAsk_id(String ask_id) {
		this.ask_id = ask_id;
	}

	public String getAsk_user_id() {
		return ask_user_id;
	}

	public void setAsk_user_id(String ask_user_id) {
		this.ask_user_id = ask_user_id;
	}

	public int getSalary() {
		return salary;
	}

	public void setSalary(int salary) {
		this.salary = salary;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public int getConstellation() {
		return constellation;
	}

	/**
	 * Returns the sign name rather than the raw code that getConstellation returns; a stored 5
	 * yields the fifth name in getConstellaTion.
	 */
	public String getConstella(){
		return getConstellaTion(constellation);
	}
	public void setConstellation(int constellation) {
		this.constellation = constellation;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getSupplement() {
		return supplement;
	}

	public void setSupplement(String supplement) {
		this.supplement = supplement;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public String getUser_username() {
		return user_username;
	}

	public void setUser_username(String user_username) {
		this.user_username = user_username;
	}

	public int getUser_gender() {
		return user_gender;
	}

	/**
	 * Returns a drawable resource id, not text. A 2 gives the female icon, and every other value,
	 * including an unset 0, gives the male icon.
	 */
	public int getUserSex(){
		return getSextStrByGender(user_gender);
	}
	public void setUser_gender(int user_gender) {
		this.user_gender = user_gender;
	}

	public String getUser_height() {
		return user_height;
	}

	public void setUser_height(String user_height) {
		this.user_height = user_height;
	}

	public String getUser_weight() {
		return user_weight;
	}

	public void setUser_weight(String user_weight) {
		this.user_weight = user_weight;
	}

	public String getUser_age() {
		return user_age;
	}

	public void setUser_age(String user_age) {
		this.user_age = user_age;
	}

	public String getUser_syci_id() {
		return user_syci_id;
	}

	public void setUser_syci_id(String user_syci_id) {
		this.user_syci_id = user_syci_id;
	}

	public int getUser_cert_status() {
		return user_cert_status;
	}

	/**
	 * Text for user_cert_status: 1 and 2 map to the two labels, and anything else maps to an empty
	 * string.
	 */
	public String getUserCert(){
		return getUserCertStatus(user_cert_status);
	}
	public void setUser_cert_status(int user_cert_status) {
		this.user_cert_status = user_cert_status;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getImg_height() {
		return img_height;
	}

	public void setImg_height(int img_height) {
		this.img_height = img_height;
	}

	public int getImg_width() {
		return img_width;
	}

	public void setImg_width(int img_width) {
		this.img_width = img_width;
	}

	// 根据性别获取图标
	public static int getSextStrByGender(int sex){
		// Starting from the male icon makes it the fallback, so the default branch needs no
		// assignment.
		int res = R.drawable.find_icon_city_male;
		switch (sex) {
		case SEX_MAN:
			res = R.drawable.find_icon_city_male;
			break;
		case SEX_WOMEN:
			res = R.drawable.find_icon_city_female;
			break;
		default:
			break;
		}
		return res;
	}

	// 获取认证状态
	public static String getUserCertStatus(int user_cert_status2) {
		String res = "";
		switch (user_cert_status2) {
		case 1:
			res = "已认证";
			break;
		case 2:
			res = "未认证";
			break;
		default:
			break;
		}
		return res;
	}

	// 根据编号得到星座名称
	public static String getConstellaTion(int sign){
		// No default branch: codes outside 1 to 12, such as 0 or 13, leave res as the empty
		// string.
		String res ="";
		switch (sign) {
		case ONE:
			res = "白羊座";
			break;
		case TWO:
			res = "金牛座";
			break;
		case THREE:
			res = "双子座";
			break;
		case FOUR:
			res = "巨蟹座";
			break;
		case FIVE:
			res = "狮子座";
			break;
		case SIX:
			res = "处女座";
			break;
		case SEVEN:
			res = "天秤座";
			break;
		case EIGHT:
			res = "天蝎座";
			break;
		case NINE:
			res = "射手座";
			break;
		case TEN:
			res = "摩羯座";
			break;
		case ELEVEN:
			res = "水瓶座";
			break;
		case TWELVE:
			res = "双鱼座";
			break;
		}
		return res;
	}
}

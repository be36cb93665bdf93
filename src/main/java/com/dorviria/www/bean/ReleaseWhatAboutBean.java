/*
 * Holds the user's own appointment profile as it is loaded for editing and submitted again. This
 * covers basic stats, comma-separated multi-choice fields, salary, contact details and images. The
 * range2 to range5 fields keep local edit-time selections apart from the submitted values. Gender
 * is stored as an int, and both gender helpers pass through to LoginBean, so the text-to-number
 * mapping lives in one place.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 我的约我资料（编辑后重新提交）
 */
public class ReleaseWhatAboutBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	private String user_username;
	/**
	 * 1 男，2 女
	 */
	private int user_gender;
	/**
	 * Age is an int, so it reads 0 when it was never set or the response omitted it.
	 */
	private int user_age;
	private String user_syci_id;
	/**
	 * Height and weight are ints and read 0 until they are set; the code here names no unit.
	 */
	private int user_height;
	private int user_weight;
	/**
	 * 职业，逗号分隔
	 */
	private String occupation;
	/**
	 * 星座 1-12
	 */
	private int constellation;
	/**
	 * 时薪
	 */
	private String salary;
	/**
	 * 范围：AppointmentRange2.scope 的下标，逗号分隔
	 */
	private String range;
	/**
	 * Free-form strings that this class stores without parsing or validation.
	 */
	private String supplement;
	private String schedule;
	/**
	 * 特长，逗号分隔
	 */
	private String specialty;
	/**
	 * 爱好，逗号分隔
	 */
	private String ask_tag;
	/**
	 * Kept as a string, so any leading zeros and separators survive as they were entered.
	 */
	private String telephone;
	/**
	 * No initializer, so getImg returns null until setImg is called; callers should check for null
	 * before iterating.
	 */
	private ArrayList<ReleaseWhatAboutImgBean> img;
	/**
	 * 编辑时本地保存的选择（职业）
	 */
	private String range2;
	/**
	 * 编辑时本地保存的选择（档期）
	 */
	private String range3;
	/**
	 * 编辑时本地保存的选择（特长）
	 */
	private String range4;
	/**
	 * 编辑时本地保存的选择（爱好）
	 */
	private String range5;

	public String getUser_username() {
		return user_username;
	}

	public void setUser_username(String user_username) {
		this.user_username = user_username;
	}

	public int getUser_gender() {
		return user_gender;
	}

	public void setUser_gender(int user_gender) {
		this.user_gender = user_gender;
	}

	public int getUser_age() {
		return user_age;
	}

	public void setUser_age(int user_age) {
		this.user_age = user_age;
	}

	public String getUser_syci_id() {
		return user_syci_id;
	}

	public void setUser_syci_id(String user_syci_id) {
		this.user_syci_id = user_syci_id;
	}

	public int getUser_height() {
		return user_height;
	}

	public void setUser_height(int user_height) {
		this.user_height = user_height;
	}

	public int getUser_weight() {
		return user_weight;
	}

	public void setUser_weight(int user_weight) {
		this.user_weight = user_weight;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public int getConstellation() {
		return constellation;
	}

	public void setConstellation(int constellation) {
		this.constellation = constellation;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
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

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public String getAsk_tag() {
		return ask_tag;
	}

	public void setAsk_tag(String ask_tag) {
		this.ask_tag = ask_tag;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public ArrayList<ReleaseWhatAboutImgBean> getImg() {
		return img;
	}

	public void setImg(ArrayList<ReleaseWhatAboutImgBean> img) {
		this.img = img;
	}

	public String getRange2() {
		return range2;
	}

	public void setRange2(String range2) {
		this.range2 = range2;
	}

	public String getRange3() {
		return range3;
	}

	public void setRange3(String range3) {
		this.range3 = range3;
	}

	public String getRange4() {
		return range4;
	}

	public void setRange4(String range4) {
		this.range4 = range4;
	}

	public String getRange5() {
		return range5;
	}

	public void setRange5(String range5) {
		this.range5 = range5;
	}

	/**
	 * 性别的文字：男、女或未知
	 */
	public String getUserSex() {
		// Passes the stored int to LoginBean, so a gender that was never set (0) gets LoginBean's
		// text for an unknown value.
		return LoginBean.getSextStrByGender(user_gender);
	}

	/**
	 * 由性别的文字得到 1（男）、2（女），其他为 0
	 */
	public static int getSextIntFromStr(String sex) {
		// Static, so it can run before a bean exists. By the mapping in these comments, "男" gives
		// 1, and setUser_gender(1) then makes getUserSex return "男" again.
		return LoginBean.getSextIntFromStr(sex);
	}
}

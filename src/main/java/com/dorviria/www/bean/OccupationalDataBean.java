/*
 * Holds one set of String profile values, mostly measurements and certificate details, plus one
 * int certificate type, each with a plain getter and setter named after the snake_case field. No
 * field carries a JsonName annotation, and nothing here checks, parses or converts a value, so a
 * height or year arrives and leaves exactly as the text it was given. The only non-String field,
 * user_cert_type, reads as 0 until it is set.
 */
package com.dorviria.www.bean;

public class OccupationalDataBean extends BasisBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Renaming any of these fields also renames the property that its getter and setter expose,
	 * for example user_id backing getUser_id and setUser_id.
	 */
	private String user_id;
	private String user_work;
	private String user_tag;
	/**
	 * Height, weight, the three_m value, shoulder, leg length and the clothes and shoe codes are
	 * all Strings with no unit or range checks, so "170" and "170cm" are both stored as given.
	 */
	private String user_height;
	private String user_weight;
	private String user_three_m;
	private String user_shoulder;
	private String user_leg_length;
	private String user_clothescode;
	private String user_shoescode;
	private String user_note;
	/**
	 * user_into_year is also a String, so no date or year validation happens here and any
	 * comparison between years must parse it first.
	 */
	private String user_into_year;
	private String user_equipment;
	private String user_chinese_level;
	/**
	 * As a primitive int this defaults to 0, so an unset certificate type cannot be told apart
	 * from a type whose value is 0; the certificate number and image beside it are unvalidated
	 * Strings.
	 */
	private int user_cert_type;
	private String user_cert_no;
	private String user_surename;
	private String user_cert_image;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_work() {
		return user_work;
	}

	public void setUser_work(String user_work) {
		this.user_work = user_work;
	}

	public String getUser_tag() {
		return user_tag;
	}

	public void setUser_tag(String user_tag) {
		this.user_tag = user_tag;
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

	public String getUser_three_m() {
		return user_three_m;
	}

	public void setUser_three_m(String user_three_m) {
		this.user_three_m = user_three_m;
	}

	public String getUser_shoulder() {
		return user_shoulder;
	}

	public void setUser_shoulder(String user_shoulder) {
		this.user_shoulder = user_shoulder;
	}

	public String getUser_leg_length() {
		return user_leg_length;
	}

	public void setUser_leg_length(String user_leg_length) {
		this.user_leg_length = user_leg_length;
	}

	public String getUser_clothescode() {
		return user_clothescode;
	}

	public void setUser_clothescode(String user_clothescode) {
		this.user_clothescode = user_clothescode;
	}

	public String getUser_shoescode() {
		return user_shoescode;
	}

	public void setUser_shoescode(String user_shoescode) {
		this.user_shoescode = user_shoescode;
	}

	public String getUser_note() {
		return user_note;
	}

	public void setUser_note(String user_note) {
		this.user_note = user_note;
	}

	public String getUser_into_year() {
		return user_into_year;
	}

	public void setUser_into_year(String user_into_year) {
		this.user_into_year = user_into_year;
	}

	public String getUser_equipment() {
		return user_equipment;
	}

	public void setUser_equipment(String user_equipment) {
		this.user_equipment = user_equipment;
	}

	public String getUser_chinese_level() {
		return user_chinese_level;
	}

	public void setUser_chinese_level(String user_chinese_level) {
		this.user_chinese_level = user_chinese_level;
	}

	public int getUser_cert_type() {
		return user_cert_type;
	}

	public void setUser_cert_type(int user_cert_type) {
		this.user_cert_type = user_cert_type;
	}

	public String getUser_cert_no() {
		return user_cert_no;
	}

	public void setUser_cert_no(String user_cert_no) {
		this.user_cert_no = user_cert_no;
	}

	public String getUser_surename() {
		return user_surename;
	}

	public void setUser_surename(String user_surename) {
		this.user_surename = user_surename;
	}

	public String getUser_cert_image() {
		return user_cert_image;
	}

	public void setUser_cert_image(String user_cert_image) {
		this.user_cert_image = user_cert_image;
	}

}

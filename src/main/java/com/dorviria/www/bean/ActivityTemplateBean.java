/*
 * Plain holder for one activity's name, time, place, content and several other text values, all
 * kept as the strings received. It has only getters and setters, with no parsing or checks, so
 * callers convert any numeric text themselves.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 活动详情
 */
public class ActivityTemplateBean extends BasisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String act_name;
	private String ad_state;
	private String man_state;
	private String time;
	private String place;
	private String act_male;
	private String act_female;
	private String content;

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public String getAd_state() {
		return ad_state;
	}

	public void setAd_state(String ad_state) {
		this.ad_state = ad_state;
	}

	public String getMan_state() {
		return man_state;
	}

	public void setMan_state(String man_state) {
		this.man_state = man_state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getAct_male() {
		return act_male;
	}

	public void setAct_male(String act_male) {
		this.act_male = act_male;
	}

	public String getAct_female() {
		return act_female;
	}

	public void setAct_female(String act_female) {
		this.act_female = act_female;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

/*
 * Mutable holder for one player's ranking entry in a competition: ids for the ranking,
 * registration, user, vote and competition, plus a display surname, an image, a vote count and a
 * percentage. No getter or setter checks or converts anything, so callers get back exactly what
 * they stored.
 */
package com.dorviria.www.bean;

public class PlayerBean {
	private String ranking_id;
	private String reg_id;
	private String user_id;
	private String vote_id;
	private String user_surename;
	/**
	 * Primitive int, so it reads 0 until set rather than null.
	 */
	private int vote_num;
	/**
	 * Boxed Double stays null until setPercent is called, so unboxing it into a double before then
	 * throws a NullPointerException.
	 */
	private Double percent;
	private String competition_id;
	private String user_image;

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

	public String getRanking_id() {
		return ranking_id;
	}

	public void setRanking_id(String ranking_id) {
		this.ranking_id = ranking_id;
	}

	public String getReg_id() {
		return reg_id;
	}

	public void setReg_id(String reg_id) {
		this.reg_id = reg_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getVote_id() {
		return vote_id;
	}

	public void setVote_id(String vote_id) {
		this.vote_id = vote_id;
	}

	public String getUser_surename() {
		return user_surename;
	}

	public void setUser_surename(String user_surename) {
		this.user_surename = user_surename;
	}

	public int getVote_num() {
		return vote_num;
	}

	public void setVote_num(int vote_num) {
		this.vote_num = vote_num;
	}

	public Double getPercent() {
		return percent;
	}

	public void setPercent(Double percent) {
		this.percent = percent;
	}

	public String getCompetition_id() {
		return competition_id;
	}

	public void setCompetition_id(String competition_id) {
		this.competition_id = competition_id;
	}

}

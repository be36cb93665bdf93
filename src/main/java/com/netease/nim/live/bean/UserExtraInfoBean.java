/*
 * Holds three whole-number values shown for the current user inside a live room, each with a plain
 * getter and setter.
 */
package com.netease.nim.live.bean;

import com.dorviria.www.bean.BasisBean;

/**
 * 直播间内我的信息
 */
public class UserExtraInfoBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	
	/**
	 * Being int, unset counts read as 0 rather than null, so a missing value cannot be told from a
	 * real zero.
	 */
	private int bean;
	
	
	private int coin;
	
	
	private int video_num;
	
	
	public int getBean() {
		return bean;
	}

	public void setBean(int bean) {
		this.bean = bean;
	}
	
	public int getCoin() {
		return coin;
	}

	/**
	 * The parameter is spelled cion but is stored into coin.
	 */
	public void setCoin(int cion) {
		this.coin = cion;
	}
	
	
	public int getVideo_num() {
		return video_num;
	}

	public void setVideo_num(int video_num) {
		this.video_num = video_num;
	}
	
	
	

	@Override
	public String toString() {
		return "UserExtraInfoBean [bean=" + bean + ", coin=" + coin
				+ ", video_num=" + video_num + "]";
	}
	
}

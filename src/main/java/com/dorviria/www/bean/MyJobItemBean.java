package com.dorviria.www.bean;

/**
 * 我的工作
 */
public class MyJobItemBean extends BasisBean {
	
	private static final long serialVersionUID = 1L;
	private String content;		//内容
	private String img;			//图片
	private String integration; //积分
	private String time;		//时间
	private String name;		//名称

	
}

/*
 * Names the System/get_image endpoint, built by appending to Constants.IP, and hands back the
 * inherited result data as the image address.
 */
package com.dorviria.www.bean;

import com.dorviria.www.basis.BaseBean;
import com.dorviria.www.basis.Constants;

/**
 * 获取图片bean
 */

public class GetImageBean extends BaseBean {
    private static final long serialVersionUID = 1L;

	public static final String URL = Constants.IP + "System/get_image";

	/**
	 * 获取图片地址
	 * 
	 * @return 获取到图片的地址
	 */
	public String getImageUrl() {
		return getResultData();
	}
}

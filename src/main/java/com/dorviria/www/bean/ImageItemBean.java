/*
 * Serializable holder for a single image string, alphImage, tagged with the key alph_image, with
 * one getter and one setter.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

public class ImageItemBean implements Serializable{
	private static final long serialVersionUID = 1L;
	@JsonName("alph_image")
	private String alphImage;
	
	public String getAlphImage() {
		return alphImage;
	}
	public void setAlphImage(String alphImage) {
		this.alphImage = alphImage;
	}

}

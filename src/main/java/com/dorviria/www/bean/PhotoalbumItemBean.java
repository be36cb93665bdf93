/*
 * One photo album: its id, name, image count and cover image, read from the snake_case JSON keys
 * named in each annotation. It has plain getters and setters, and it is Serializable so it can be
 * passed between screens.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 相册
 */
public class PhotoalbumItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonName("album_id")
	private String albumId;
	@JsonName("album_name")
	private String albumName;
	/**
	 * The count is a String, so a caller must parse it before comparing it or using it in
	 * arithmetic.
	 */
	@JsonName("image_count")
	private String imageCount;
	/**
	 * 封面图片的完整地址
	 */
	@JsonName("image_path")
	private String imagePath;

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getImageCount() {
		return imageCount;
	}

	public void setImageCount(String imageCount) {
		this.imageCount = imageCount;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}

/*
 * Holds an image's width and height as two package-private int fields.
 */
package com.dorviria.www.utils;

/**
 * 图片宽高
 *
 */
public class ImageSize {
	int width;
	int height;
}

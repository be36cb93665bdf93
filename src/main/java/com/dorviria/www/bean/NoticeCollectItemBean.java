/*
 * Declares a class with no fields or methods of its own.
 */
package com.dorviria.www.bean;

public class NoticeCollectItemBean  {
}

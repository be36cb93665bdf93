package com.belvebex.library.basis.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列表Holder类的布局资源id，RecordListAdapter据此创建convertView
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutResId {
	/**
	 * 布局资源id，如R.layout.xxx
	 */
	int value();
}

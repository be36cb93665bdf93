package com.belvebex.library.basis.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列表Holder字段对应的视图id，RecordListAdapter通过findViewById赋值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewResId {
	/**
	 * 视图id，如R.id.xxx
	 */
	int value();
}

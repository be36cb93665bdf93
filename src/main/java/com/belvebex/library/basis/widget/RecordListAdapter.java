/*
 * Backs a ListView with data of any type T plus a page counter. taskSuccess and taskFailure merge
 * a finished load into mRecordList, replacing it on the initial page and appending through the
 * subclass's addAll on later pages, then refresh the list. getView creates rows from the holder
 * class: its @LayoutResId names the layout, and every field marked @ViewResId, in the class or its
 * superclasses, is filled by findViewById through reflection. The holder is kept in the row's tag
 * for reuse.
 */
package com.belvebex.library.basis.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvebex.library.basis.annotation.LayoutResId;
import com.belvebex.library.basis.annotation.ViewResId;

import java.lang.reflect.Field;

public abstract class RecordListAdapter<T> extends BaseAdapter {

	protected T mRecordList;

	private LayoutInflater inflater;

	private int INIT_PAGE = 1;
	private int mCurrentPage = INIT_PAGE;

	public RecordListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public RecordListAdapter(Context context, int initPage) {
		inflater = LayoutInflater.from(context);
		INIT_PAGE = initPage;
		mCurrentPage = initPage;
	}

	/**
	 * 分页初始页数
	 */
	public final int getInitPage() {
		return INIT_PAGE;
	}

	/**
	 * 当前页数
	 */
	public final int getCurrentPage() {
		return mCurrentPage;
	}

	final void setCurrentPage(int page) {
		mCurrentPage = page;
	}

	/**
	 * 异步任务返回结果
	 */
	void taskSuccess(T recordList) {
		/**
		 * 第一种情况
		 * 1.非第一页，并且recordList不为null.
		 * 2.执行addAll()，否则赋值
		 */
		if (mRecordList == null || mCurrentPage == INIT_PAGE) {
			mRecordList = recordList;
		} else if (recordList != null) {
			addAll(recordList);
		}

		notifyDataSetChanged();
	}

	/**
	 * 异步任务返回结果
	 */
	void taskFailure() {
		/**
		 * 第二种情况
		 * 1.第一页，并且recordList为null.
		 * 2.赋值null.
		 */
		if (mCurrentPage == INIT_PAGE) {
			mRecordList = null;
		}
		notifyDataSetChanged();
	}

	/**
	 * 列表数据集合
	 */
	public T getRecordList() {
		return mRecordList;
	}

	/**
	 * 当集合数据大于init数据大小时，需重载此方法.<br>
	 * 重载此方法以添加数据项<p/>
	 */
	public abstract void addAll(T recordList);

	/**
	 * 当集合数据大于init数据大小时，需重载此方法.<br>
	 * 重载此方法以返回是否有更多数据<p/>
	 */
	public abstract boolean hasMore();

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder = null;
		if (convertView == null) {
			holder = initHolder();
			convertView = initConvertView(holder);
			setField(holder, convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row brings its holder in its tag, so inflation and reflection run only
			// for new rows.
			holder = convertView.getTag();
		}

		// 为holder赋值
		initData(holder, position);

		return convertView;
	}

	/**
	 * 1.初始化 holder 对象
	 */
	public abstract Object initHolder();

	/**
	 * 2.初始化 convertView 对象
	 */
	private View initConvertView(Object holder) {
		LayoutResId layoutResId = holder.getClass().getAnnotation(LayoutResId.class);
		if (layoutResId == null) {
			throw new NullPointerException("Holder需设置LayoutId");
		}
		return inflater.inflate(layoutResId.value(), null);
	}

	/**
	 * 3.界面元素赋值
	 */
	private void setField(Object holder, View convertView) {
		Class<?> clazz = holder.getClass();

		// 遍历所有父类字节码对象
		while (clazz != Object.class) {
			// 获取字节码对象中声明的属性
			// getFields()只能访问公有字段，getDeclaredFields()可以访问所有声明的字段
			Field[] declaredFields = clazz.getDeclaredFields();

			for (Field field : declaredFields) {
				// 如果是private，没有get和set方法，暴力反射：设置成true，可以直接访问了
				field.setAccessible(true);

				// 判断字段是否包含ViewResId注解
				ViewResId viewResId = field.getAnnotation(ViewResId.class);
				if (viewResId != null) {
					// A missing id leaves the field null.
					View view = convertView.findViewById(viewResId.value());
					try {
						field.set(holder, view);
					} catch (Exception e) {
					}
				}
			}
			// 获取父类的字节码对象
			clazz = clazz.getSuperclass();
		}
	}

	/**
	 * 4.对映射而成的View设置赋值
	 */
	public abstract void initData(Object holder, int position);
}

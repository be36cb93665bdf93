/*
 * Paging state shared by list responses. After each page loads, setListBeanData copies its
 * counters in, and hasNextPage then reports whether another page can be requested. refresh resets
 * p so the next load starts over.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

/**
 * 分页列表 bean 的父类：当前页 p、总条数 count、每页条数 page_size、总页数 total_page。
 * p 为 0 表示刚刷新，下一次请求第 getP()+1 页。
 */
public class BaseListBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 当前页（从 1 开始），0 表示还没有数据或刚刷新。
	 */
	private int p;
	/**
	 * 服务器上的总条数。
	 */
	private int count;
	@JsonName("page_size")
	private int pageSize;
	@JsonName("total_page")
	private int totalPage;

	public int getP() {
		return p;
	}

	public void setP(int p) {
		this.p = p;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * 重新从第一页加载：下一次 addListBean 替换掉原来的列表。
	 */
	public void refresh() {
		p = 0;
	}

	/**
	 * 是否还有下一页：有 total_page 时按页数判断，否则按 page_size 与总条数判断。
	 */
	public boolean hasNextPage() {
		// For example, with totalPage 3, p 2 gives true and p 3 gives false.
		if (totalPage > 0) {
			return p < totalPage;
		}
		if (pageSize > 0) {
			// Without total_page, for example with pageSize 10 and count 25: p 2 gives 20 < 25, so
			// true, and p 3 gives 30, so false. A count of 0 gives false.
			return p * pageSize < count;
		}
		// With neither total_page nor page_size, the list is treated as a single page.
		return false;
	}

	/**
	 * 复制新加载的一页的分页数据。
	 */
	public void setListBeanData(BaseListBean listBean) {
		// A null page leaves the current paging as it is. Only the counters are copied; the list
		// itself stays with the subclass.
		if (listBean != null) {
			p = listBean.getP();
			count = listBean.getCount();
			pageSize = listBean.getPageSize();
			totalPage = listBean.getTotalPage();
		}
	}
}

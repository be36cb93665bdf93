/*
 * One price range used as a notice filter option: an id and a name from JSON, plus a selection
 * flag that only the app sets.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 价格范围（通告筛选用）
 */
public class PriceFilterItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the String ids of the other filter items, this id is an int, so it reads 0 when the
	 * response carries no value.
	 */
	@JsonName("price_id")
	private int priceId;
	@JsonName("price_name")
	private String priceName;
	/**
	 * 本地的选中状态，不来自服务器
	 */
	private boolean isSelected;

	public int getPriceId() {
		return priceId;
	}

	public void setPriceId(int priceId) {
		this.priceId = priceId;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}

/*
 * Merges another NearActorListBean into this one: addListBean takes its list outright when getP()
 * returns 0, otherwise appends its items, then calls setListBeanData with it.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class NearActorListBean extends BaseListBean
{

	private static final long serialVersionUID = 1L;

	private ArrayList<NearActorItemBean> list;

	public ArrayList<NearActorItemBean> getList()
	{
		return list;
	}

	public void setList(ArrayList<NearActorItemBean> list)
	{
		this.list = list;
	}
	
	public void addListBean(NearActorListBean listbean)
	{
		if(listbean!=null)
		{
			if(getP() == 0)
			{
				// The list is kept by reference, so later appends also grow the incoming bean's
				// list, and a null incoming list leaves this list null.
				setList(listbean.getList());
			}
			else{
				if(list ==null)
				{
					list = new ArrayList<NearActorItemBean>();
				}
				// An incoming page that carries a null list adds no items.
				if(listbean.getList() != null)
				{
					list.addAll(listbean.getList());
				}
			}
			setListBeanData(listbean);
		}
	}


	

}

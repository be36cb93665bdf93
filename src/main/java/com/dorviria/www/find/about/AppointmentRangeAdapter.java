/*
 * Supplies the selection grid's cells. Each list item is a map whose "title" value becomes a
 * CheckBox label, and a cell starts checked when its position appears in the comma-separated index
 * string given to the constructor. That string is set only at construction, so checks made
 * afterwards are tracked by the activity, not here.
 */
package com.dorviria.www.find.about;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dorviria.www.R;

import java.util.List;
import java.util.Map;

public class AppointmentRangeAdapter extends BaseAdapter {

	private String range="";
	private List listitem;
	private Context mcontext;

	public AppointmentRangeAdapter(List listitem,Context context,String range){
		this.listitem = listitem;
		this.mcontext = context;
		this.range = range;
	}
	
	@Override
	public int getCount() {
		return listitem.size();

	}

	@Override
	public Object getItem(int position) {
		return listitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views keep their old checked state and listener; both are cleared before matches
		// are set, so setting the state here reports nothing to the screen.
		if(convertView == null){
			// Inflated with no parent, so layout params on the item layout's root are not applied.
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.appointment_range_gridview_item, null);
		}
		Map<String,Object> map = (Map<String, Object>) listitem.get(position);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.what_about_range_select);
		check.setText(map.get("title")+"");
		check.setOnCheckedChangeListener(null);
		check.setChecked(false);
		// 勾选上次已选的编号
		if(range!=null && !"".equals(range)){
			String[] rnage = range.split(",");
			for(int j=0;j<rnage.length;j++){
				int number = Integer.parseInt(rnage[j]);
				if(number ==  position){
					check.setChecked(true);
				}
			}
		}
		return convertView;
		
	}


}

/*
 * A full-screen popup with a half-transparent background that shows one ListView of filter choices
 * (job, sex or height) and passes the tapped row to a listener before closing. The constructor
 * stores the lists and listener, then builds the view before the data, because initData needs
 * mListView. Each non-null, non-empty list gets its own adapter. If several qualify, the height
 * list is set last and is the one shown. A click still calls every matching callback with the same
 * position.
 */
package com.dorviria.www.actorlist.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorviria.www.R;
import com.dorviria.www.bean.ActorJobItemBean;
import com.dorviria.www.bean.HeightItemBean;
import com.dorviria.www.bean.SexItemBean;

import java.util.ArrayList;

public class PopFilterChoose extends PopupWindow implements AdapterView.OnItemClickListener{
	
	private Context mContext;
	private ArrayList<ActorJobItemBean> mWorkList;
	private ArrayList<SexItemBean> mSexList;
	private ArrayList<HeightItemBean> mHeightList;
	private PopWorkFilterAdapter mWorkAdapter;
	private PopSexFilterAdapter mSexAdapter;
	private PopHeightFilterAdapter mHeightAdapter;
	private OnPopFilterListenter mFilterListenter;
	
	private ListView mListView;

	public PopFilterChoose(Context context,ArrayList<ActorJobItemBean> worklist,ArrayList<SexItemBean> sexlist,ArrayList<HeightItemBean> heihgtlist, OnPopFilterListenter l){
		mContext = context;
		mWorkList = worklist;
		mSexList = sexlist;
		mHeightList = heihgtlist;
		mFilterListenter = l;
		
		// Must come before initData, which sets adapters on the ListView created here.
		initView();
		initData();
	}
	
	private void initView(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_listview, null);
		// Tapping the area around the list closes the popup.
		view.findViewById(R.id.pop_view_out).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isShowing()){
					dismiss();
				}
			}
		});
		mListView = (ListView) view.findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		setContentView(view);
		
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT );
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT );
		// Focusable lets the popup take key input such as Back instead of the window beneath it.
		setFocusable(true);
		// ARGB colour with alpha 0x80 over black, which dims the screen behind the popup to about
		// half.
		ColorDrawable dw = new ColorDrawable(0x80000000); 
		setBackgroundDrawable(dw);
	}
	
	private void initData(){
		// A null or empty list gets no adapter, so with all three empty the ListView stays without
		// one.
		if(mWorkList!=null && mWorkList.size()!=0){
			mWorkAdapter = new PopWorkFilterAdapter(mContext);
			mListView.setAdapter(mWorkAdapter);
			mWorkAdapter.setTBean(mWorkList);
		}
		if(mSexList!=null && mSexList.size()!=0){
			mSexAdapter = new PopSexFilterAdapter(mContext);
			mListView.setAdapter(mSexAdapter);
			mSexAdapter.setTBean(mSexList);
		}
		if(mHeightList!=null && mHeightList.size()!=0){
			mHeightAdapter = new PopHeightFilterAdapter(mContext);
			mListView.setAdapter(mHeightAdapter);
			mHeightAdapter.setTBean(mHeightList);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		// With no listener, a click neither reports anything nor closes the popup.
		if(mFilterListenter!=null){
			if(mWorkList!=null && mWorkList.size()!=0){
				// The position indexes straight into the list, since the adapter shows that list's
				// rows in order.
				mFilterListenter.onFilterWork(position, mWorkList.get(position));
			}
			if(mSexList!=null && mSexList.size()!=0){
				mFilterListenter.onFilterSex(position, mSexList.get(position));
			}
			if(mHeightList!=null && mHeightList.size()!=0){
				mFilterListenter.onFilterHeight(position, mHeightList.get(position));
			}
			if(isShowing()){
				dismiss();
			}
		}
	}
	
	
	
	/**
	 * One callback per filter kind, each given the row index and the bean at that row.
	 */
	public interface OnPopFilterListenter{
		void onFilterWork(int position,ActorJobItemBean item);
		void onFilterSex(int position,SexItemBean item);
		void onFilterHeight(int position,HeightItemBean item);
	}

}

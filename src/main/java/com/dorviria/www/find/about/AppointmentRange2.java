/*
 * Lets the user pick entries from one of five fixed word lists, chosen by the requestCode extra
 * (33 occupation, 35 meeting scope, 36 schedule, 37 personal tags, 38 hobbies), and returns the
 * picks to the calling screen. The incoming "range" extra is a comma-separated list of indexes
 * into that list, and it seeds both the selection count and the grid's pre-checked cells. A grid
 * tap toggles the cell's CheckBox, whose listener calls select to update the running index string
 * and count. The confirm button calls sure, which trims the string, turns the indexes into titles
 * through supple and sets the result extras "range" and "supplement".
 */
package com.dorviria.www.find.about;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 约会范围
 */
public class AppointmentRange2 extends BasisActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Array order is part of the data: selections are stored and returned as indexes into these
	 * arrays, so reordering entries changes what saved selections mean.
	 */
	public static String[] occupation =
    	{
    		"模特", "歌手", "摄影师", "舞蹈","化妆师", "主持人", "音乐人",
    		"演员", "设计师", "投资人", "CEO", "创业者", "个体户",
    		"白领", "工程师", "剧组", "导演", "经纪人", "制片人", "护士",
    		 "医生", "教师", "学生", "律师", "讲师", "飞行员",
    		"空姐", "军人", "艺术家", "科学家", "主播", "销售",
    		"顾问", "导游", "政府机关", "美容美发"
    	};
	
	public static String[] scope = 
		{
			"交流","影视欣赏","服装搭配","商业演出","代驾驶","电子竞技","音乐","美妆","厨艺","运动健身",
			"翻译","设计","棋牌益智","咨询","主持","品尝美食","摄影拍摄","心理咨询","登山攀岩","舞蹈培训",
			"乐器培训","家教","导游","庆生"
		};
	
	public static String[] auction = 
		{
			"节假日","全天","白天","晚上","偶尔"
		};
	
	public static String[] personageLaber =
		{
			"萌萌哒","大长腿","理想主义","幽默","强迫症","运动达人","绘画达人","热血","靠谱",
			"吃货","善良","夜猫子","夜店咖","宅","游戏狂","网红","文艺","大方","讲义气","大叔控",
			"长发及腰","叛逆","女汉子","敢爱敢恨"
		};
	
	public static String[] hobby = 
		{
			"旅游","音乐","购物","跳舞","品茶","泡吧","瑜伽","游戏","星座","阅读","自拍","动漫","宠物",
			"剪纸","刺青","运动","健身","驾驶","骑行","篮球","足球","游泳","桌球","拳击","跑步","游艇",
			"插画","Cosplay","交友","网络"	
		};
	
	/**
	 * Set to one of the arrays above by requestCode, and grid positions, stored indexes and
	 * returned titles all refer into it.
	 */
	private String[] tempArray = null;  //数据
	
	private AppointmentRangeAdapter gridAdapter;    //主题网格数据
	private GridView gridview;
	/**
	 * Comma-separated indexes. Once non-empty it keeps a trailing comma so the next index can be
	 * appended, e.g. "2,5," plus 7 gives "2,5,7,".
	 */
	private String range="";	//获取前一个界面传过来的附加信息，这里用于标注上次所选的内容
	private String supplement="";	//补充内容
	/**
	 * Count of currently checked entries, compared against limit before each new check is
	 * accepted.
	 */
	private int LabelNum=0;		//标签数量
	/**
	 * Position of the last tapped cell, set in onItemClick just before the toggle that reaches
	 * select.
	 */
	private String number=null;	//编号
	private int requestCode=0;         //传过来的请求码
	
	private int limit = 4;//限定选择个数, 默认4
	private String showToast = null;// 错误提示语
	
	@Override
	public void initViews() {
		setContentView(R.layout.appointment_range_gridview);
		setTitleLeftButton(R.drawable.ic_back_white,this);
		setTitleRightText(R.string.app_ok,this);
		//接受数据
        range = getIntent().getStringExtra("range");
        requestCode=getIntent().getIntExtra("requestCode",-1);
        
       
        // Example: range "2,5" gives LabelNum 2 and becomes "2,5,", while a null or empty extra
        // leaves the count at 0.
        if(range!=null && !"".equals(range)){
        	String[] rnage = range.split(",");
        	LabelNum =  rnage.length;
        	range+=",";//用于下一步处理的标记位
        }
        //成员变量的初始化
        if (requestCode == 33) { // 职业
        	limit = 1;
        	showToast = "请选择职业";
        	setTitle("职业");
        	tempArray = occupation;
		} else if (requestCode == 35) { // 约会范围
			showToast = "请选择赴约范围";
			setTitle(R.string.find_appointment_range);
			tempArray = scope;
		} else if (requestCode == 36) {  // 档期
			showToast = "请选择档期";
			limit = 1;
			setTitle("档期");
			tempArray = auction;
		} else if (requestCode == 37) { // 个人标签
			showToast = "请选择个人标签";
			setTitle("个人标签");
			tempArray = personageLaber;
		} else if (requestCode == 38) { // 爱好
			showToast = "请选择兴趣爱好";
			setTitle("兴趣爱好");
			tempArray = hobby;
		}
        

		List<Map<String,Object>> listitem = new ArrayList<Map<String,Object>>();
        
		for(int i=0;i<tempArray.length;i++){
			Map<String,Object> map = new HashMap<String,Object>();		
			map.put("title",tempArray[i]);
			listitem.add(map);
		}

		// The adapter gets the extra as passed in, without the trailing comma added above.
		gridAdapter = new  AppointmentRangeAdapter(listitem, this, getIntent().getStringExtra("range"));
		gridview = (GridView) findViewById(R.id.find_release_gridview);
		gridview.setAdapter(gridAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				CheckBox checkbox = (CheckBox) arg1.findViewById(R.id.what_about_range_select);
				// The listener is attached during the tap itself, so the setChecked toggle below
				// runs onCheckedChanged at once, with number already holding this position.
				checkbox.setOnCheckedChangeListener(AppointmentRange2.this);
				number=String.valueOf(arg2);
				if(checkbox.isChecked()){
					checkbox.setChecked(false);
				}else{
					checkbox.setChecked(true);
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		select(buttonView,isChecked,number);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.base_btn_back:
				this.finish();
				break;
			case R.id.base_title_right_text:	//确定
				sure();
				break;
		}
	}
	

	
	private void select(CompoundButton buttonView, boolean isChecked,String string ){
		
		Log.i("select",string);
		// A missing "range" extra leaves range null, so both strings are reset and the
		// concatenations below start from empty.
		if (range == null || supplement == null) {//防止出现null问题
			range = "" ;
			supplement = "" ;
		}
		
		if (isChecked) {

			// A check beyond limit is reverted at once and not counted; setChecked from inside
			// this listener does not call it again.
			if (LabelNum >= limit) {
				buttonView.setChecked(false);
				if (limit == 1) {
					BasisApp.showToast("只能选择一种标签！");
				} else {
					BasisApp.showToast("只能选择四种标签！");
				}
				return;
			} else {
				LabelNum++;
				buttonView.setChecked(true);

				// 添加进去
				range = range + string +  ",";
			}

		} else {
			// Example: removing 1 from "1,11," wraps it as ",1,11,", replaces ",1," with "," to
			// give ",11,", then drops the added leading comma to leave "11,".
			LabelNum--;
			// 只移除完整的编号，避免误删如 "11," 中的 "1,"
			range = ("," + range).replace("," + string + ",", ",").substring(1);
			buttonView.setChecked(false);
			if (LabelNum >= limit) {
				buttonView.setChecked(false);
				if (limit == 1) {
					BasisApp.showToast("只能选择一种标签！");
				} else {
					BasisApp.showToast("只能选择四种标签！");
				}

			}
		}

	}
	
	/**
	 * Drops the trailing comma, e.g. "2,5," becomes "2,5". With nothing selected it shows the
	 * current list's prompt and stays open, otherwise it returns the indexes and their titles.
	 */
	private void sure(){// 会传给上一级页面，

		if(!"".equals(range) && range!=null){
        	range = range.substring(0, range.length()-1);
        }
		
		if(range == null || "".equals(range)){
			showToast(showToast);
		}else{
        	supple();
        	// supple gives every title a leading comma, so the first character is removed to leave
        	// a plain comma-separated list.
        	supplement=supplement.subSequence(1, supplement.length()).toString();
        	Intent data = new Intent();
        	data.putExtra("range", range);
        	data.putExtra("supplement",supplement);
        	setResult(RESULT_OK, data);
        	// 关闭
        	finish();
        }
	}
	
	/**
	 * Maps each index in range to its title by scanning tempArray. An index outside the array adds
	 * nothing, and a non-numeric entry makes parseInt throw. Example with the occupation list:
	 * "2,5" appends ",摄影师,主持人".
	 */
	private void supple(){
		//传回补充文本
        Log.i("supple",range+"");
        String[] label = range.split(",");
        for(int i=0;i<label.length;i++){
        	int lab = Integer.parseInt(label[i]);
            for(int j=0;j<tempArray.length; j++){
            	if(lab == j){
            		supplement += ","+tempArray[j];
            	}
        	}
        }
        
	}

}

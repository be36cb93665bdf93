/*
 * Runs the first step of artist certification as a fragment: it shows only the fields and tag
 * boxes for the type passed in as typeID, fills them from the server's stored data, and then
 * validates and posts them. initViews inflates the layout and binds every view; initData shows the
 * type's sections and asks the server for existing data. httpSuccess fills the fields and ticks
 * the saved tag boxes through label(), and each tick passes through onCheckedChanged and labelNum.
 * That path keeps LabelNum and UserTag in step with the ticked boxes. The next button calls
 * sure(), which strips unit suffixes, checks the fields each type requires and posts them; a
 * successful post moves the host activity on.
 */
package com.dorviria.www.me.approve;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.OccupationalDataBean;
import com.dorviria.www.me.CustomChoose;
import com.dorviria.www.utils.PopNumChoose;
import com.dorviria.www.utils.PopThreeChoose;
import com.dorviria.www.utils.StringEditActivity;

/**
 * 数据认证：认证艺人1
 *
 */
public class ProfessionByOne extends BasisFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	//第一步认证是否已提交
	public static boolean CationOne = false;

	/**
	 * The REQUEST_ codes go to StringEditActivity to tell the note editor from the equipment
	 * editor. The HTTP_ codes tag each request so httpSuccess can tell which reply arrived.
	 */
	private static final int REQUEST_NOTE = 16;//个人简介
	private static final int HTTP_ARTIST = 17;//提交认证
	private static final int REQUEST_EQUIPMENT = 18;//摄影设备
	private static final int HTTP_ARTIST_ONE = 19;//认证个人数据
	/**
	 * Read from the fragment arguments. "2" to "9" each select one set of sections in changeData
	 * and one validation branch in sure(); any other value shows no type section, and sure() then
	 * sends only the shared fields.
	 */
	private String typeID;

	private TextView mHeight, mWeight;//升级资料：身高、体重
	private TextView mThree, mShoulder, mLeglength, mClothsize, mShoessize;//模特资料：三围、肩宽、腿长、衣码、鞋码
	public TextView mEquipment;//摄影资料：摄影设备
	public TextView mNote;//资料：个人简介
	private TextView mGrade, mWorkYear;//资料：主持人等级、从业年限
	/**
	 * Assigned in initData; it supplies user_id and the starting value of every picker opened from
	 * onClick.
	 */
	LoginBean mLoginBean;

	//认证设置：标签 模特、摄影、音乐、主持、化妆、舞蹈、演员、歌手
	private CheckBox shishangModel, hunshaModel, cheModel, liyiModel, tuiModel, titaiModel, pingmianModel, xiangguanModel;
	private CheckBox fengguangPhoto, renxiangPhoto, shangyePhoto, shizhuangPhoto, guanggaoPhoto, houqiPhoto, jingwuPhoto, xiangguanPhoto;
	private CheckBox zhaoxingMakeup, meijiaMakeup, meirongMakeup, meifaMakeup, shishangMakeup, xiangguanMakeup;
	private CheckBox yueshouMusic, bianquMusic, jitaMusic, gangqinMusic, gushouMusic, zhizuoMusic, chuangzuoMusic, xiangguanMusic;
	private CheckBox jizheHost, jiemuHost, zhuboHost, boyinHost, hunliHost, hudongHost, xiangguanHost;
	private CheckBox hiphopDance, jazzDance, popinDance, zhiyouDance, minzhuDance, huaerziDance, baleiDance, xiandaiDance, modengDance, tangeDance, ladingDance, jiewuDance, xiangguanDance;
	private CheckBox kechuanActor, tejiActor, linshiActor, zhuanyeActor, xiangguanActor;
	private CheckBox chuangzuoSinger, yaogunSinger, qinggeSinger, hiphopSinger, RBSinger, zhuchangSinger, wangluoSinger, xihaSinger, djSinger;
	/**
	 * The position in this array, not the text, is what gets posted as clothescode. label() maps a
	 * stored code back, e.g. "2" gives index 2 and shows "XL".
	 */
	private String[] dressCode = {"M", "L", "XL", "XXL", "XXXL", "XXXXL"};
	/**
	 * As with dressCode, the index is what gets posted, as user_chinese_level; choosing "二级甲等"
	 * stores 2.
	 */
	private String[] manDarin = {"一级甲等", "一级乙等", "二级甲等", "二级乙等", "三级甲等", "三级乙等"};
	/**
	 * Both stay 0 until the user picks from a list or label() restores a stored value, so an
	 * untouched row posts index 0.
	 */
	private int clothsizeID, gradeID;

	/**
	 * Number of tag codes currently recorded in UserTag; labelNum keeps it at no more than four.
	 */
	private int LabelNum = 0;
	/**
	 * Each chosen tag code is kept with a trailing comma, e.g. "0,4,". sure() drops the final
	 * comma before sending.
	 */
	private String UserTag = "";

	/**
	 * No arguments are set here, but initData reads typeID from getArguments(), so the caller has
	 * to attach a Bundle holding "typeID" before the fragment starts.
	 */
	public static ProfessionByOne newInstance(Context context) {
		ProfessionByOne fragment = new ProfessionByOne();
		return fragment;
	}

	/**
	 * setContentView has to come first, because initUI looks up every view in that layout.
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.me_approve_pression_model_one);
		// Binds the layout once: each tappable row gets onClick, each tag box gets
		// onCheckedChanged, and the value TextViews are cached for sure() and httpSuccess.
		initUI();
	}

	private void initUI() {
		findViewById(R.id.me_profession_height).setOnClickListener(this);
		findViewById(R.id.me_profession_weight).setOnClickListener(this);
		findViewById(R.id.me_profession_three).setOnClickListener(this);
		findViewById(R.id.me_profession_shoulder).setOnClickListener(this);
		findViewById(R.id.me_profession_leglength).setOnClickListener(this);
		findViewById(R.id.me_profession_clothsize).setOnClickListener(this);
		findViewById(R.id.me_profession_shoessize).setOnClickListener(this);
		findViewById(R.id.me_profession_photo_equipment).setOnClickListener(this);//摄影设备
		findViewById(R.id.me_profession_host_grade).setOnClickListener(this);//主持等级
		findViewById(R.id.me_profession_workyear).setOnClickListener(this);//年限
		findViewById(R.id.me_profession_note).setOnClickListener(this);
		// The next button starts validation and submission through sure().
		findViewById(R.id.model_btn_next_one).setOnClickListener(this);

		//认证模特标签：时尚、婚纱、车模、礼仪、腿模、T台、平面、相关
		shishangModel = (CheckBox) findViewById(R.id.shishang_model_label);
		// Every tag box shares this fragment as its listener. The listeners are registered before
		// label() can call setChecked, so restored tags are counted by labelNum just like tapped
		// ones.
		shishangModel.setOnCheckedChangeListener(this);
		hunshaModel = (CheckBox) findViewById(R.id.hunsha_modeli_label);
		hunshaModel.setOnCheckedChangeListener(this);
		cheModel = (CheckBox) findViewById(R.id.che_model_label);
		cheModel.setOnCheckedChangeListener(this);
		liyiModel = (CheckBox) findViewById(R.id.liyi_model_label);
		liyiModel.setOnCheckedChangeListener(this);
		tuiModel = (CheckBox) findViewById(R.id.tui_modele_label);
		tuiModel.setOnCheckedChangeListener(this);
		titaiModel = (CheckBox) findViewById(R.id.titai_model_label);
		titaiModel.setOnCheckedChangeListener(this);
		pingmianModel = (CheckBox) findViewById(R.id.pingmian_model_label);
		pingmianModel.setOnCheckedChangeListener(this);
		xiangguanModel = (CheckBox) findViewById(R.id.xiangguan_model_label);
		xiangguanModel.setOnCheckedChangeListener(this);
		//认证摄影标签：风光、人像、商业、时装、广告、后期、静物、相关
		fengguangPhoto = (CheckBox) findViewById(R.id.fengguang_photo_label);
		fengguangPhoto.setOnCheckedChangeListener(this);
		renxiangPhoto = (CheckBox) findViewById(R.id.renxiang_photo_label);
		renxiangPhoto.setOnCheckedChangeListener(this);
		shangyePhoto = (CheckBox) findViewById(R.id.shangye_photo_label);
		shangyePhoto.setOnCheckedChangeListener(this);
		shizhuangPhoto = (CheckBox) findViewById(R.id.shizhuang_photo_label);
		shizhuangPhoto.setOnCheckedChangeListener(this);
		guanggaoPhoto = (CheckBox) findViewById(R.id.guanggao_photo_label);
		guanggaoPhoto.setOnCheckedChangeListener(this);
		houqiPhoto = (CheckBox) findViewById(R.id.houqi_photo_label);
		houqiPhoto.setOnCheckedChangeListener(this);
		jingwuPhoto = (CheckBox) findViewById(R.id.jingwu_photo_label);
		jingwuPhoto.setOnCheckedChangeListener(this);
		xiangguanPhoto = (CheckBox) findViewById(R.id.xiangguan_photo_label);
		xiangguanPhoto.setOnCheckedChangeListener(this);
		//认证化妆标签：造型、美甲、美容、美发、时尚、相关
		zhaoxingMakeup = (CheckBox) findViewById(R.id.zhaoxing_makeup_label);
		zhaoxingMakeup.setOnCheckedChangeListener(this);
		meijiaMakeup = (CheckBox) findViewById(R.id.meijia_makeup_label);
		meijiaMakeup.setOnCheckedChangeListener(this);
		meirongMakeup = (CheckBox) findViewById(R.id.meirong_makeup_label);
		meirongMakeup.setOnCheckedChangeListener(this);
		meifaMakeup = (CheckBox) findViewById(R.id.meifa_makeup_label);
		meifaMakeup.setOnCheckedChangeListener(this);
		shishangMakeup = (CheckBox) findViewById(R.id.shishang_makeup_label);
		shishangMakeup.setOnCheckedChangeListener(this);
		xiangguanMakeup = (CheckBox) findViewById(R.id.xiangguan_makeup_label);
		xiangguanMakeup.setOnCheckedChangeListener(this);

		//认证音乐标签：乐手、编曲、吉他、钢琴、制作、鼓手、创作、相关
		yueshouMusic = (CheckBox) findViewById(R.id.yueshou_music_label);
		yueshouMusic.setOnCheckedChangeListener(this);
		bianquMusic = (CheckBox) findViewById(R.id.bianqu_music_label);
		bianquMusic.setOnCheckedChangeListener(this);
		jitaMusic = (CheckBox) findViewById(R.id.jita_music_label);
		jitaMusic.setOnCheckedChangeListener(this);
		gangqinMusic = (CheckBox) findViewById(R.id.gangqin_music_label);
		gangqinMusic.setOnCheckedChangeListener(this);
		zhizuoMusic = (CheckBox) findViewById(R.id.zhizuo_music_label);
		zhizuoMusic.setOnCheckedChangeListener(this);
		gushouMusic = (CheckBox) findViewById(R.id.gushou_music_label);
		gushouMusic.setOnCheckedChangeListener(this);
		chuangzuoMusic = (CheckBox) findViewById(R.id.chuangzuo_music_label);
		chuangzuoMusic.setOnCheckedChangeListener(this);
		xiangguanMusic = (CheckBox) findViewById(R.id.xiangguan_music_label);
		xiangguanMusic.setOnCheckedChangeListener(this);

		//认证舞蹈标签：Hiphop、Jazz、Popin、自由、民族、华尔兹、芭蕾、现代、摩登、探戈、拉丁、街舞、相关
		hiphopDance = (CheckBox) findViewById(R.id.hiphop_dance_label);
		hiphopDance.setOnCheckedChangeListener(this);
		jazzDance = (CheckBox) findViewById(R.id.jazz_dance_label);
		jazzDance.setOnCheckedChangeListener(this);
		popinDance = (CheckBox) findViewById(R.id.popin_dance_label);
		popinDance.setOnCheckedChangeListener(this);
		zhiyouDance = (CheckBox) findViewById(R.id.zhiyou_dance_label);
		zhiyouDance.setOnCheckedChangeListener(this);
		minzhuDance = (CheckBox) findViewById(R.id.minzhu_dance_label);
		minzhuDance.setOnCheckedChangeListener(this);
		huaerziDance = (CheckBox) findViewById(R.id.huaerzi_dance_label);
		huaerziDance.setOnCheckedChangeListener(this);
		baleiDance = (CheckBox) findViewById(R.id.balei_dance_label);
		baleiDance.setOnCheckedChangeListener(this);
		xiandaiDance = (CheckBox) findViewById(R.id.xiandai_dance_label);
		xiandaiDance.setOnCheckedChangeListener(this);
		modengDance = (CheckBox) findViewById(R.id.modeng_dance_label);
		modengDance.setOnCheckedChangeListener(this);
		tangeDance = (CheckBox) findViewById(R.id.tange_dance_label);
		tangeDance.setOnCheckedChangeListener(this);
		ladingDance = (CheckBox) findViewById(R.id.lading_dance_label);
		ladingDance.setOnCheckedChangeListener(this);
		jiewuDance = (CheckBox) findViewById(R.id.jiewu_dance_label);
		jiewuDance.setOnCheckedChangeListener(this);
		xiangguanDance = (CheckBox) findViewById(R.id.xiangguan_dance_label);
		xiangguanDance.setOnCheckedChangeListener(this);

		//认证演员标签：客串、特技、临时、专业、相关
		kechuanActor = (CheckBox) findViewById(R.id.kechuan_actor_label);
		kechuanActor.setOnCheckedChangeListener(this);
		tejiActor = (CheckBox) findViewById(R.id.teji_actor_label);
		tejiActor.setOnCheckedChangeListener(this);
		linshiActor = (CheckBox) findViewById(R.id.linshi_actor_label);
		linshiActor.setOnCheckedChangeListener(this);
		zhuanyeActor = (CheckBox) findViewById(R.id.zhuanye_actor_label);
		zhuanyeActor.setOnCheckedChangeListener(this);
		xiangguanActor = (CheckBox) findViewById(R.id.xiangguan_actor_label);
		xiangguanActor.setOnCheckedChangeListener(this);

		//认证主持标签：记者、节目主持、主播、播音、婚礼、互动、相关
		jizheHost = (CheckBox) findViewById(R.id.jizhe_host_label);
		jizheHost.setOnCheckedChangeListener(this);
		jiemuHost = (CheckBox) findViewById(R.id.jiemu_host_label);
		jiemuHost.setOnCheckedChangeListener(this);
		zhuboHost = (CheckBox) findViewById(R.id.zhubo_host_label);
		zhuboHost.setOnCheckedChangeListener(this);
		boyinHost = (CheckBox) findViewById(R.id.boyin_host_label);
		boyinHost.setOnCheckedChangeListener(this);
		hunliHost = (CheckBox) findViewById(R.id.hunli_host_label);
		hunliHost.setOnCheckedChangeListener(this);
		hudongHost = (CheckBox) findViewById(R.id.hudong_host_label);
		hudongHost.setOnCheckedChangeListener(this);
		xiangguanHost = (CheckBox) findViewById(R.id.xiangguan_host_label);
		xiangguanHost.setOnCheckedChangeListener(this);

		//认证歌手标签：创作、摇滚、情歌、hiphop、R&B、驻唱、网络、嘻哈、DJ
		chuangzuoSinger = (CheckBox) findViewById(R.id.chuangzuo_singer_label);
		chuangzuoSinger.setOnCheckedChangeListener(this);
		yaogunSinger = (CheckBox) findViewById(R.id.yaogun_singer_label);
		yaogunSinger.setOnCheckedChangeListener(this);
		qinggeSinger = (CheckBox) findViewById(R.id.qingge_singer_label);
		qinggeSinger.setOnCheckedChangeListener(this);
		hiphopSinger = (CheckBox) findViewById(R.id.hiphop_singer_label);
		hiphopSinger.setOnCheckedChangeListener(this);
		RBSinger = (CheckBox) findViewById(R.id.RB_singer_label);
		RBSinger.setOnCheckedChangeListener(this);
		zhuchangSinger = (CheckBox) findViewById(R.id.zhuchang_singer_label);
		zhuchangSinger.setOnCheckedChangeListener(this);
		wangluoSinger = (CheckBox) findViewById(R.id.wangluo_singer_label);
		wangluoSinger.setOnCheckedChangeListener(this);
		xihaSinger = (CheckBox) findViewById(R.id.xiha_singer_label);
		xihaSinger.setOnCheckedChangeListener(this);
		djSinger = (CheckBox) findViewById(R.id.DJ_singer_label);
		djSinger.setOnCheckedChangeListener(this);

		// These TextViews show values with a unit suffix such as "170cm" or "3年", and sure() cuts
		// that suffix off again before posting.
		mHeight = (TextView) findViewById(R.id.profession_height);
		mWeight = (TextView) findViewById(R.id.profession_weight);
		mThree = (TextView) findViewById(R.id.model_three);
		mShoulder = (TextView) findViewById(R.id.model_shoulder);
		mLeglength = (TextView) findViewById(R.id.model_leglength);
		mClothsize = (TextView) findViewById(R.id.model_clothsize);
		mShoessize = (TextView) findViewById(R.id.model_shoessize);
		mEquipment = (TextView) findViewById(R.id.photo_equipment);
		mGrade = (TextView) findViewById(R.id.host_grade);
		mWorkYear = (TextView) findViewById(R.id.workyear_text);
		mNote = (TextView) findViewById(R.id.profession_note);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The base class runs first; typeID must be read before changeData, which branches on it.
		super.initData(savedInstanceState);
		// getArguments() returns null when no Bundle was attached, and this call would then throw.
		typeID = getArguments().getString("typeID");
		changeData();

		// mLoginBean is set here, before the request is sent, so that the reply and later clicks
		// can use it.
		mLoginBean = LoginBean.getInstance();
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", mLoginBean.getUser_id());
		httpParams.put("artist_type", typeID);
		// The reply is an OccupationalDataBean tagged HTTP_ARTIST_ONE; httpSuccess uses it to fill
		// the form.
		httpPost(Constants.URL_ARTIST_ONE, httpParams, OccupationalDataBean.class, HTTP_ARTIST_ONE);
	}

	//根据选择类型展示相应数据
	private void changeData() {
		if ("2".equals(typeID)) {//模特
			findViewById(R.id.profession_model).setVisibility(View.VISIBLE);
			findViewById(R.id.model_label).setVisibility(View.VISIBLE);
		} else if ("3".equals(typeID)) {//摄影
			findViewById(R.id.profession_photo).setVisibility(View.VISIBLE);
			findViewById(R.id.profession_workyear_text).setVisibility(View.VISIBLE);
			findViewById(R.id.photo_label).setVisibility(View.VISIBLE);
		} else if ("4".equals(typeID)) {//音乐
			findViewById(R.id.profession_workyear_text).setVisibility(View.VISIBLE);
			findViewById(R.id.music_label).setVisibility(View.VISIBLE);
		} else if ("5".equals(typeID)) {
			findViewById(R.id.profession_host).setVisibility(View.VISIBLE);
			findViewById(R.id.profession_workyear_text).setVisibility(View.VISIBLE);
			findViewById(R.id.host_label).setVisibility(View.VISIBLE);
		} else if ("6".equals(typeID)) {
			findViewById(R.id.profession_workyear_text).setVisibility(View.VISIBLE);
			findViewById(R.id.makeup_label).setVisibility(View.VISIBLE);
		} else if ("7".equals(typeID)) {
			findViewById(R.id.profession_workyear_text).setVisibility(View.VISIBLE);
			findViewById(R.id.actor_label).setVisibility(View.VISIBLE);
		} else if ("8".equals(typeID)) {
			findViewById(R.id.profession_workyear_text).setVisibility(View.VISIBLE);
			findViewById(R.id.dance_label).setVisibility(View.VISIBLE);
		} else if ("9".equals(typeID)) {
			findViewById(R.id.profession_workyear_text).setVisibility(View.VISIBLE);
			findViewById(R.id.singer_label).setVisibility(View.VISIBLE);
		}
	}

	//选择后输出个数限制和标签赋值
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Turns each box into its tag code. Codes restart at 0 for every type, because only one
		// type's boxes are visible at a time. Some codes do not follow the on-screen order (婚纱 is
		// "4", 平面 is "1"). Whatever code a box sends here must match the case that label() uses to
		// tick it, or restored tags land on the wrong box.
		switch (buttonView.getId()) {
			//认证模特标签：时尚、婚纱、车模、礼仪、腿模、T台、平面、相关
			case R.id.shishang_model_label://时尚
				labelNum(buttonView, isChecked, "0,");
				break;
			case R.id.hunsha_modeli_label://婚纱
				labelNum(buttonView, isChecked, "4,");
				break;
			case R.id.che_model_label://车模
				labelNum(buttonView, isChecked, "2,");
				break;
			case R.id.liyi_model_label://礼仪
				labelNum(buttonView, isChecked, "6,");
				break;
			case R.id.tui_modele_label://腿模
				labelNum(buttonView, isChecked, "3,");
				break;
			case R.id.titai_model_label://T台
				labelNum(buttonView, isChecked, "5,");
				break;
			case R.id.pingmian_model_label://平面
				labelNum(buttonView, isChecked, "1,");
				break;
			case R.id.xiangguan_model_label://模特相关
				labelNum(buttonView, isChecked, "7,");
				break;
			//认证摄影标签：风光、人像、商业、时装、广告、后期、静物、相关
			case R.id.fengguang_photo_label://风光
				labelNum(buttonView, isChecked, "0,");
				break;
			case R.id.renxiang_photo_label://人像
				labelNum(buttonView, isChecked, "1,");
				break;
			case R.id.shangye_photo_label://商业
				labelNum(buttonView, isChecked, "2,");
				break;
			case R.id.shizhuang_photo_label://时装
				labelNum(buttonView, isChecked, "3,");
				break;
			case R.id.guanggao_photo_label://广告
				labelNum(buttonView, isChecked, "4,");
				break;
			case R.id.houqi_photo_label://后期
				labelNum(buttonView, isChecked, "5,");
				break;
			case R.id.jingwu_photo_label://静物
				labelNum(buttonView, isChecked, "6,");
				break;
			case R.id.xiangguan_photo_label://摄影相关
				labelNum(buttonView, isChecked, "7,");
				break;
			//认证化妆标签：造型、美甲、美容、美发、时尚、相关
			case R.id.zhaoxing_makeup_label://造型
				labelNum(buttonView, isChecked, "0,");
				break;
			case R.id.meijia_makeup_label://美甲
				labelNum(buttonView, isChecked, "1,");
				break;
			case R.id.meirong_makeup_label://美容
				labelNum(buttonView, isChecked, "2,");
				break;
			case R.id.meifa_makeup_label://美发
				labelNum(buttonView, isChecked, "3,");
				break;
			case R.id.shishang_makeup_label://时尚
				labelNum(buttonView, isChecked, "4,");
				break;
			case R.id.xiangguan_makeup_label://相关
				labelNum(buttonView, isChecked, "5,");
				break;
			//认证音乐标签：乐手、编曲、吉他、钢琴、制作、鼓手、创作、相关
			case R.id.yueshou_music_label://乐手
				labelNum(buttonView, isChecked, "0,");
				break;
			case R.id.bianqu_music_label://编曲
				labelNum(buttonView, isChecked, "1,");
				break;
			case R.id.jita_music_label://吉他
				labelNum(buttonView, isChecked, "2,");
				break;
			case R.id.gangqin_music_label://钢琴
				labelNum(buttonView, isChecked, "3,");
				break;
			// In the music group, 鼓手 sends "5" and 制作 sends "4", and label() maps 4 and 5 back the
			// same way.
			case R.id.gushou_music_label://鼓手
				labelNum(buttonView, isChecked, "5,");
				break;
			case R.id.zhizuo_music_label://制作
				labelNum(buttonView, isChecked, "4,");
				break;
			case R.id.chuangzuo_music_label://创作
				labelNum(buttonView, isChecked, "6,");
				break;
			case R.id.xiangguan_music_label://音乐相关
				labelNum(buttonView, isChecked, "7,");
				break;
			//认证舞蹈标签：Hiphop、Jazz、Popin、自由、民族、华尔兹、芭蕾、现代、摩登、探戈、拉丁、街舞、相关
			case R.id.hiphop_dance_label://Hiphop
				labelNum(buttonView, isChecked, "0,");
				break;
			case R.id.jazz_dance_label://Jazz
				labelNum(buttonView, isChecked, "1,");
				break;
			case R.id.popin_dance_label://Popin
				labelNum(buttonView, isChecked, "2,");
				break;
			case R.id.zhiyou_dance_label://自由
				labelNum(buttonView, isChecked, "3,");
				break;
			case R.id.minzhu_dance_label://民族
				labelNum(buttonView, isChecked, "4,");
				break;
			case R.id.huaerzi_dance_label://华尔兹
				labelNum(buttonView, isChecked, "5,");
				break;
			case R.id.balei_dance_label://芭蕾
				labelNum(buttonView, isChecked, "6,");
				break;
			case R.id.xiandai_dance_label://现代
				labelNum(buttonView, isChecked, "7,");
				break;
			case R.id.modeng_dance_label://摩登
				labelNum(buttonView, isChecked, "8,");
				break;
			case R.id.tange_dance_label://探戈
				labelNum(buttonView, isChecked, "9,");
				break;
			case R.id.lading_dance_label://拉丁
				labelNum(buttonView, isChecked, "10,");
				break;
			case R.id.jiewu_dance_label://街舞
				labelNum(buttonView, isChecked, "11,");
				break;
			case R.id.xiangguan_dance_label://舞蹈相关
				labelNum(buttonView, isChecked, "12,");
				break;
			//认证演员标签：客串、特技、临时、专业、相关
			case R.id.kechuan_actor_label://客串
				labelNum(buttonView, isChecked, "0,");
				break;
			case R.id.teji_actor_label://特技
				labelNum(buttonView, isChecked, "1,");
				break;
			case R.id.linshi_actor_label://临时
				labelNum(buttonView, isChecked, "2,");
				break;
			case R.id.zhuanye_actor_label://专业
				labelNum(buttonView, isChecked, "3,");
				break;
			case R.id.xiangguan_actor_label://演员相关
				labelNum(buttonView, isChecked, "4,");
				break;
			//认证主持标签：记者、节目主持、主播、播音、婚礼、互动、相关
			case R.id.jizhe_host_label://记者
				labelNum(buttonView, isChecked, "0,");
				break;
			// The host cases are listed out of order, but the codes still run 0–6 as in label().
			case R.id.zhubo_host_label://主播
				labelNum(buttonView, isChecked, "2,");
				break;
			case R.id.hudong_host_label://互动
				labelNum(buttonView, isChecked, "5,");
				break;
			case R.id.boyin_host_label://播音
				labelNum(buttonView, isChecked, "3,");
				break;
			case R.id.jiemu_host_label://节目主持
				labelNum(buttonView, isChecked, "1,");
				break;
			case R.id.hunli_host_label://婚礼
				labelNum(buttonView, isChecked, "4,");
				break;
			case R.id.xiangguan_host_label://主持相关
				labelNum(buttonView, isChecked, "6,");
				break;
			//认证歌手标签：创作、摇滚、情歌、hiphop、R&B、驻唱、网络、嘻哈、DJ
			case R.id.chuangzuo_singer_label://创作
				labelNum(buttonView, isChecked, "0,");
				break;
			case R.id.yaogun_singer_label://摇滚
				labelNum(buttonView, isChecked, "1,");
				break;
			case R.id.qingge_singer_label://情歌
				labelNum(buttonView, isChecked, "2,");
				break;
			case R.id.hiphop_singer_label://hiphop
				labelNum(buttonView, isChecked, "3,");
				break;
			case R.id.RB_singer_label://R&B
				labelNum(buttonView, isChecked, "4,");
				break;
			case R.id.zhuchang_singer_label://驻唱
				labelNum(buttonView, isChecked, "5,");
				break;
			case R.id.wangluo_singer_label://网络
				labelNum(buttonView, isChecked, "6,");
				break;
			case R.id.xiha_singer_label://嘻哈
				labelNum(buttonView, isChecked, "7,");
				break;
			case R.id.DJ_singer_label://DJ
				labelNum(buttonView, isChecked, "8,");
				break;
		}
	}

	//标签选择个数及赋值
	void labelNum(CompoundButton buttonView, Boolean isChecked, String label) {
		if (isChecked) {
			if (LabelNum >= 4) {
				buttonView.setChecked(false);
				BasisApp.showToast("只能选择四种标签！");
			} else {
				LabelNum = LabelNum + 1;
				UserTag += label;
			}
		} else if (("," + UserTag).contains("," + label)) {//只处理已记录的标签
			LabelNum = LabelNum - 1;
			UserTag = ("," + UserTag).replace("," + label, ",").substring(1);
			if (LabelNum >= 4) {
				buttonView.setChecked(false);
				BasisApp.showToast("只能选择四种标签！");
			}
		}
	}

	//开启数据选择并返回
	@Override
	public void onClick(View v) {
		// Each row opens a picker that starts from the user's stored value. The numeric pickers
		// take maximum, minimum, current value, default item and unit. For height this is 60–210
		// cm with a default of 165, and choosing 170 shows "170cm".
		switch (v.getId()) {
			case R.id.me_profession_height://身高210 60 165
				popNumChoose(v, 210, 60, mLoginBean.getUser_height(), 165, "cm", mHeight);
				break;
			case R.id.me_profession_weight://体重100 30 50
				popNumChoose(v, 100, 30, mLoginBean.getUser_weight(), 50, "kg", mWeight);
				break;
			case R.id.me_profession_three://3围
				// The three measurements are shown as "bust-waist-hip", e.g. "86-60-90", and
				// sure() sends that text as-is under "three".
				new PopThreeChoose(mContext, mLoginBean.getUser_three_m(), new PopThreeChoose.OnThreeChooseListener() {
					@Override
					public void OnThreeChooseListener(int bust, int waist, int hip) {
						mThree.setText(bust + "-" + waist + "-" + hip);
					}
				}).showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.me_profession_shoulder://肩宽60 30 36
				popNumChoose(v, 60, 30, mLoginBean.getUser_shoulder(), 36, "cm", mShoulder);
				break;
			case R.id.me_profession_leglength://腿长150 38 95
				popNumChoose(v, 150, 38, mLoginBean.getUser_leg_length(), 95, "cm", mLeglength);
				break;
			case R.id.me_profession_clothsize://衣码
				clothCodeChoose(v, mClothsize);
				break;
			case R.id.me_profession_shoessize://鞋码（码） 45 30 36
				popNumChoose(v, 45, 30, mLoginBean.getUser_shoescode(), 36, "码", mShoessize);
				break;
			case R.id.me_profession_photo_equipment://摄影设备
				// Opens the text editor with the REQUEST_EQUIPMENT code, the stored equipment as
				// the starting text, a hint, a title and a length of 140.
				StringEditActivity.ToStringEditActivity(mContext, REQUEST_EQUIPMENT, mLoginBean.getUser_equipment(),
						"请输设备名称", "", "摄影师设备", 140);
				break;
			case R.id.me_profession_host_grade://主持等级
				clothManDarin(v, mGrade);
				break;
			case R.id.me_profession_workyear://年限（年） 100 0
				// The work-years range starts at 0, so choosing 0 shows "0年". sure() strips that
				// to "0", which still counts as filled in.
				popNumChoose(v, 100, 0, mLoginBean.getUser_into_year(), 0, "年", mWorkYear);
				break;
			case R.id.me_profession_note://个人简介
				// The same editor is opened for the personal note, told apart only by
				// REQUEST_NOTE.
				StringEditActivity.ToStringEditActivity(mContext, REQUEST_NOTE, mLoginBean.getUserNote(),
						"请输入个人简介", "", "关于我", 140);
				break;
			case R.id.model_btn_next_one:
				sure();//提交认证资料
				break;
		}
	}

	//校验并提交认证资料
	private void sure() {
		// Works on a local copy so that the stored UserTag keeps its trailing comma: "0,4," is
		// sent as "0,4".
		String userTag = UserTag;
		if (!"".equals(userTag)) {
			userTag = userTag.substring(0, userTag.length() - 1);
		}
		String height = mHeight.getText().toString().trim();
		if (!"".equals(height)) {
			// Cuts the two-character unit that the pickers add: "170cm" becomes "170". The "kg"
			// weight below is handled the same way, while "年" and "码" are one character and cut
			// with length − 1.
			height = height.substring(0, height.length() - 2);//身高
		}
		String weight = mWeight.getText().toString().trim();
		if (!"".equals(weight)) {
			weight = weight.substring(0, weight.length() - 2);//体重
		}
		String workyear = mWorkYear.getText().toString().trim();
		if (!"".equals(workyear)) {
			workyear = workyear.substring(0, workyear.length() - 1);//年
		}
		String note = mNote.getText().toString().trim();

		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", mLoginBean.getUser_id());
		httpParams.put("artist_type", typeID);//认证类型
		httpParams.put("user_tag", userTag);//认证类型标签
		httpParams.put("height", height);//身高
		httpParams.put("weight", weight);//体重
		// Each type branch checks its own required fields and, if any is empty, shows a toast and
		// returns before anything is posted. The tag check reads the UserTag field itself; it is
		// empty exactly when the trimmed local copy is.
		if ("2".equals(typeID)) {
			String three = mThree.getText().toString().trim();
			String shoulder = mShoulder.getText().toString().trim();
			if (!"".equals(shoulder)) {
				shoulder = shoulder.substring(0, shoulder.length() - 2);//肩宽
			}
			String leglengh = mLeglength.getText().toString().trim();
			if (!"".equals(leglengh)) {
				leglengh = leglengh.substring(0, leglengh.length() - 2);//腿长
			}
			String clothsize = mClothsize.getText().toString().trim();
			String shoessize = mShoessize.getText().toString().trim();
			if (!"".equals(shoessize)) {
				shoessize = shoessize.substring(0, shoessize.length() - 1);//码
			}
			if ("".equals(height) || "".equals(weight) || "".equals(three)
					|| "".equals(shoulder) || "".equals(leglengh) || "".equals(clothsize)
					|| "".equals(shoessize) || "".equals(note) || "".equals(UserTag)) {
				BasisApp.showToast("请填写完整资料！");
				return;
			}
			httpParams.put("three", three);//三围
			httpParams.put("shoulder", shoulder);//肩宽
			httpParams.put("leg", leglengh);//腿长
			// The clothing size is sent as its index in dressCode, not as the text on screen; the
			// text is only used to check that a size was chosen.
			httpParams.put("clothescode", clothsizeID);//衣码ID
			httpParams.put("shoescode", shoessize);//鞋码
		}
		// The photography type also needs equipment and work years; its equipment text is sent
		// unchanged.
		if ("3".equals(typeID)) {
			String equipment = mEquipment.getText().toString().trim();
			if ("".equals(height) || "".equals(weight)
					|| "".equals(equipment) || "".equals(workyear) || "".equals(note) || "".equals(UserTag)) {
				BasisApp.showToast("请填写完整资料！");
				return;
			}
			httpParams.put("user_into_year", workyear);//从业时长
			httpParams.put("user_equipment", equipment);//摄影设备
		}
		// The host type sends gradeID, the index into manDarin. The grade text is only used to
		// check that a level was chosen.
		if ("5".equals(typeID)) {
			String grade = mGrade.getText().toString().trim();
			if ("".equals(height) || "".equals(weight) || "".equals(grade)
					|| "".equals(workyear) || "".equals(note) || "".equals(UserTag)) {
				BasisApp.showToast("请填写完整资料！");
				return;
			}
			httpParams.put("user_chinese_level", gradeID);//主持等级
			httpParams.put("user_into_year", workyear);//从业时长
		}
		// Types "4" and "6"–"9" share one rule: the shared fields plus work years, with nothing
		// type-specific added.
		if ("4".equals(typeID)) {
			if ("".equals(height) || "".equals(weight)
					|| "".equals(workyear) || "".equals(note) || "".equals(UserTag)) {
				BasisApp.showToast("请填写完整资料！");
				return;
			}
			httpParams.put("user_into_year", workyear);//从业时长
		}
		if ("6".equals(typeID)) {
			if ("".equals(height) || "".equals(weight)
					|| "".equals(workyear) || "".equals(note) || "".equals(UserTag)) {
				BasisApp.showToast("请填写完整资料！");
				return;
			}
			httpParams.put("user_into_year", workyear);//从业时长
		}

		if ("7".equals(typeID)) {
			if ("".equals(height) || "".equals(weight)
					|| "".equals(workyear) || "".equals(note) || "".equals(UserTag)) {
				BasisApp.showToast("请填写完整资料！");
				return;
			}
			httpParams.put("user_into_year", workyear);//从业时长
		}
		if ("8".equals(typeID)) {
			if ("".equals(height) || "".equals(weight)
					|| "".equals(workyear) || "".equals(note) || "".equals(UserTag)) {
				BasisApp.showToast("请填写完整资料！");
				return;
			}
			httpParams.put("user_into_year", workyear);//从业时长
		}
		if ("9".equals(typeID)) {
			if ("".equals(height) || "".equals(weight)
					|| "".equals(workyear) || "".equals(note) || "".equals(UserTag)) {
				BasisApp.showToast("请填写完整资料！");
				return;
			}
			httpParams.put("user_into_year", workyear);//从业时长
		}
		// The note is added last, after whichever type branch passed. The reply is tagged
		// HTTP_ARTIST and no result class is given.
		httpParams.put("user_note", note);//个人简介
		httpPost(Constants.URL_ARTIST_CERTIFICATION, httpParams, HTTP_ARTIST);
	}

	//数字获取
	void popNumChoose(View v, int maxValue, int minValue, int current, final int item, final String format, final TextView mTV) {
		new PopNumChoose(mContext, maxValue, minValue, current, item, "%d" + format, new PopNumChoose.OnNumChooseListener() {
			@Override
			public void OnNumChooseListener(int currentItem, int currentValue) {
				mTV.setText(currentValue + format);
			}
		}).showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	//服装尺码获取
	private void clothCodeChoose(View v, final TextView mTV) {
		new CustomChoose(mContext, dressCode, "1", new CustomChoose.OnCustomChooseListener() {
			@Override
			public void OnManDarin(int currentItem, String currentData) {
				clothsizeID = currentItem;
				mTV.setText(currentData);
			}
		}).showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	//普通话等级获取
	private void clothManDarin(View v, final TextView mTV) {
		new CustomChoose(mContext, manDarin, "0", new CustomChoose.OnCustomChooseListener() {
			@Override
			public void OnManDarin(int currentItem, String currentData) {
				gradeID = currentItem;
				mTV.setText(currentData);
			}
		}).showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		switch (what) {
			case HTTP_ARTIST:
				ProfessionModelActivity activity = (ProfessionModelActivity) getActivity();
				activity.key = 2;
				activity.setView();
				CationOne = true;
				break;
			// Data is restored only when the stored work type equals this typeID. A different work
			// type clears CationOne, and a null work type leaves the form and the flag unchanged.
			case HTTP_ARTIST_ONE:
				final OccupationalDataBean mOccupationDataBean = (OccupationalDataBean) result;
				String work = mOccupationDataBean.getUser_work();
				String tag = mOccupationDataBean.getUser_tag();
				if (work != null) {
					// typeID must not be null here, since equals is called on it.
					if (typeID.equals(work)) {
						// label() runs before the text fields are filled. Ticking the saved boxes
						// goes through labelNum, so LabelNum and UserTag match the restored tags
						// before the user can change them.
						label(tag);
						// Every field is filled whatever the type, including rows that changeData
						// left hidden. Units are added back so that sure() can strip them the same
						// way as picker values.
						mHeight.setText(mOccupationDataBean.getUser_height() + "cm");
						mWeight.setText(mOccupationDataBean.getUser_weight() + "kg");
						mThree.setText(mOccupationDataBean.getUser_three_m());
						mShoulder.setText(mOccupationDataBean.getUser_shoulder() + "cm");
						mLeglength.setText(mOccupationDataBean.getUser_leg_length() + "cm");
						mShoessize.setText(mOccupationDataBean.getUser_shoescode() + "码");
						mWorkYear.setText(mOccupationDataBean.getUser_into_year() + "年");
						mEquipment.setText(mOccupationDataBean.getUser_equipment());
						mNote.setText(mOccupationDataBean.getUser_note());
					} else {
						CationOne = false;
					}
				}
				break;
		}
	}

	//认证标签的显示
	void label(String tag) {
		if (tag != null) {
			String[] label = tag.split(",");
			for (int i = 0; i < label.length; i++) {
				int labelID = Integer.parseInt(label[i]);
				if ("2".equals(typeID)) {
					// Matches the user's stored clothes code against "0" to "5": "3" sets
					// clothsizeID to 3 and shows "XXL". With no match the shown text is null. The
					// lookup runs once per tag, with the same result each time.
					String clothCode = null;
					for (int c = 0; c < dressCode.length; c++) {
						if (mLoginBean.getClothescode().equals(c + "")) {
							clothsizeID = c;
							clothCode = dressCode[c];
							break;
						}
					}
					mClothsize.setText(clothCode);
					// Model codes map back to boxes exactly as onCheckedChanged sends them, e.g. 1
					// ticks 平面 and 4 ticks 婚纱.
					switch (labelID) {
						case 0:
							shishangModel.setChecked(true);
							break;
						case 1:
							pingmianModel.setChecked(true);
							break;
						case 2:
							cheModel.setChecked(true);
							break;
						case 3:
							tuiModel.setChecked(true);
							break;
						case 4:
							hunshaModel.setChecked(true);
							break;
						case 5:
							titaiModel.setChecked(true);
							break;
						case 6:
							liyiModel.setChecked(true);
							break;
						case 7:
							xiangguanModel.setChecked(true);
							break;
					}
				} else if ("3".equals(typeID)) {
					switch (labelID) {
						case 0:
							fengguangPhoto.setChecked(true);
							break;
						case 1:
							renxiangPhoto.setChecked(true);
							break;
						case 2:
							shangyePhoto.setChecked(true);
							break;
						case 3:
							shizhuangPhoto.setChecked(true);
							break;
						case 4:
							guanggaoPhoto.setChecked(true);
							break;
						case 5:
							houqiPhoto.setChecked(true);
							break;
						case 6:
							jingwuPhoto.setChecked(true);
							break;
						case 7:
							xiangguanPhoto.setChecked(true);
							break;
					}
				} else if ("4".equals(typeID)) {
					switch (labelID) {
						case 0:
							yueshouMusic.setChecked(true);
							break;
						case 1:
							bianquMusic.setChecked(true);
							break;
						case 2:
							jitaMusic.setChecked(true);
							break;
						case 3:
							gangqinMusic.setChecked(true);
							break;
						case 4:
							zhizuoMusic.setChecked(true);
							break;
						case 5:
							gushouMusic.setChecked(true);
							break;
						case 6:
							chuangzuoMusic.setChecked(true);
							break;
						case 7:
							xiangguanMusic.setChecked(true);
							break;
					}
				} else if ("5".equals(typeID)) {
					// The host grade is restored the same way from the user's stored level: "1"
					// sets gradeID to 1 and shows "一级乙等".
					String grade = null;
					for (int d = 0; d < manDarin.length; d++) {
						if (mLoginBean.getUser_chinese_level().equals(d + "")) {
							gradeID = d;
							grade = manDarin[d];
							break;
						}
					}
					mGrade.setText(grade);
					switch (labelID) {
						case 0:
							jizheHost.setChecked(true);
							break;
						case 1:
							jiemuHost.setChecked(true);
							break;
						case 2:
							zhuboHost.setChecked(true);
							break;
						case 3:
							boyinHost.setChecked(true);
							break;
						case 4:
							hunliHost.setChecked(true);
							break;
						case 5:
							hudongHost.setChecked(true);
							break;
						case 6:
							xiangguanHost.setChecked(true);
							break;
					}
				} else if ("6".equals(typeID)) {
					switch (labelID) {
						case 0:
							zhaoxingMakeup.setChecked(true);
							break;
						case 1:
							meijiaMakeup.setChecked(true);
							break;
						case 2:
							meirongMakeup.setChecked(true);
							break;
						case 3:
							meifaMakeup.setChecked(true);
							break;
						case 4:
							shishangMakeup.setChecked(true);
							break;
						case 5:
							xiangguanMakeup.setChecked(true);
							break;
					}
				} else if ("7".equals(typeID)) {
					switch (labelID) {
						case 0:
							kechuanActor.setChecked(true);
							break;
						case 1:
							tejiActor.setChecked(true);
							break;
						case 2:
							linshiActor.setChecked(true);
							break;
						case 3:
							zhuanyeActor.setChecked(true);
							break;
						case 4:
							xiangguanActor.setChecked(true);
							break;
					}
				} else if ("8".equals(typeID)) {
					// The dance codes run from 0 to 12, so two-digit codes appear here; the comma
					// test in labelNum keeps "1," from matching inside "11,".
					switch (labelID) {
						case 0:
							hiphopDance.setChecked(true);
							break;
						case 1:
							jazzDance.setChecked(true);
							break;
						case 2:
							popinDance.setChecked(true);
							break;
						case 3:
							zhiyouDance.setChecked(true);
							break;
						case 4:
							minzhuDance.setChecked(true);
							break;
						case 5:
							huaerziDance.setChecked(true);
							break;
						case 6:
							baleiDance.setChecked(true);
							break;
						case 7:
							xiandaiDance.setChecked(true);
							break;
						case 8:
							modengDance.setChecked(true);
							break;
						case 9:
							tangeDance.setChecked(true);
							break;
						case 10:
							ladingDance.setChecked(true);
							break;
						case 11:
							jiewuDance.setChecked(true);
							break;
						case 12:
							xiangguanDance.setChecked(true);
							break;
					}
				} else if ("9".equals(typeID)) {
					// The singer codes run from 0 to 8, matching the order onCheckedChanged uses
					// for the nine singer boxes.
					switch (labelID) {
						case 0:
							chuangzuoSinger.setChecked(true);
							break;
						case 1:
							yaogunSinger.setChecked(true);
							break;
						case 2:
							qinggeSinger.setChecked(true);
							break;
						case 3:
							hiphopSinger.setChecked(true);
							break;
						case 4:
							RBSinger.setChecked(true);
							break;
						case 5:
							zhuchangSinger.setChecked(true);
							break;
						case 6:
							wangluoSinger.setChecked(true);
							break;
						case 7:
							xihaSinger.setChecked(true);
							break;
						case 8:
							djSinger.setChecked(true);
							break;
					}
				}
			}
		}
	}
}

/*
 * Shows a full-screen share sheet and carries out the share or report the user taps. Either
 * constructor stores the title, content, image and id. It then inflates the layout, making this
 * class the click listener for eight views, and calls initData. initData fills in default text,
 * builds the share link and creates one UmengShareUtils that each platform button later reuses.
 * The link is built from the share source plus the id, or, with the second constructor, is the URL
 * passed in. The report button hands the id and source to ReportActivity, which maps the source to
 * its own report category.
 */
package com.dorviria.www.actordetails.reward.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dorviria.www.R;
import com.dorviria.www.basis.Constants;
import com.my.utils.useful.UmengShareUtils;
import com.umeng.socialize.utils.Log;

/**
 * @Title: PopShare.java
 * @Package com.dorviria.www.actordetails.reward.share
 * @Description: 分享弹框
 */
public class PopShare extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private UmengShareUtils mShareUtils;
    private String mStrUrl;
    private String mStrContent;
    private String mStrTitle;
    private String mStrImgUrl;
    /**
     * Null when the URL constructor is used, so no link branch in initData matches and the report
     * screen receives a null source.
     */
    private SHARE_FROM mShareFROM;//分享来自哪里
    /**
     * Appended to the source's link prefix, and sent to the report screen as the id of the
     * reported object.
     */
    private String mId;//分享对象id

    /**
     * Passed through an Intent as a Serializable extra, so ReportActivity reads it back with
     * getSerializableExtra; SHARE_CHAR has no link branch in initData, so with the first
     * constructor its link stays null.
     */
    public enum SHARE_FROM {
        SHARE_ACTOR, SHARE_NOTICE, SHARE_REWARD, SHARE_CHAR, SHARE_ACTIVITY, SHARE_ABOUT,SHARE_FORWARD,
    }

    public PopShare(Context context, SHARE_FROM shareFrom, String id, String strTitle,
                    String strContent, String strImgUrl) {
        mContext = context;
        mShareFROM = shareFrom;
        mId = id;

        mStrTitle = strTitle;
        mStrContent = strContent;
        mStrImgUrl = strImgUrl;

        initViews(context);
        initData(context);
    }

    /**
     * Takes a ready link instead of a source; because the source stays null, initData keeps this
     * link unchanged.
     */
    public PopShare(Context context, String strUrl, String id, String strTitle, String strContent, String strImgUrl) {
        mContext = context;
        mStrUrl = strUrl;
        mId = id;

        mStrTitle = strTitle;
        mStrContent = strContent;
        mStrImgUrl = strImgUrl;

        initViews(context);
        initData(context);
    }

    private void initViews(Context context) {
        View popShare = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        popShare.findViewById(R.id.btn_share_cancel).setOnClickListener(this);
        popShare.findViewById(R.id.tv_share_copy).setOnClickListener(this);
        popShare.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        popShare.findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        popShare.findViewById(R.id.tv_share_report).setOnClickListener(this);
        popShare.findViewById(R.id.tv_share_sina).setOnClickListener(this);
        popShare.findViewById(R.id.tv_share_wxcirle).setOnClickListener(this);
        popShare.findViewById(R.id.tv_share_wxfriend).setOnClickListener(this);
        setContentView(popShare);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //能够获取焦点
        setFocusable(true);
        //设置外部可触摸
        ColorDrawable cd = new ColorDrawable(0x80000000);
        // Semi-transparent black covers the whole screen behind the sheet, because the window
        // matches its parent in both directions.
        setBackgroundDrawable(cd);
        setOutsideTouchable(true);
    }

    /** 初始化分享 */
    public void initData(Context context) {
        // An empty or null title or content falls back to fixed app text, so a share never goes
        // out with blank text.
        if (TextUtils.isEmpty(mStrTitle)) {
            mStrTitle = "模模，发现身边的艺人";
        }
        if (TextUtils.isEmpty(mStrContent)) {
            mStrContent = "模模，发现身边的艺人。"
                    + "超有feel的艺人专属神器！精选认证艺人、汇聚海量同城通告、体验同城社交娱乐...";
        }
        // Each source that has a link prefix gets that prefix plus the id; for example,
        // SHARE_NOTICE with id 42 gives URL_SHARE_NOTICE followed by 42. Any other source,
        // including null, leaves mStrUrl as the constructor set it.
        if (mShareFROM == SHARE_FROM.SHARE_ACTOR) {//演员详情分享
            mStrUrl = Constants.URL_SHARE_ACTOR + mId;
        } else if (mShareFROM == SHARE_FROM.SHARE_NOTICE) {//通告详情分享
            mStrUrl = Constants.URL_SHARE_NOTICE + mId;
        } else if (mShareFROM == SHARE_FROM.SHARE_REWARD) {//悬赏帖详情分享
            mStrUrl = Constants.URL_SHARE_REWARD + mId;
        } else if (mShareFROM == SHARE_FROM.SHARE_ACTIVITY) {//活动详情分享
            mStrUrl = Constants.URL_SHARE_ACTIVITY + mId;
        } else if (mShareFROM == SHARE_FROM.SHARE_ABOUT) {//关于模模分享
            mStrUrl = Constants.URL_SHARE_ABOUT + mId;
        }else if (mShareFROM == SHARE_FROM.SHARE_FORWARD) {//模模转发分享
            mStrUrl = Constants.URL_SHARE_FORWARD + mId;
        }
        Log.d("TAG", "mStrUrl:" + mStrUrl + ",mStrImgUrl:" + mStrImgUrl);
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here. doShare runs once during construction, before any button is pressed, and the
        // platform buttons below call into this same instance.
        mShareUtils = new UmengShareUtils((Activity) context, mStrTitle, mStrContent, mStrUrl, mStrImgUrl,
                null);
        mShareUtils.doShare();
    }

    @Override
    public void onClick(View v) {
        // Each share button and the report button dismiss the popup after acting, checking
        // isShowing first so that a sheet which was built but never shown is left alone; copying
        // keeps the sheet open.
        switch (v.getId()) {
            case R.id.btn_share_cancel://取消
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.tv_share_wxfriend://微信好友
                mShareUtils.shareWeixin();
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.tv_share_wxcirle://朋友圈
                mShareUtils.shareWeiXinCirle();
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.tv_share_qq://qq
                mShareUtils.shareQQ();
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.tv_share_qzone://qq空间
                mShareUtils.shareQZone();
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.tv_share_sina://新浪微博
                mShareUtils.shareSina();
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.tv_share_copy://复制
                // Copies the same link that the platforms share, then shows a toast; the popup
                // stays open, so the user can still pick a platform.
                ClipboardManager cm = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(mStrUrl);
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                break;

            case R.id.tv_share_report://举报
                // Puts the object id and source under the keys ReportActivity reads. With the URL
                // constructor the source extra is null, which the report screen files under its
                // default category.
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("id", mId);
                intent.putExtra("reportFrom", mShareFROM);
                mContext.startActivity(intent);
                if (isShowing()) {
                    dismiss();
                }
                break;

            default:
                break;
        }
    }

}

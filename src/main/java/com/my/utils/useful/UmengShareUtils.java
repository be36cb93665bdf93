/*
 * Holds one set of share content (title, text, link and image address) and passes it to
 * ShareService for a chosen platform, showing a success toast when the service reports completion.
 * Call doShare before any share method: it fills an empty title, text or link with the app's
 * introduction and download address. Without it, those parts reach ShareService as given, possibly
 * null. The per-platform methods differ only in the platform constant they pass to share(String).
 */
package com.my.utils.useful;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorviria.www.basis.Constants;

import standin.share.ShareService;

/**
 * 友盟分享：先用构造参数准备分享内容（doShare），再分享到各平台；分享完成后提示。
 */
public class UmengShareUtils {

    private static final String DEFAULT_TITLE = "模模，发现身边的艺人";
    private static final String DEFAULT_CONTENT = "模模，发现身边的艺人。"
            + "超有feel的艺人专属神器！精选认证艺人、汇聚海量同城通告、体验同城社交娱乐...";

    /**
     * Used as the toast's context, so this object keeps the Activity alive as long as it is itself
     * reachable.
     */
    private final Activity mActivity;
    private String mTitle;
    private String mContent;
    private String mUrl;
    private String mImageUrl;
    /** An image to share instead of mImageUrl (callers pass none). */
    private final Bitmap mImage;
    /** Where the share comes from, e.g. "lxqi" for a private photo. */
    private final String mFrom;

    /** 邀请好友: the app's own introduction and address. */
    public UmengShareUtils(Activity activity) {
        // All content is null, so after doShare the share carries the default title, the default
        // text and the download address.
        this(activity, null, null, null, null, null, null);
    }

    public UmengShareUtils(Activity activity, String title, String content, String url, String imageUrl,
                           Bitmap image) {
        this(activity, title, content, url, imageUrl, image, null);
    }

    public UmengShareUtils(Activity activity, String title, String content, String url, String imageUrl,
                           Bitmap image, String from) {
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mUrl = url;
        mImageUrl = imageUrl;
        mImage = image;
        mFrom = from;
    }

    /** 准备分享内容: empty parts get the app's introduction and address. */
    public void doShare() {
        // TextUtils.isEmpty treats null and "" alike, so either gets the default. mImageUrl has no
        // default and can stay null.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = DEFAULT_TITLE;
        }
        if (TextUtils.isEmpty(mContent)) {
            mContent = DEFAULT_CONTENT;
        }
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = Constants.DOWN_APK_IP;
        }
    }

    /** 微信好友 */
    public void shareWeixin() {
        share(ShareService.WEIXIN);
    }

    /** 微信朋友圈 */
    public void shareWeiXinCirle() {
        share(ShareService.WEIXIN_CIRCLE);
    }

    public void shareQQ() {
        share(ShareService.QQ);
    }

    /** QQ空间 */
    public void shareQZone() {
        share(ShareService.QZONE);
    }

    /** 新浪微博 */
    public void shareSina() {
        share(ShareService.SINA);
    }

    /** 短信 */
    public void shareSms() {
        share(ShareService.SMS);
    }

    private void share(String platform) {
        // The toast text is the same for every platform.
        ShareService.share(platform, mTitle, mContent, mUrl, mImageUrl, new ShareService.OnShareListener() {
            @Override
            public void onShareDone(String platform) {
                Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

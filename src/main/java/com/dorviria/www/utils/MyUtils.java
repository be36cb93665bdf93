/*
 * Static helpers for the app's screens: signed HTTP headers, pull-to-refresh label text and a
 * layout entry animation. Others mask phone, ID, bank card and name strings, capture the soft
 * keyboard height, group bank card digits live and look up labels by id. The helpers share no
 * state with each other. The only outside state they touch is BasisApp's version code and screen
 * height and one SharedPreferences file.
 */
package com.dorviria.www.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvebex.library.basis.gadget.MD5;
import com.belvebex.library.http.HttpHandler;
import com.belvebex.library.http.HttpHeader;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.my.utils.CheckUtils;
import com.my.utils.LogUtil;

import java.util.Date;

public class MyUtils {
    public static HttpHeader SetHeader(HttpHandler mHttpHandler) {
        HttpHeader httpHeader = new HttpHeader();

        // One millisecond timestamp feeds both the signature and the API-AuthTime header, so the
        // two always match.
        long time = new Date().getTime();
        // 签名：MD5(时间戳 + 来源id + 密钥)
        String key = MD5.encode(new StringBuilder().append(time).append("1").append("YOUR_API_SALT").toString());
        httpHeader.addHeader("API-AuthKey", key);
        httpHeader.addHeader("API-AuthTime", time + "");
        httpHeader.addHeader("API-SourceID", "1");
        httpHeader.addHeader("APP-Version", BasisApp.mVersionCode + "");

        // Besides returning the header, this installs it on the handler, so callers need not set
        // it again.
        mHttpHandler.setHeader(httpHeader);
        return httpHeader;
    }

    public static void SetListViewRefreshMode(PullToRefreshListView mListView) {

        // Proxy (true, false) targets the pull-down header labels and (false, true) the pull-up
        // footer labels. The GridView and ScrollView overloads set the same text.
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);// 刷新时
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
        endLabels.setReleaseLabel("放开以加载更多");// 上拉达到一定距离时，显示的提示
    }

    /**
     * 设置页面为向右进入的布局动画
     *
     * @param mContext
     * @param viewGroup
     */
    public static void SetViewGroupAnimation(Context mContext, ViewGroup viewGroup) {

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_in);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        // Each child starts 0.2 of the animation's duration after the previous one, in child
        // order. startLayoutAnimation then triggers a relayout so the animation plays on the
        // existing children.
        lac.setDelay(0.2f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        viewGroup.setLayoutAnimation(lac);
        viewGroup.startLayoutAnimation();
    }

    public static void SetListViewRefreshMode(PullToRefreshGridView mListView) {
        // 设置下拉刷新文本

        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);// 刷新时
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
        endLabels.setReleaseLabel("放开以加载更多");// 上拉达到一定距离时，显示的提示
    }

    public static void SetListViewRefreshMode(PullToRefreshScrollView mListView) {

        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);// 刷新时
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
        endLabels.setReleaseLabel("放开以加载更多");// 上拉达到一定距离时，显示的提示
    }

    /**
     * 隐藏电话号码中间4位
     *
     * @param mobile
     * @return
     */
    public static String getMobileStars(String mobile) {
        String str_mobile_num = mobile;

        // Masks only numbers that CheckUtils.isMobileNO accepts, keeping the first three and last
        // four characters. An 11-digit number becomes three digits, then "****", then four digits.
        // Rejected input is returned unchanged.
        if (CheckUtils.isMobileNO(mobile)) {
            StringBuilder sb = new StringBuilder();
            String str_mobile_first = mobile.substring(0, 3);
            String str_mobile_last = mobile.substring(mobile.length() - 4);
            sb.append(str_mobile_first).append("****").append(str_mobile_last);
            str_mobile_num = sb.toString();
        }

        return str_mobile_num;
    }

    /**
     * 获取身份证隐藏效果
     *
     * @param idNum
     * @return
     */
    public static String getIDNumStars(String idNum) {
        if (!TextUtils.isEmpty(idNum)) {
            int length = idNum.length();
            // Strings of eight or more characters keep four characters at each end, and every
            // middle character becomes "*" because the regex "." matches any character. For
            // example, 18 characters give 4 kept, 10 stars and 4 kept. Exactly eight yields no
            // stars, and shorter, empty or null input is returned as is.
            if (length >= 8) {
                StringBuilder sb = new StringBuilder();
                String str_mobile_first = idNum.substring(0, 4);
                String str_mobile_last = idNum.substring(idNum.length() - 4);

                String strTemp = idNum.substring(+4, idNum.length() - 4);
                strTemp = strTemp.replaceAll(".", "*");

                sb.append(str_mobile_first).append(strTemp).append(str_mobile_last);
                idNum = sb.toString();
            }
        }
        return idNum;
    }

    /**
     * 获取银行卡隐藏效果
     *
     * @param strOrg
     * @return
     */
    public static String getBankStars(String strOrg) {
        if (!TextUtils.isEmpty(strOrg)) {
            int length = strOrg.length();
            // Same scheme, but keeps four leading and three trailing characters. For example, 16
            // digits give 4 kept, 9 stars and 3 kept. Under seven characters nothing is masked.
            if (length >= 7) {
                StringBuilder sb = new StringBuilder();
                String str_mobile_first = strOrg.substring(0, 4);
                String str_mobile_last = strOrg.substring(strOrg.length() - 3);
                String strTemp = strOrg.substring(+4, strOrg.length() - 3);
                strTemp = strTemp.replaceAll(".", "*");

                sb.append(str_mobile_first).append(strTemp).append(str_mobile_last);
                strOrg = sb.toString();
            }
        }
        return strOrg;
    }

    /**
     * 获取姓名隐藏效果
     *
     * @param str
     * @return
     */
    public static String getNameStars(String str) {
        String strOrg = str;
        if (!TextUtils.isEmpty(strOrg)) {
            int length = strOrg.length();
            if (length >= 2) {
                // Two characters keep the first and star the second. Three or more keep the first
                // and last and star the rest, so a three-character name becomes first, "*", last.
                // One character or empty input passes through unchanged.
                if (length == 2) {
                    StringBuilder sb = new StringBuilder();
                    String str_mobile_first = strOrg.substring(0, 1);
                    String strTemp = strOrg.substring(1, 2);
                    strTemp = strTemp.replaceAll(".", "*");
                    sb.append(str_mobile_first).append(strTemp);
                    strOrg = sb.toString();
                } else {
                    StringBuilder sb = new StringBuilder();
                    String str_mobile_first = strOrg.substring(0, 1);
                    String str_mobile_last = strOrg.substring(strOrg.length() - 1);
                    String strTemp = strOrg.substring(+1, strOrg.length() - 1);
                    strTemp = strTemp.replaceAll(".", "*");
                    sb.append(str_mobile_first).append(strTemp).append(str_mobile_last);
                    strOrg = sb.toString();
                }

            }
        }
        return strOrg;
    }

    /**
     * 获取银行卡号的后4位
     *
     * @param bankNum
     * @return
     */
    public static String getBankNumLastFour(String bankNum) {
        String strOrg = bankNum;
        if (!TextUtils.isEmpty(strOrg)) {
            // Expects at least four characters; shorter non-empty input makes substring throw
            // StringIndexOutOfBoundsException.
            strOrg = strOrg.substring(strOrg.length() - 4);
        }
        return strOrg;
    }

    /**
     * 增加软键盘键盘高度监听器
     *
     * @param mContext
     * @param contentView
     */
    public static void addIputViewHeightListener(final Activity mContext, final View contentView) {
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Runs on every global layout pass of the content view and recomputes the gap
                    // each time.
                    Rect r = new Rect();
                    contentView.getWindowVisibleDisplayFrame(r);
                    // Screen height minus the bottom of the visible window frame is taken as the
                    // area the soft keyboard covers. A gap over 150 pixels counts as the keyboard
                    // being shown. That height is stored as "SoftKeyboardHeight" in the
                    // "JPushDemo" preferences, so the last shown height is kept.
                    int diffrent = BasisApp.mScreenHeight - r.bottom;
                    LogUtil.i("onGlobalLayout---->" + diffrent);
                    if (diffrent > 150) {
                        SharedPreferences sp = mContext.getSharedPreferences("JPushDemo",
                                Activity.MODE_PRIVATE);
                        sp.edit().putInt("SoftKeyboardHeight", diffrent).commit();
                    }
                }
            });
        }
    }

    public static void bankCardNumAddSpace(EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {
            // This state carries over from beforeTextChanged to afterTextChanged for the same
            // edit. It holds the old length, the old space count in konggeNumberB and a buffer
            // with the new text.
            int beforeTextLength = 0;
            int onTextLength = 0;
            private char[] tempChar;
            boolean isChanged = false;
            int location = 0;// 记录光标的位置
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                // Clears the buffer left from the previous edit, then counts the spaces in the
                // pre-edit text for the cursor adjustment later.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Reformatting is skipped when the length is unchanged or the new text is at most
                // three characters. The isChanged test catches the nested callback that setText
                // fires in afterTextChanged. That pass clears the flag and returns, so the
                // reformat does not recurse.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Removes every space, advancing index only when nothing was deleted, so runs
                    // of consecutive spaces are all caught.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    int konggeNumberC = 0;
                    for (index = 0; index < buffer.length(); index++) {

                        // Each insert shifts the later characters, so checking indexes 4, 9, 14
                        // and 19 of the growing buffer puts a space after every four digits. For
                        // example, "1234567890" becomes "1234 5678 90", and grouping holds up to
                        // 20 digits.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {// 每4位数字后插入空格
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                    }

                    // The cursor moves right by the number of spaces added. For example, typing a
                    // fifth digit turns "12345" into "1234 5", and the cursor goes from 5 to 6. It
                    // is never moved left when there are fewer spaces than before.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor into 0 through the new length before placing it in the
                    // replaced text.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    // Clears the flag so the next user edit is evaluated afresh.
                    isChanged = false;
                }
            }
        });
    }

    /**
     * 获取通告要求类型name
     *
     * @param typeId
     * @return
     */
    public static String getNoticeType(String typeId) {
        String type = null;

        // Only ids "0" to "3" map to labels; any other id, including null, returns null.
        if ("0".equals(typeId)) {
            type = "不限";
        } else if ("1".equals(typeId)) {
            type = "平面拍摄";
        } else if ("2".equals(typeId)) {
            type = "视频拍摄";
        } else if ("3".equals(typeId)) {
            type = "现场演出";
        }

        return type;
    }

    /**
     * 获取工种name
     *
     * @param workId
     * @return
     */
    public static String getWorkType(String workId) {

        String type = null;

        // Only ids "2" to "9" map to labels; any other id, including null, returns null.
        if ("2".equals(workId)) {
            type = "模特";
        } else if ("3".equals(workId)) {
            type = "摄影师";
        } else if ("4".equals(workId)) {
            type = "音乐人";
        } else if ("5".equals(workId)) {
            type = "主持人";
        } else if ("6".equals(workId)) {
            type = "化妆师";
        } else if ("7".equals(workId)) {
            type = "演员";
        } else if ("8".equals(workId)) {
            type = "舞蹈";
        } else if ("9".equals(workId)) {
            type = "歌手";
        }

        return type;
    }
}

package com.netease.nim.live;

import android.content.Context;
import android.text.TextUtils;

import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.my.utils.MySharedPreferences;
import com.netease.nim.live.inject.FlavorDependent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * Process-wide state of the live module: the application context and the NetEase account that is
 * logged in. The user's own name and avatar come from the app's logged-in user (LoginBean).
 */
public class LiveCache {

    /**
     * Null until setContext runs; loginOut checks for that.
     */
    private static Context context;

    private static String account;

    public static void setContext(Context context) {
        // The application context is kept so this static field never pins an Activity. The given
        // context is used only when getApplicationContext returns null.
        LiveCache.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        LiveCache.account = account;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * Forgets the logged-in live account.
     */
    public static void clear() {
        // Only the account is dropped; the context stays valid for the whole process.
        account = null;
    }

    /**
     * Ends the live session when the app user logs out: the module's caches, the account, the
     * NetEase login, and the saved "logged in to live" flag, so the next room is opened only after
     * a fresh live login.
     */
    public static void loginOut() {
        FlavorDependent.getInstance().onLogout();
        clear();
        NIMClient.getService(AuthService.class).logout();
        // Without an earlier setContext, the saved live-login flag is left as it was.
        if (context != null) {
            new MySharedPreferences(context).putLiveIsLogin(false);
        }
    }

    /**
     * The logged-in app user as seen in the live room, or null when nobody is logged in.
     */
    public static UserInfo getUserInfo() {
        LoginBean bean = LoginBean.getInstance();
        if (bean == null) {
            return null;
        }
        // The name comes from LoginBean; the avatar may be null.
        return new UserInfo(bean.getUser_username(), getAvatar());
    }

    /**
     * Full URL of the logged-in user's avatar, or null when there is none.
     */
    public static String getAvatar() {
        String image = LoginBean.getUserImage();
        // A null or empty image name gives null rather than a URL built from an empty path.
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        return ImageUrlUtil.getImageUrl(image, 0, 0);
    }

    /**
     * Name and avatar of the live user.
     */
    public static class UserInfo {
        private final String name;
        private final String avatar;

        public UserInfo(String name, String avatar) {
            this.name = name;
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

/*
 * Stand-in for the third-party sign-in services (WeChat, Sina Weibo, QQ OAuth). There is no
 * platform to ask: every sign-in is authorised as one made-up account of that platform (its
 * open id, nickname and avatar address), so the app's own flow after sign-in runs.
 */
package standin.login;

public final class ThirdLoginService {

    public static final String WEIXIN = "weixin";
    public static final String WEIBO = "weibo";
    public static final String QQ = "qq";

    /** An authorised account of a platform. */
    public static final class Account {
        /**
         * Unlike the platforms' OAuth answers, this holds no access token or expiry.
         */
        public final String platform;
        /** The user's id on the platform (WeChat openid, Weibo uid, QQ openid). */
        public final String openid;
        /** WeChat only: the id shared by all apps of one WeChat developer (null elsewhere). */
        public final String unionid;
        public final String nickname;
        public final String avatarUrl;

        Account(String platform, String openid, String unionid, String nickname, String avatarUrl) {
            this.platform = platform;
            this.openid = openid;
            this.unionid = unionid;
            this.nickname = nickname;
            this.avatarUrl = avatarUrl;
        }
    }

    private ThirdLoginService() {
    }

    /** The account the user signs in with on that platform; null for a platform it does not know. */
    public static Account authorize(String platform) {
        if (WEIXIN.equals(platform)) {
            return new Account(WEIXIN, "oStandInWeixinOpenId0001", "oStandInWeixinUnionId0001", "微信用户",
                    "http://thirdlogin.example/weixin/avatar.png");
        }
        if (WEIBO.equals(platform)) {
            return new Account(WEIBO, "5000000001", null, "微博用户",
                    "http://thirdlogin.example/weibo/avatar.png");
        }
        if (QQ.equals(platform)) {
            return new Account(QQ, "STANDINQQOPENID0001", null, "QQ用户",
                    "http://thirdlogin.example/qq/avatar.png");
        }
        return null;
    }
}

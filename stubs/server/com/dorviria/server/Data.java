/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): the in-memory
 * data every endpoint works on. Tests read it directly (e.g. the verification code a call "sent").
 */
package com.dorviria.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {

    /** Users by user_id; each is a map of the LoginBean keys. */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
    /** Passwords by user_id. */
    public final Map<String, String> passwords = new LinkedHashMap<String, String>();
    /** Verification codes by session id: {target, code}. */
    public final Map<String, String[]> codes = new LinkedHashMap<String, String[]>();
    /** Uploaded images by image_id. */
    public final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();
    /** Cities: syci_id, syci_name, syci_pinyin (upper-case initials: CityChooseActivity files them under the first letter), hot (1/0), lng, lat. */
    public final List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
    /** Home banners: ad_title, ad_image_id, ad_url, ad_syci_id (the city that shows it; none: every city). */
    public final List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();
    /** The newest app version offered by System/get_new_version. */
    public final Map<String, Object> version = new LinkedHashMap<String, Object>();

    // ---- part A (users, certification, dictionaries, artists, albums, rewards, live): tables ----
    /** Base URL of this server ("http://127.0.0.1:<port>/"), set by ApiServer.start; full image URLs start with it. */
    public String base = "http://127.0.0.1:8080/";
    /** Follows (usfo): usfo_id, usfo_user_id (follower), usfo_artist_id (followed), time. */
    public final List<Map<String, Object>> follows = new ArrayList<Map<String, Object>>();
    /** Likes of an artist page: user_id (liker), artist_id, time. */
    public final List<Map<String, Object>> artistLikes = new ArrayList<Map<String, Object>>();
    /** Comments on an artist page (ConmentBean): revert_id, max_user (artist), user_id, member_id, boco_content, time. */
    public final List<Map<String, Object>> artistComments = new ArrayList<Map<String, Object>>();
    /** Albums: album_id, user_id, album_name, time. */
    public final List<Map<String, Object>> albums = new ArrayList<Map<String, Object>>();
    /** Album photos (alph): alph_id, alph_album_id, artist_id, alph_image, alph_image_width, alph_image_height, time. */
    public final List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
    /** Photo likes (alphpr): alph_id, alphpr_user_id, time. */
    public final List<Map<String, Object>> photoLikes = new ArrayList<Map<String, Object>>();
    /** Photo comments (reco): reco_id, alph_id, user_id, member_id, reco_content, time. */
    public final List<Map<String, Object>> photoComments = new ArrayList<Map<String, Object>>();
    /**
     * Rewards and paid "curious" photos: reward_id, user_id (giver), artist_id (receiver), alph_id (target: photo,
     * artist or board), curious, reward_money, pay_type, pay_way, paid ("1" once paid), reward_is_reply, reply, time.
     */
    public final List<Map<String, Object>> rewards = new ArrayList<Map<String, Object>>();
    /** Withdrawals of reward money: id, user_id, usba_id, money, time. */
    public final List<Map<String, Object>> rewardWithdrawals = new ArrayList<Map<String, Object>>();
    /** Identity / artist certification requests: kind, user_id, the sent fields, images, time. */
    public final List<Map<String, Object>> certRequests = new ArrayList<Map<String, Object>>();
    /** Live rooms by anchor user_id: room_num, name, pushUrl, rtmpPullUrl, status ("1" live), video_num. */
    public final Map<String, Map<String, Object>> liveRooms = new LinkedHashMap<String, Map<String, Object>>();
    /** Live gifts: user_id, user_give_id, give_num, bean, time. */
    public final List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();
    /** Feedback (user_id, content, app_key, version, time) and reports (user_id, type, content, mod, mod_id, time). */
    public final List<Map<String, Object>> feedbacks = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
    /** Dictionaries: work types and other option lists (type_id/type_name, height_id/min/max, age_id/min/max ...). */
    public final List<Map<String, Object>> jobs = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> heights = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> ages = new ArrayList<Map<String, Object>>();
    /** Price ranges of notices: price_id, price_name, min, max (Notice/notice_list filters with them). */
    public final List<Map<String, Object>> prices = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> clothSizes = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> noticeTypes = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> reportTypes = new ArrayList<Map<String, Object>>();
    /** Membership plans (syvi): syvi_id, syvi_name, syvi_price, months (Order/vip reads them). */
    public final List<Map<String, Object>> vipPlans = new ArrayList<Map<String, Object>>();
    /** Preset profile backgrounds: ub_id, ub_image (image id). */
    public final List<Map<String, Object>> backgrounds = new ArrayList<Map<String, Object>>();
    /** Articles (System/find_content, Share/article): cate_id, text, addtime, content_image_id, content. */
    public final List<Map<String, Object>> articles = new ArrayList<Map<String, Object>>();
    /** About-us texts: phone, weixin, qq, explain. */
    public final Map<String, Object> about = new LinkedHashMap<String, Object>();
    /**
     * Order ratings, written by Order/comment_artist and Order/comment_user, read by Artist/score and
     * User/my_comment: order_id, user_id (rater), member_id (rated), total_star, appearance_star,
     * performance_star, attitude_star, content, time.
     */
    public final List<Map<String, Object>> ratings = new ArrayList<Map<String, Object>>();
    /**
     * Wallet log (usmolo rows; shared: every move of user_surplus_money adds one through moneyLog):
     * usmolo_id, usmolo_user_id, usmolo_member_id, usmolo_type (1 in, 2 out), usmolo_method, usmolo_num,
     * usmolo_surplus_num, usmolo_note, usmolo_create_time, time.
     */
    public final List<Map<String, Object>> moneyLogs = new ArrayList<Map<String, Object>>();
    // ---- end of part A tables ----

    // ---- part B (notices, orders, wallet, posts, "约我" cards, activities): tables ----
    /**
     * Notices: notice_id, notice_user_id, notice_name, notice_type, notice_syci_id, notice_work_start,
     * notice_work_end, notice_sign_end, notice_create_time (unix s as strings), notice_address, notice_price,
     * notice_male, notice_female, notice_work ("2,3"), notice_content, notice_status ("1" open, "2" finished),
     * notice_is_top (0/1), notice_click_num, notice_discussion, is_discussion.
     */
    public final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
    /** Notice comments (nc), newest first: nc_id, nc_notice_id, nc_user_id, nc_member_id (replied-to user or ""), nc_content, nc_addtime (unix s). */
    public final List<Map<String, Object>> noticeComments = new ArrayList<Map<String, Object>>();
    /** Notice sign-ups (usnosi): usnosi_id, usnosi_notice_id, usnosi_user_id (artist), usnosi_status ("1" 待确认, "2" 已下单, "3" 名额已满), time. */
    public final List<Map<String, Object>> signups = new ArrayList<Map<String, Object>>();
    /** Notice favourites (usnofa): usnofa_id, usnofa_user_id, usnofa_notice_id, time. */
    public final List<Map<String, Object>> favourites = new ArrayList<Map<String, Object>>();
    /**
     * Orders, newest first: order_id, order_no, order_type (2 booking, 3 notice, 4 "约我" appointment, 5 membership,
     * 6 模豆), order_user_id (payer / employer), artist_id, order_notice_id, order_syvi_id (plan id; 模豆: beans bought),
     * order_item, order_total, order_address, order_mark, order_member_surename, order_member_phone, telephone,
     * order_work_start_time, order_work_end_time (unix s), time (hours), order_status (1 unpaid, 2 paid, 3 cancelled,
     * 4 finished, 11 refund asked, 12 refunded, 13 refund refused), order_confirm (1 confirmed, 2 to confirm,
     * 3 refused), order_pay_time, order_pay_type (1 balance, 2 third party), order_pay_way (1 Alipay, 2 WeChat,
     * 3 UnionPay), order_seller_trade_no, order_create_time, reason, refund_type, order_comment_user,
     * order_comment_member, del_user (1: hidden from the payer's list).
     */
    public final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
    /** Withdrawal accounts (usba): usba_id, usba_user_id, usba_type (1 Alipay, 2 bank), usba_name, usba_account, usba_number, usba_addtime. */
    public final List<Map<String, Object>> bankAccounts = new ArrayList<Map<String, Object>>();
    /** Withdrawals of the balance: id, user_id, usba_id, money, time. */
    public final List<Map<String, Object>> withdrawals = new ArrayList<Map<String, Object>>();
    /**
     * Posts (board), newest first: board_id, artist_id (author), board_content, board_images (image ids, comma list),
     * board_address (city name), longitude, latitude, curious ("1" a paid photo), share_num, board_create_time (unix s).
     * Paying for a curious post is a row of rewards with alph_id = board_id.
     */
    public final List<Map<String, Object>> boards = new ArrayList<Map<String, Object>>();
    /** Post likes (bopr): bopr_id, board_id, bopr_user_id, artist_id (post author), time. */
    public final List<Map<String, Object>> boardLikes = new ArrayList<Map<String, Object>>();
    /** Post comments (boco), oldest first: boco_id, board_id, user_id (author), member_id (replied-to user or ""), boco_content, time. */
    public final List<Map<String, Object>> boardComments = new ArrayList<Map<String, Object>>();
    /**
     * "约我" cards by user_id: ask_id, ask_user_id, user_username, user_gender, user_age, user_syci_id, user_height,
     * user_weight, occupation, constellation, salary, range, supplement, schedule, specialty, ask_tag, telephone,
     * img (List of image ids), time.
     */
    public final Map<String, Map<String, Object>> asks = new LinkedHashMap<String, Map<String, Object>>();
    /**
     * Activities (contests): act_id, act_name, ad_state ("1" sign-up and vote), man_state ("1" show quotas), place,
     * act_male, act_female, content, start, end (unix s), banners (rows of ad_title, ad_image_id, ad_url).
     */
    public final List<Map<String, Object>> activities = new ArrayList<Map<String, Object>>();
    /** Activity registrations: reg_id, act_id, user_id, competition_id, user_surename, user_gender, user_age, user_height, user_weight, user_phone, vote_num, time. */
    public final List<Map<String, Object>> registrations = new ArrayList<Map<String, Object>>();
    /** Votes (one per user, activity and day): act_id, reg_id, user_id, day ("yyyy-MM-dd"). */
    public final List<Map<String, Object>> votes = new ArrayList<Map<String, Object>>();
    // ---- end of part B tables ----

    private int nextId = 1000;

    public Data() {
        city("1", "北京", "BJ", 1);
        city("2", "上海", "SH", 1);
        city("3", "广州", "GZ", 1);
        city("4", "深圳", "SZ", 1);
        city("5", "厦门", "XM", 1);
        city("6", "杭州", "HZ", 0);
        city("7", "成都", "CD", 0);
        city("8", "南京", "NJ", 0);
        city("9", "武汉", "WH", 0);
        city("10", "西安", "XA", 0);
        version.put("version", 1);
        version.put("version_name", "1.0");
        version.put("info", "当前版本");
        version.put("downurl", "static/app.apk");
        version.put("name", "app.apk");
        version.put("update", "0");
        banner("春季模特大赛", "act/1", 0xE8A0B4, "5");
        banner("摄影师招募", "act/2", 0x3A6EA5, "5");
        seedA(); // part A seed data
        seedB(); // part B seed data
        seedAsk("13800000001", "模特", "80", "0,6,16", "周末", "大长腿,文艺", "旅游,瑜伽", 0xD8A0A8);
        seedAsk("13800000002", "摄影师", "150", "16,1", "晚上", "靠谱", "运动", 0x6080A0);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    private void city(String id, String name, String pinyin, int hot) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("syci_id", id);
        c.put("syci_name", name);
        c.put("syci_pinyin", pinyin);
        c.put("hot", hot);
        cities.add(c);
    }

    private void banner(String title, String path, int colour, String cityId) {
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("ad_title", title);
        b.put("ad_image_id", saveImage(png(colour, 200, 100)));
        b.put("ad_url", "http://127.0.0.1/" + path);
        b.put("ad_syci_id", cityId);
        banners.add(b);
    }

    public Map<String, Object> cityById(String id) {
        for (Map<String, Object> c : cities) {
            if (c.get("syci_id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** Creates a user with the profile keys the app reads (never null where the app calls equals()). */
    public Map<String, Object> newUser(String phone, String email, String password) {
        String id = newId();
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("user_id", id);
        u.put("user_username", "用户" + id);
        u.put("user_name", "用户" + id);
        u.put("user_phone", phone == null ? "" : phone);
        u.put("user_email", email == null ? "" : email);
        u.put("user_image", "");
        u.put("user_gender", 1);
        u.put("user_age", 20);
        u.put("user_syci_id", "1");
        u.put("user_syci_name", "北京");
        u.put("user_work", "");
        u.put("user_work_name", "");
        u.put("user_tag", "");
        u.put("user_chinese_level", "");
        u.put("user_signature", "");
        u.put("user_background", "");
        u.put("user_cert_status", 2);
        u.put("user_artist_status", 2);
        u.put("user_is_vip", 0);
        u.put("user_vip_expire_time", 0);
        u.put("user_surplus_money", 0);
        u.put("user_total_money", 0);
        u.put("user_gift_money", 0);
        u.put("user_reward_money", 0);
        u.put("user_bean", "0");
        u.put("user_focus_num", 0);
        u.put("user_myfocus_num", 0);
        u.put("user_praise_num", 0);
        u.put("user_show_surename", 1);
        u.put("user_is_jpush", 0);
        u.put("user_weixin", "");
        u.put("user_weibo", "");
        u.put("is_care", "0");
        u.put("is_video", "0");
        profileA(u); // part A profile keys
        users.put(id, u);
        passwords.put(id, password);
        return u;
    }

    public Map<String, Object> userByAccount(String account) {
        for (Map<String, Object> u : users.values()) {
            if (account != null && (account.equals(u.get("user_phone")) || account.equals(u.get("user_email")))) {
                return u;
            }
        }
        return null;
    }

    /** Keeps a verification code for its request and prints it: this server stands in for the SMS / e-mail gateway. */
    public String sendCode(String target) {
        String session = "S" + newId();
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        codes.put(session, new String[] {target, code});
        System.out.println("verification code for " + target + ": " + code);
        return session;
    }

    public boolean checkCode(String session, String target, String code) {
        String[] kept = codes.get(session);
        return kept != null && kept[0].equals(target) && kept[1].equals(code);
    }

    /** A paged answer: {"list", "count", "p", "page_size", "total_page"}. */
    public static Map<String, Object> page(List<?> all, int p, int pageSize) {
        p = Math.max(p, 1);
        pageSize = pageSize <= 0 ? 10 : pageSize;
        int from = Math.min((p - 1) * pageSize, all.size());
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("list", new ArrayList<Object>(all.subList(from, Math.min(from + pageSize, all.size()))));
        r.put("count", all.size());
        r.put("p", p);
        r.put("page_size", pageSize);
        r.put("total_page", (all.size() + pageSize - 1) / pageSize);
        return r;
    }

    public static Map<String, Object> list(List<?> items) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("list", items);
        r.put("count", items.size());
        return r;
    }

    // ---- part A helpers and seed data ----

    /** A row from key, value, key, value ... */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** The first row whose key equals value (compared as text), or null. */
    public static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> r : rows) {
            if (String.valueOf(r.get(key)).equals(String.valueOf(value))) {
                return r;
            }
        }
        return null;
    }

    /** All rows whose key equals value (compared as text), in table order. */
    public static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rows) {
            if (String.valueOf(r.get(key)).equals(String.valueOf(value))) {
                found.add(r);
            }
        }
        return found;
    }

    public static double num(Object v) {
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Unix seconds now. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Unix seconds as the display text the app shows ("yyyy-MM-dd HH:mm"). */
    public static String time(Object unixSeconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((long) num(unixSeconds) * 1000));
    }

    /** Keeps an uploaded file and returns its image_id. */
    public String saveImage(byte[] bytes) {
        String id = newId();
        images.put(id, bytes);
        return id;
    }

    /** Full address of a stored image ("" for none; http addresses pass through). */
    public String imageUrl(Object imageId) {
        String id = imageId == null ? "" : String.valueOf(imageId);
        return id.isEmpty() || id.startsWith("http") ? id : base + "Image/get_image?image_id=" + id;
    }

    /** Adds delta to a money field of a user, rounded to cents; returns the new value. */
    public static double addMoney(Map<String, Object> u, String key, double delta) {
        double v = Math.round((num(u.get(key)) + delta) * 100) / 100.0;
        u.put(key, v);
        return v;
    }

    /** Logs a move of user_surplus_money that was just made (type 1 in, 2 out; method as BillListFragment reads it). */
    public void moneyLog(Map<String, Object> u, String memberId, int type, int method, double amount, String note) {
        Map<String, Object> member = memberId == null ? null : users.get(memberId);
        long t = now();
        moneyLogs.add(0, row("usmolo_id", newId(), "usmolo_user_id", u.get("user_id"), "usmolo_member_id",
                memberId == null ? "" : memberId, "usmolo_type", type, "usmolo_method", method,
                "usmolo_num", String.format("%.2f", amount), "usmolo_surplus_num", String.format("%.2f", num(u.get("user_surplus_money"))),
                "usmolo_note", note, "usmolo_create_time", String.valueOf(t), "time", time(t),
                "user_name", member == null ? "" : member.get("user_name")));
    }

    public static boolean isArtist(Map<String, Object> u) {
        return "1".equals(String.valueOf(u.get("user_artist_status")));
    }

    /** Sets user_name: the real name when shown (user_show_surename 1) and known, else the nickname. */
    public static void rename(Map<String, Object> u) {
        String real = String.valueOf(u.get("user_surename"));
        boolean show = "1".equals(String.valueOf(u.get("user_show_surename")));
        u.put("user_name", show && u.get("user_surename") != null && !real.isEmpty() ? real : u.get("user_username"));
    }

    /** Name and avatar keys of a user for joined rows, under prefix "user" or "member" (empty strings for none). */
    public Map<String, Object> who(Object userId, String prefix) {
        Map<String, Object> u = userId == null ? null : users.get(String.valueOf(userId));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String k : new String[] {"image", "name", "username", "surename", "show_surename"}) {
            Object v = u == null ? null : u.get("user_" + k);
            m.put(prefix + "_" + k, v == null ? "" : v);
        }
        return m;
    }

    /** Profile keys beyond the basic ones of newUser, so no number the app reads is missing. */
    private void profileA(Map<String, Object> u) {
        Object[] defaults = {"user_surename", "", "user_height", 0, "user_weight", 0, "user_weigh", 0, "user_three_m", "",
            "user_shoulder", 0, "user_leg_length", 0, "user_shoescode", 0, "user_clothescode", "", "user_equipment", "",
            "user_into_year", 0, "user_note", "", "user_shooting_style", "", "artist_type", "", "user_cert_name", "",
            "user_cert_type", 0, "user_cert_no", "", "user_cert_image", "", "user_cert_tag", 0, "user_is_v", 0,
            "user_is_reward", 0, "user_coin", 0, "user_longitude", 0.0, "user_latitude", 0.0, "user_room_num", "",
            "user_vcloudx_id", "", "rtmpPullUrl", "", "video_num", "0", "user_qqlogin", "", "user_app_login", "1",
            "user_syci_str", "", "user_status", "1", "user_add_time", String.valueOf(now())};
        for (int i = 0; i < defaults.length; i += 2) {
            u.putIfAbsent((String) defaults[i], defaults[i + 1]);
        }
    }

    /** A solid colour PNG (seed pictures). */
    private static byte[] png(int rgb, int width, int height) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private Map<String, Object> seedArtist(String phone, String name, int work, int gender, int age, String cityId,
            double lng, double lat, int height, int weight, String tag, String note) {
        Map<String, Object> u = newUser(phone, null, "123456");
        Map<String, Object> city = cityById(cityId);
        u.put("user_username", name);
        u.put("user_surename", name);
        u.put("user_gender", gender);
        u.put("user_age", age);
        u.put("user_syci_id", cityId);
        u.put("user_syci_name", city.get("syci_name"));
        u.put("user_longitude", lng);
        u.put("user_latitude", lat);
        u.put("user_height", height);
        u.put("user_weight", weight);
        u.put("artist_type", String.valueOf(work));
        u.put("user_work", String.valueOf(work));
        u.put("user_work_name", find(jobs, "type_id", work).get("type_name"));
        u.put("user_tag", tag);
        u.put("user_note", note);
        u.put("user_signature", note);
        u.put("user_into_year", 3);
        u.put("user_cert_status", 1);
        u.put("user_artist_status", 1);
        u.put("user_is_v", 1);
        rename(u);
        return u;
    }

    /** An album "作品集" of the artist with one solid-colour photo per colour. */
    private void seedPhotos(String artistId, int... colours) {
        Map<String, Object> album = row("album_id", newId(), "user_id", artistId, "album_name", "作品集", "time", now());
        albums.add(album);
        for (int c : colours) {
            photos.add(row("alph_id", newId(), "alph_album_id", album.get("album_id"), "artist_id", artistId,
                    "alph_image", saveImage(png(c, 90, 120)), "alph_image_width", 90, "alph_image_height", 120, "time", now()));
        }
    }

    private void seedA() {
        String[] jobNames = {"模特", "摄影师", "音乐人", "主持人", "化妆师", "演员", "舞蹈", "歌手"};
        for (int i = 0; i < jobNames.length; i++) {
            jobs.add(row("type_id", String.valueOf(i + 2), "type_name", jobNames[i]));
        }
        // ranges: min inclusive, max exclusive
        heights.add(row("height_id", "1", "height_name", "160cm以下", "min", 0, "max", 160));
        heights.add(row("height_id", "2", "height_name", "160-170cm", "min", 160, "max", 170));
        heights.add(row("height_id", "3", "height_name", "170-180cm", "min", 170, "max", 180));
        heights.add(row("height_id", "4", "height_name", "180cm以上", "min", 180, "max", 1000));
        ages.add(row("age_id", 1, "age_name", "18岁以下", "min", 0, "max", 18));
        ages.add(row("age_id", 2, "age_name", "18-25岁", "min", 18, "max", 26));
        ages.add(row("age_id", 3, "age_name", "26-35岁", "min", 26, "max", 36));
        ages.add(row("age_id", 4, "age_name", "35岁以上", "min", 36, "max", 1000));
        prices.add(row("price_id", 1, "price_name", "500元以下", "min", 0, "max", 500));
        prices.add(row("price_id", 2, "price_name", "500-1000元", "min", 500, "max", 1000));
        prices.add(row("price_id", 3, "price_name", "1000-3000元", "min", 1000, "max", 3000));
        prices.add(row("price_id", 4, "price_name", "3000元以上", "min", 3000, "max", Integer.MAX_VALUE));
        String[] sizes = {"M", "L", "XL", "XXL", "XXXL", "XXXXL"};
        for (int i = 0; i < sizes.length; i++) {
            clothSizes.add(row("type_id", String.valueOf(i), "type_name", sizes[i]));
        }
        noticeTypes.add(row("type_id", "1", "type_name", "平面拍摄"));
        noticeTypes.add(row("type_id", "2", "type_name", "视频拍摄"));
        noticeTypes.add(row("type_id", "3", "type_name", "现场演出"));
        String[] reasons = {"色情低俗", "广告骚扰", "欺诈骗钱", "政治敏感", "其他"};
        for (int i = 0; i < reasons.length; i++) {
            reportTypes.add(row("type_id", String.valueOf(i + 1), "type_name", reasons[i]));
        }
        vipPlans.add(row("syvi_id", "1", "syvi_name", "1个月", "syvi_price", "30", "months", 1));
        vipPlans.add(row("syvi_id", "2", "syvi_name", "3个月", "syvi_price", "80", "months", 3));
        vipPlans.add(row("syvi_id", "3", "syvi_name", "12个月", "syvi_price", "288", "months", 12));
        int[] colours = {0x3A6EA5, 0xE8A0B4, 0x4CAF7D};
        for (int c : colours) {
            backgrounds.add(row("ub_id", String.valueOf(backgrounds.size() + 1), "ub_image", saveImage(png(c, 64, 24))));
        }
        String[] cates = {"美业", "商业计划书", "投资人", "已投项目"};
        for (int i = 0; i < cates.length; i++) {
            articles.add(row("article_id", newId(), "cate_id", String.valueOf(i + 1), "text", cates[i] + "：本周精选",
                    "addtime", time(now()), "content_image_id", "", "content", cates[i] + "栏目的本周精选内容，报名请点右上角。"));
        }
        about.put("phone", "400-800-0000");
        about.put("weixin", "dorviria");
        about.put("qq", "800000000");
        about.put("explain", "模模是发现身边艺人的平台：模特、摄影师、主持人等艺人在这里展示作品、接通告、直播。");

        seedArtist("13800000001", "林小雨", 2, 2, 22, "5", 118.09, 24.48, 168, 48, "0,1", "平面模特，擅长时装与街拍。")
                .put("user_three_m", "84-60-88");
        seedPhotos((String) userByAccount("13800000001").get("user_id"), 0xE8A0B4, 0x7FA7D6, 0xC9B37E);
        seedArtist("13800000002", "陈默", 3, 1, 28, "1", 116.40, 39.90, 178, 65, "0,2", "商业摄影师，十年拍摄经验。")
                .put("user_equipment", "佳能 5D4");
        seedArtist("13800000003", "苏晴", 5, 2, 25, "2", 121.47, 31.23, 165, 50, "0,1", "婚礼与晚会主持。");
        seedArtist("13800000004", "王浩", 7, 1, 26, "3", 113.26, 23.13, 182, 72, "0", "影视演员，演过多部网剧。");
        Map<String, Object> singer = seedArtist("13800000005", "赵一一", 9, 2, 21, "5", 118.10, 24.49, 163, 47, "1,2",
                "独立歌手，每周直播。");
        String room = newId();
        liveRooms.put((String) singer.get("user_id"), row("room_num", room, "name", "一一的歌友会", "pushUrl",
                "rtmp://127.0.0.1/live/" + room, "rtmpPullUrl", "rtmp://127.0.0.1/live/" + room, "status", "1", "video_num", "0"));
        singer.put("user_room_num", room);
        singer.put("rtmpPullUrl", "rtmp://127.0.0.1/live/" + room);
        singer.put("user_vcloudx_id", "dv" + singer.get("user_id"));
        singer.put("is_video", "1");

        // demo account for the README: phone 13800000000, password 123456
        Map<String, Object> demo = newUser("13800000000", null, "123456");
        demo.put("user_username", "演示用户");
        demo.put("user_syci_id", "5");
        demo.put("user_syci_name", "厦门");
        demo.put("user_surplus_money", 100.0);
        rename(demo);
    }
    // ---- end of part A helpers ----

    // ---- part B helpers and seed data ----

    /** A money amount as order_total text: "30" or "12.50". */
    public static String amount(double money) {
        return money == Math.rint(money) ? String.valueOf((long) money) : String.format("%.2f", money);
    }

    /** Whether the user's membership runs now. */
    public static boolean isVip(Map<String, Object> u) {
        return "1".equals(String.valueOf(u.get("user_is_vip"))) && num(u.get("user_vip_expire_time")) > now();
    }

    /**
     * Marks an unpaid order paid (status 2) and applies what it bought: the months of a membership order, the beans
     * of a 模豆 order. Order/pay calls it after taking the balance; a test calls it to stand for a completed Alipay /
     * WeChat / UnionPay payment (the app's payment stand-in itself answers "unpaid").
     */
    public void orderPaid(Map<String, Object> order, int payType, int payWay) {
        order.put("order_status", 2);
        order.put("order_pay_type", payType);
        order.put("order_pay_way", payWay);
        order.put("order_pay_time", now());
        Map<String, Object> u = users.get(String.valueOf(order.get("order_user_id")));
        int type = (int) num(order.get("order_type"));
        if (type == 5 && u != null) {
            Map<String, Object> plan = find(vipPlans, "syvi_id", order.get("order_syvi_id"));
            long from = Math.max(now(), (long) num(u.get("user_vip_expire_time")));
            u.put("user_vip_expire_time", from + (long) num(plan == null ? 1 : plan.get("months")) * 30 * 86400L);
            u.put("user_is_vip", 1);
        } else if (type == 6 && u != null) {
            u.put("user_bean", String.valueOf((long) num(u.get("user_bean")) + (long) num(order.get("order_syvi_id"))));
        }
    }

    private Map<String, Object> seedNotice(Map<String, Object> owner, String cityId, String name, int type, int price,
            int male, int female, String work, String address, String content) {
        long t = now();
        Map<String, Object> n = row("notice_id", newId(), "notice_user_id", owner.get("user_id"), "notice_name", name,
                "notice_type", String.valueOf(type), "notice_syci_id", cityId, "notice_work_start", String.valueOf(t + 10 * 86400),
                "notice_work_end", String.valueOf(t + 11 * 86400), "notice_sign_end", String.valueOf(t + 7 * 86400),
                "notice_create_time", String.valueOf(t - 3600), "notice_address", address, "notice_price", String.valueOf(price),
                "notice_male", String.valueOf(male), "notice_female", String.valueOf(female), "notice_work", work,
                "notice_content", content, "notice_status", "1", "notice_is_top", 0, "notice_click_num", 0,
                "notice_discussion", 0, "is_discussion", 0);
        notices.add(0, n);
        return n;
    }

    private Map<String, Object> seedBoard(Map<String, Object> author, String content, String images, String curious) {
        Map<String, Object> b = row("board_id", newId(), "artist_id", author.get("user_id"), "board_content", content,
                "board_images", images, "board_address", author.get("user_syci_name"), "longitude", author.get("user_longitude"),
                "latitude", author.get("user_latitude"), "curious", curious, "share_num", 0, "board_create_time", now() - 7200);
        boards.add(0, b);
        return b;
    }

    private void seedB() {
        Map<String, Object> model = userByAccount("13800000001");
        Map<String, Object> photographer = userByAccount("13800000002");
        Map<String, Object> host = userByAccount("13800000003");
        Map<String, Object> singer = userByAccount("13800000005");
        seedNotice(photographer, "5", "鼓浪屿春装外拍", 1, 800, 0, 2, "2", "厦门市思明区鼓浪屿",
                "春装画册外拍，需要女模特两名，身高165以上，提供服装与化妆。");
        seedNotice(photographer, "5", "品牌发布会主持", 3, 2000, 1, 1, "5", "厦门国际会展中心",
                "新品发布会主持人，男女各一名，需有大型活动经验。");
        seedNotice(host, "1", "网剧群演招募", 2, 300, 5, 5, "7", "北京市朝阳区影视基地", "网剧拍摄群演，管午餐。");
        seedBoard(model, "今天的外拍很顺利，谢谢摄影师！", "", "0");
        seedBoard(singer, "周末直播唱新歌，欢迎来听～", "", "0");
        seedBoard(model, "新作品，付费可见", saveImage(png(0xC08060, 120, 160)), "1");
        seedBoard(photographer, "北京的秋天适合拍人像。", "", "0");

        long t = now();
        activities.add(row("act_id", "1", "act_name", "春季模特大赛", "ad_state", "1", "man_state", "1",
                "place", "厦门国际会展中心", "act_male", "20", "act_female", "30", "start", t - 7 * 86400, "end", t + 30 * 86400,
                "content", "面向全国的模特大赛：在线报名，网友每天可投一票，按票数决出名次。",
                "banners", new ArrayList<Object>(java.util.Arrays.asList(row("ad_title", "春季模特大赛", "ad_image_id",
                        saveImage(png(0xE8A0B4, 200, 100)), "ad_url", "")))));
        activities.add(row("act_id", "2", "act_name", "摄影师招募", "ad_state", "0", "man_state", "0",
                "place", "北京", "act_male", "10", "act_female", "10", "start", t - 86400, "end", t + 60 * 86400,
                "content", "招募签约摄影师，报名后由工作人员联系。", "banners", new ArrayList<Object>()));
        int number = 1;
        for (Map<String, Object> u : java.util.Arrays.asList(model, host, singer)) {
            registrations.add(row("reg_id", newId(), "act_id", "1", "user_id", u.get("user_id"),
                    "competition_id", String.format("%03d", number), "user_surename", u.get("user_surename"),
                    "user_gender", u.get("user_gender"), "user_age", u.get("user_age"), "user_height", u.get("user_height"),
                    "user_weight", u.get("user_weight"), "user_phone", u.get("user_phone"), "vote_num", 10 - 3 * number, "time", t));
            number++;
        }
    }
    // ---- end of part B helpers ----

    /** A "约我" card of a seeded artist (the profile copied as Ask/add keeps it), with one photo. */
    private void seedAsk(String phone, String occupation, String salary, String range, String schedule, String specialty,
            String tags, int colour) {
        Map<String, Object> u = userByAccount(phone);
        Map<String, Object> card = row("ask_id", newId(), "ask_user_id", u.get("user_id"), "occupation", occupation,
                "constellation", 3, "salary", salary, "range", range, "supplement", "", "schedule", schedule,
                "specialty", specialty, "ask_tag", tags, "telephone", phone, "time", now(),
                "img", new ArrayList<String>(java.util.Arrays.asList(saveImage(png(colour, 120, 160)))));
        for (String k : new String[] {"user_username", "user_gender", "user_age", "user_syci_id", "user_height", "user_weight"}) {
            card.put(k, u.get(k));
        }
        asks.put((String) u.get("user_id"), card);
    }
}

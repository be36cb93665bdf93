/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): notices (通告),
 * their comments, sign-ups and favourites, publishing and closing notices, and the artist's jobs
 * (orders placed with the artist) with their confirmation.
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;
import com.dorviria.server.ApiServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NoticeApi {
    private NoticeApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("Notice/notice_list", r -> {
            String city = r.get("city_id", "");
            String gender = r.get("gender", "0");
            String type = r.get("type_id", "0");
            Map<String, Object> price = Data.find(data.prices, "price_id", r.get("price", "0"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> n : data.notices) {
                double money = Data.num(n.get("notice_price"));
                if ((city.isEmpty() || city.equals(n.get("notice_syci_id")))
                        && (!gender.equals("1") || Data.num(n.get("notice_male")) > 0)
                        && (!gender.equals("2") || Data.num(n.get("notice_female")) > 0)
                        && (type.equals("0") || type.equals(n.get("notice_type")))
                        && (price == null || money >= Data.num(price.get("min")) && money < Data.num(price.get("max")))) {
                    list.add(view(data, n, null));
                }
            }
            final int order = r.getInt("is_order", 0);
            Collections.sort(list, (a, b) -> order == 1 ? Double.compare(Data.num(b.get("notice_price")), Data.num(a.get("notice_price")))
                    : order == 2 ? Double.compare(Data.num(a.get("notice_price")), Data.num(b.get("notice_price")))
                    : Double.compare(Data.num(b.get("notice_is_top")), Data.num(a.get("notice_is_top"))));
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Notice/detail", r -> {
            Map<String, Object> n = notice(data, r.get("notice_id"));
            n.put("notice_click_num", (int) Data.num(n.get("notice_click_num")) + 1);
            return view(data, n, r.get("user_id"));
        });
        server.route("Notice/comment_list", r -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : Data.where(data.noticeComments, "nc_notice_id", notice(data, r.get("notice_id")).get("notice_id"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(c);
                item.put("nc_addtime", Data.time(c.get("nc_addtime")));
                item.putAll(data.who(c.get("nc_user_id"), "user"));
                item.putAll(data.who(c.get("nc_member_id"), "member"));
                list.add(item);
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Notice/comment", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> n = notice(data, r.get("notice_id"));
            String content = r.need("content", "请输入评论内容");
            data.noticeComments.add(0, Data.row("nc_id", data.newId(), "nc_notice_id", n.get("notice_id"), "nc_user_id",
                    me.get("user_id"), "nc_member_id", r.get("member_id", ""), "nc_content", content, "nc_addtime", Data.now()));
            r.info = "评论成功";
            return null;
        });
        server.route("Notice/apply", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> n = notice(data, r.get("notice_id"));
            if (!open(n)) {
                throw new Failure("该通告已结束报名");
            }
            if (me.get("user_id").equals(n.get("notice_user_id"))) {
                throw new Failure("不能报名自己发布的通告");
            }
            if (signup(data, n.get("notice_id"), me.get("user_id")) != null) {
                throw new Failure("您已报名该通告");
            }
            data.signups.add(0, Data.row("usnosi_id", data.newId(), "usnosi_notice_id", n.get("notice_id"),
                    "usnosi_user_id", me.get("user_id"), "usnosi_status", "1", "time", Data.now()));
            r.info = "报名成功";
            return null;
        });
        server.route("Notice/apply_list", r -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            String noticeId = r.get("notice_id", "");
            if (!noticeId.isEmpty()) {
                for (Map<String, Object> s : Data.where(data.signups, "usnosi_notice_id", notice(data, noticeId).get("notice_id"))) {
                    list.add(applicant(data, s));
                }
            } else {
                for (Map<String, Object> s : Data.where(data.signups, "usnosi_user_id", UserApi.user(data, r).get("user_id"))) {
                    Map<String, Object> n = Data.find(data.notices, "notice_id", s.get("usnosi_notice_id"));
                    if (n != null) {
                        Map<String, Object> item = view(data, n, null);
                        item.putAll(applicant(data, s));
                        list.add(item);
                    }
                }
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Notice/apply_refuse", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> s = Data.find(data.signups, "usnosi_id", r.get("usnosi_id", ""));
            if (s == null) {
                throw new Failure("报名信息不存在");
            }
            if (!me.get("user_id").equals(notice(data, String.valueOf(s.get("usnosi_notice_id"))).get("notice_user_id"))) {
                throw new Failure("只能处理自己通告的报名");
            }
            if (!"1".equals(s.get("usnosi_status"))) {
                throw new Failure("该报名已处理");
            }
            s.put("usnosi_status", "3");
            r.info = "已拒绝";
            return null;
        });
        server.route("Notice/finish", r -> {
            Map<String, Object> n = notice(data, r.get("notice_id"));
            n.put("notice_status", "2");
            for (Map<String, Object> s : Data.where(data.signups, "usnosi_notice_id", n.get("notice_id"))) {
                if ("1".equals(s.get("usnosi_status"))) {
                    s.put("usnosi_status", "3");
                }
            }
            r.info = "通告已结束";
            return null;
        });
        server.route("Notice/collect", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> n = notice(data, r.get("notice_id"));
            if (favourite(data, me.get("user_id"), n.get("notice_id")) == null) {
                data.favourites.add(0, Data.row("usnofa_id", data.newId(), "usnofa_user_id", me.get("user_id"),
                        "usnofa_notice_id", n.get("notice_id"), "time", Data.now()));
            }
            r.info = "收藏成功";
            return null;
        });
        server.route("Notice/collect_del", r -> {
            Map<String, Object> f = r.get("usnofa_id") != null ? Data.find(data.favourites, "usnofa_id", r.get("usnofa_id"))
                    : favourite(data, r.get("user_id"), r.get("notice_id"));
            if (f == null) {
                throw new Failure("收藏不存在");
            }
            data.favourites.remove(f);
            r.info = "已取消收藏";
            return null;
        });
        server.route("Notice/collect_list", r -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> f : Data.where(data.favourites, "usnofa_user_id", UserApi.user(data, r).get("user_id"))) {
                Map<String, Object> n = Data.find(data.notices, "notice_id", f.get("usnofa_notice_id"));
                if (n != null) {
                    list.add(view(data, n, r.get("user_id")));
                }
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Notice/publish", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> n = Data.row("notice_id", data.newId(), "notice_user_id", me.get("user_id"),
                    "notice_syci_id", r.get("city_id", String.valueOf(me.get("user_syci_id"))),
                    "notice_create_time", String.valueOf(Data.now()), "notice_status", "1", "notice_click_num", 0,
                    "notice_discussion", 0, "is_discussion", 0);
            fill(n, me, r);
            data.notices.add(0, n);
            r.info = "发布成功";
            return null;
        });
        server.route("Notice/edit", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> n = notice(data, r.get("notice_id"));
            if (!me.get("user_id").equals(n.get("notice_user_id"))) {
                throw new Failure("只能修改自己发布的通告");
            }
            fill(n, me, r);
            r.info = "修改成功";
            return null;
        });

        // the artist's jobs: type 1 notice orders (hired), type 2 bookings and "约我" appointments
        server.route("Notice/my_job", r -> {
            Object me = UserApi.user(data, r).get("user_id");
            boolean hired = !"2".equals(r.get("type"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : Data.where(data.orders, "artist_id", me)) {
                int type = (int) Data.num(o.get("order_type"));
                if (hired ? type == 3 : type == 2 || type == 4) {
                    list.add(OrderApi.view(data, o, String.valueOf(me)));
                }
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 15));
        });
        server.route("Notice/my_job_confirm", r -> {
            Map<String, Object> o = OrderApi.order(data, r.get("order_id"));
            int status = (int) Data.num(o.get("order_status"));
            if (status != 1 && status != 2) {
                throw new Failure("订单状态已改变");
            }
            boolean accept = "1".equals(r.get("confirm"));
            o.put("order_confirm", accept ? 1 : 3);
            r.info = accept ? "已确认演出" : "已谢绝该订单";
            return null;
        });
    }

    static Map<String, Object> notice(Data data, String id) throws Failure {
        Map<String, Object> n = id == null ? null : Data.find(data.notices, "notice_id", id);
        if (n == null) {
            throw new Failure("通告不存在");
        }
        return n;
    }

    /** Open for sign-ups: not closed and before the sign-up deadline. */
    static boolean open(Map<String, Object> n) {
        return !"2".equals(n.get("notice_status")) && Data.num(n.get("notice_sign_end")) >= Data.now();
    }

    /** A notice as NoticeItemBean reads it: the row plus owner, display times, counters and the viewer's favourite. */
    static Map<String, Object> view(Data data, Map<String, Object> n, String viewer) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(n);
        v.putAll(data.who(n.get("notice_user_id"), "user"));
        Map<String, Object> owner = data.users.get(String.valueOf(n.get("notice_user_id")));
        v.put("user_focus_num", owner == null ? 0 : (int) Data.num(owner.get("user_focus_num")));
        Map<String, Object> type = Data.find(data.noticeTypes, "type_id", n.get("notice_type"));
        v.put("notice_type_name", type == null ? "" : type.get("type_name"));
        Map<String, Object> city = data.cityById(String.valueOf(n.get("notice_syci_id")));
        v.put("notice_syci_str", city == null ? "" : city.get("syci_name"));
        v.put("is_expir", Data.num(n.get("notice_sign_end")) < Data.now() ? "2" : "1");
        Calendar created = Calendar.getInstance();
        created.setTimeInMillis((long) Data.num(n.get("notice_create_time")) * 1000);
        v.put("m", String.valueOf(created.get(Calendar.MONTH) + 1));
        v.put("d", String.valueOf(created.get(Calendar.DAY_OF_MONTH)));
        v.put("create_time", Data.time(n.get("notice_create_time")));
        v.put("time", v.get("create_time"));
        v.put("addtime", v.get("create_time"));
        v.put("start_time", day(n.get("notice_work_start")));
        v.put("end_time", day(n.get("notice_work_end")));
        v.put("sign_end", day(n.get("notice_sign_end")));
        v.put("notice_num", Data.where(data.signups, "usnosi_notice_id", n.get("notice_id")).size());
        Map<String, Object> f = viewer == null ? null : favourite(data, viewer, n.get("notice_id"));
        v.put("is_collect", f == null ? "0" : "1");
        v.put("usnofa_id", f == null ? "" : f.get("usnofa_id"));
        // every notice has its JMessage discussion group (group id = notice id); the viewer may join it as
        // the publisher or as an applicant who was hired (sign-up "2")
        Map<String, Object> s = viewer == null ? null : signup(data, n.get("notice_id"), viewer);
        v.put("notice_discussion", (long) Data.num(n.get("notice_id")));
        v.put("is_discussion", viewer != null && (viewer.equals(n.get("notice_user_id"))
                || s != null && "2".equals(s.get("usnosi_status"))) ? 1 : 0);
        return v;
    }

    static String day(Object unixSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date((long) Data.num(unixSeconds) * 1000));
    }

    static Map<String, Object> signup(Data data, Object noticeId, Object userId) {
        for (Map<String, Object> s : Data.where(data.signups, "usnosi_notice_id", noticeId)) {
            if (s.get("usnosi_user_id").equals(userId)) {
                return s;
            }
        }
        return null;
    }

    private static Map<String, Object> favourite(Data data, Object userId, Object noticeId) {
        for (Map<String, Object> f : Data.where(data.favourites, "usnofa_user_id", userId)) {
            if (String.valueOf(f.get("usnofa_notice_id")).equals(String.valueOf(noticeId))) {
                return f;
            }
        }
        return null;
    }

    /** A sign-up as ApplyItemBean reads it: the artist, the state and up to three of the artist's photos. */
    private static Map<String, Object> applicant(Data data, Map<String, Object> s) {
        Map<String, Object> item = data.who(s.get("usnosi_user_id"), "user");
        Map<String, Object> u = data.users.get(String.valueOf(s.get("usnosi_user_id")));
        item.put("usnosi_id", s.get("usnosi_id"));
        item.put("usnosi_status", s.get("usnosi_status"));
        item.put("artist_id", s.get("usnosi_user_id"));
        item.put("user_height", u == null ? "0" : String.valueOf(u.get("user_height")));
        item.put("user_weight", u == null ? "0" : String.valueOf(u.get("user_weight")));
        List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : Data.where(data.photos, "artist_id", s.get("usnosi_user_id"))) {
            if (photos.size() < 3) {
                photos.add(Data.row("alph_image", p.get("alph_image")));
            }
        }
        item.put("photo", photos);
        return item;
    }

    /** The publish / edit fields. 402: a top notice needs a membership; 401: the times do not fit. */
    private static void fill(Map<String, Object> n, Map<String, Object> me, Request r) throws Failure {
        String name = r.need("name", "请输入通告主题");
        long start = (long) Data.num(r.need("start_time", "请选择开始时间"));
        long end = (long) Data.num(r.need("end_time", "请选择结束时间"));
        long signEnd = (long) Data.num(r.need("sign_end", "请选择报名截止时间"));
        if (end < start) {
            throw new Failure("结束时间不能早于开始时间", Data.row("code", 401));
        }
        if (signEnd > end) {
            throw new Failure("报名截止时间不能晚于通告结束时间", Data.row("code", 401));
        }
        boolean top = "1".equals(r.get("is_top"));
        if (top && !Data.isVip(me)) {
            throw new Failure("置顶通告仅限会员使用，是否开通会员？", Data.row("code", 402));
        }
        n.put("notice_name", name);
        n.put("notice_type", r.get("type_id", "0"));
        n.put("notice_work_start", String.valueOf(start));
        n.put("notice_work_end", String.valueOf(end));
        n.put("notice_sign_end", String.valueOf(signEnd));
        n.put("notice_address", r.need("address", "请输入通告地址"));
        n.put("notice_price", r.need("notice_price", "请输入价格"));
        n.put("notice_male", r.get("male", "0"));
        n.put("notice_female", r.get("female", "0"));
        n.put("notice_work", r.get("work", ""));
        n.put("notice_content", r.get("content", ""));
        n.put("notice_is_top", top ? 1 : 0);
    }
}

/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): orders (notice
 * orders, bookings, "约我" appointments, membership and 模豆 orders), paying them, cancelling,
 * finishing, refunds and ratings. Paying by balance takes user_surplus_money and marks the order paid;
 * an Alipay / WeChat / UnionPay order is paid when the payment service reports it (Pay/*_notify_order).
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;
import com.dorviria.server.ApiServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.pay.PayService;

final class OrderApi {
    private OrderApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("Order/info", r -> {
            Map<String, Object> s = Data.find(data.signups, "usnosi_id", r.get("usnosi_id", ""));
            if (s == null) {
                throw new Failure("报名信息不存在");
            }
            Map<String, Object> n = NoticeApi.notice(data, String.valueOf(s.get("usnosi_notice_id")));
            Map<String, Object> info = data.who(s.get("usnosi_user_id"), "user");
            Map<String, Object> artist = UserApi.user(data, String.valueOf(s.get("usnosi_user_id")));
            info.put("user_phone", artist.get("user_phone"));
            info.put("artist_id", artist.get("user_id"));
            info.put("usnosi_id", s.get("usnosi_id"));
            info.put("usnosi_notice_id", n.get("notice_id"));
            for (String k : new String[] {"notice_name", "notice_price", "notice_address", "notice_work_start", "notice_work_end"}) {
                info.put(k, n.get(k));
            }
            return info;
        });
        server.route("Order/submit", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> n = NoticeApi.notice(data, r.get("notice_id"));
            Map<String, Object> s = NoticeApi.signup(data, n.get("notice_id"), r.get("artist_id", ""));
            if (s == null) {
                throw new Failure("该艺人未报名此通告");
            }
            if (!me.get("user_id").equals(n.get("notice_user_id"))) {
                throw new Failure("只能为自己发布的通告下单");
            }
            if (!"1".equals(s.get("usnosi_status"))) {
                throw new Failure("已为该艺人下过单");
            }
            Map<String, Object> o = create(data, me, r, 3);
            o.put("order_notice_id", n.get("notice_id"));
            o.put("order_item", n.get("notice_name"));
            o.put("order_member_surename", r.get("member_surename", ""));
            s.put("usnosi_status", "2");
            r.info = "下单成功";
            return Data.row("order_id", o.get("order_id"));
        });
        server.route("Order/reserve", r -> {
            Map<String, Object> o = create(data, UserApi.user(data, r), r, 2);
            o.put("order_item", r.need("item", "请输入预约主题"));
            r.info = "预约成功";
            return Data.row("order_id", o.get("order_id"));
        });
        server.route("Ask/order", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            long hours = (long) Data.num(r.need("time", "请选择时长"));
            Map<String, Object> o = create(data, me, r, 4);
            o.put("order_item", r.need("item", "请输入约会主题"));
            o.put("time", hours);
            o.put("order_work_end_time", (long) Data.num(o.get("order_work_start_time")) + hours * 3600);
            o.put("telephone", r.get("telephone", ""));
            o.put("order_member_phone", r.get("telephone", ""));
            r.info = "下单成功";
            return Data.row("order_id", o.get("order_id"));
        });
        server.route("Order/vip", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> plan = Data.find(data.vipPlans, "syvi_id", r.get("syvi_id", ""));
            if (plan == null) {
                throw new Failure("请选择会员类型");
            }
            Map<String, Object> o = order(data, me, 5, Data.num(plan.get("syvi_price")));
            o.put("order_syvi_id", plan.get("syvi_id"));
            o.put("order_item", "会员" + plan.get("syvi_name"));
            return view(data, o, String.valueOf(me.get("user_id")));
        });
        server.route("Order/modou", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            double money = Data.num(r.get("money"));
            if (money <= 0) {
                throw new Failure("请选择充值金额");
            }
            Map<String, Object> o = order(data, me, 6, money);
            // 100 beans a yuan, plus the bonus the app shows on the larger packages
            long beans = Math.round(money * 100) + (money == 298 ? 1700 : money == 588 ? 6500 : money == 888 ? 15600 : money == 1598 ? 40200 : 0);
            o.put("order_syvi_id", String.valueOf(beans));
            o.put("order_item", beans + "模豆");
            return view(data, o, String.valueOf(me.get("user_id")));
        });

        server.route("Order/order_list", r -> {
            Object me = UserApi.user(data, r).get("user_id");
            int tab = r.getInt("type", 1);
            int kind = r.getInt("order_type", 0);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : Data.where(data.orders, "order_user_id", me)) {
                int type = (int) Data.num(o.get("order_type"));
                int status = (int) Data.num(o.get("order_status"));
                if (type >= 2 && type <= 4 && (kind == 0 || kind == type) && !"1".equals(String.valueOf(o.get("del_user")))
                        && (tab != 2 || status == 1) && (tab != 3 || status == 2)
                        && (tab != 4 || status == 4 && Data.num(o.get("order_comment_user")) == 0)) {
                    list.add(view(data, o, String.valueOf(me)));
                }
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Order/detail", r -> view(data, order(data, r.get("order_id")), r.get("user_id")));
        server.route("Order/notice_info", r -> {
            Map<String, Object> o = order(data, r.get("order_id"));
            Map<String, Object> v = view(data, o, String.valueOf(o.get("artist_id")));
            Map<String, Object> n = Data.find(data.notices, "notice_id", o.get("order_notice_id"));
            if (n != null) {
                Map<String, Object> nv = NoticeApi.view(data, n, null);
                for (String k : new String[] {"start_time", "end_time", "create_time"}) {
                    v.put(k, nv.get(k));
                }
            }
            return v;
        });
        server.route("Order/cancel", r -> {
            Map<String, Object> o = order(data, r.get("order_id"));
            if ((int) Data.num(o.get("order_status")) != 1) {
                throw new Failure("只能取消未付款的订单");
            }
            o.put("order_status", 3);
            Map<String, Object> s = NoticeApi.signup(data, o.get("order_notice_id"), o.get("artist_id"));
            if (s != null) {
                s.put("usnosi_status", "1");
            }
            r.info = "订单已取消";
            return null;
        });
        server.route("Order/delete", r -> {
            order(data, r.get("order_id")).put("del_user", 1);
            r.info = "删除成功";
            return null;
        });
        server.route("Order/show", r -> {
            Map<String, Object> o = order(data, r.get("order_id"));
            if ((int) Data.num(o.get("order_status")) != 2) {
                throw new Failure("订单状态已改变");
            }
            o.put("order_status", 4);
            Map<String, Object> artist = data.users.get(String.valueOf(o.get("artist_id")));
            double total = Data.num(o.get("order_total"));
            if (artist != null && total > 0) {
                Data.addMoney(artist, "user_surplus_money", total);
                data.moneyLog(artist, String.valueOf(o.get("order_user_id")), 1, 2, total, "订单收入");
            }
            r.info = "订单已完成";
            return null;
        });
        server.route("Order/refund", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> o = order(data, r.get("order_id"));
            if ((int) Data.num(o.get("order_status")) != 2 || (int) Data.num(o.get("order_confirm")) != 3
                    || !me.get("user_id").equals(o.get("order_user_id"))) {
                throw new Failure("该订单不能退款");
            }
            refund(data, o, me);
            r.info = "退款成功";
            return view(data, o, String.valueOf(me.get("user_id")));
        });
        server.route("Order/refund_apply", r -> {
            Map<String, Object> o = order(data, r.get("order_id"));
            if ((int) Data.num(o.get("order_status")) != 2) {
                throw new Failure("该订单不能申请退款");
            }
            o.put("order_status", 11);
            o.put("reason", r.get("reason", ""));
            o.put("refund_type", r.getInt("type", 0));
            r.info = "退款申请已提交";
            return view(data, o, String.valueOf(o.get("order_user_id")));
        });
        server.route("Order/comment_artist", r -> rate(data, r, "order_comment_user"));
        server.route("Order/comment_user", r -> rate(data, r, "order_comment_member"));

        // paying
        server.route("Order/pay", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> o = order(data, r.get("order_id"));
            if (!me.get("user_id").equals(o.get("order_user_id"))) {
                throw new Failure("订单不存在");
            }
            if ("2".equals(r.get("pay_type")) && (int) Data.num(o.get("order_status")) == 2
                    && Data.num(o.get("order_pay_type")) == 2) {
                return view(data, o, String.valueOf(me.get("user_id"))); // Alipay's notify came first
            }
            unpaid(data, r.get("order_id"));
            if ((int) Data.num(o.get("order_confirm")) == 3) {
                throw new Failure("对方已谢绝，不能付款");
            }
            if ("2".equals(r.get("pay_type"))) {
                o.put("order_pay_type", 2);
                o.put("order_pay_way", r.getInt("pay_way", 1));
                r.info = "请完成支付";
                return view(data, o, String.valueOf(me.get("user_id")));
            }
            double total = Data.num(o.get("order_total"));
            if (Data.num(me.get("user_surplus_money")) < total) {
                throw new Failure("账户余额不足，请选择其他付款方式");
            }
            Data.addMoney(me, "user_surplus_money", -total);
            boolean vip = (int) Data.num(o.get("order_type")) == 5;
            data.moneyLog(me, o.get("artist_id") == null ? null : String.valueOf(o.get("artist_id")), 2, vip ? 1 : 2, total,
                    vip ? "充值会员" : "支付订单" + o.get("order_no"));
            data.orderPaid(o, 1, 0);
            r.info = "支付成功";
            return view(data, o, String.valueOf(me.get("user_id")));
        });
        server.route("Order/pay_weixin", r -> {
            Map<String, Object> o = unpaid(data, r.get("order_id"));
            o.put("order_pay_type", 2);
            o.put("order_pay_way", 2);
            o.put("order_seller_trade_no", "wx" + data.newId());
            PayService.reportTo((String) o.get("order_seller_trade_no"), (String) o.get("order_id"), data.base + "Pay/weixin_notify_order");
            return Data.row("appid", "wx0000000000000000", "mch_id", "1000000000", "prepay_id", o.get("order_seller_trade_no"),
                    "nonce_str", Long.toHexString(Double.doubleToLongBits(Math.random())));
        });
        // the payment service's report of a paid order (out_trade_no = order_id); it wants "success" back
        server.route("Pay/alipay_notify_order", r -> notified(data, r, 1));
        server.route("Pay/weixin_notify_order", r -> notified(data, r, 2));
        server.route("Pay/union_notify_order", r -> notified(data, r, 3));
        server.route("Order/pay_union", r -> {
            Map<String, Object> o = unpaid(data, r.get("order_id"));
            o.put("order_pay_type", 2);
            o.put("order_pay_way", 3);
            o.put("order_seller_trade_no", "tn" + o.get("order_no") + data.newId());
            PayService.reportTo((String) o.get("order_seller_trade_no"), (String) o.get("order_id"), data.base + "Pay/union_notify_order");
            return o.get("order_seller_trade_no");
        });
    }

    static Map<String, Object> order(Data data, String id) throws Failure {
        Map<String, Object> o = id == null ? null : Data.find(data.orders, "order_id", id);
        if (o == null) {
            throw new Failure("订单不存在");
        }
        return o;
    }

    /** A payment service's report: pays the unpaid order out_trade_no on TRADE_SUCCESS, by way (1 Alipay, 2 WeChat, 3 UnionPay). */
    private static ApiServer.Raw notified(Data data, Request r, int way) {
        Map<String, Object> o = Data.find(data.orders, "order_id", r.get("out_trade_no", ""));
        if (o != null && "TRADE_SUCCESS".equals(r.get("trade_status")) && (int) Data.num(o.get("order_status")) == 1) {
            data.orderPaid(o, 2, way);
        }
        return notifyAnswer(o != null);
    }

    /** What a payment service wants back from a notify: "success" or "fail". */
    static ApiServer.Raw notifyAnswer(boolean known) {
        return new ApiServer.Raw("text/plain", (known ? "success" : "fail").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Map<String, Object> unpaid(Data data, String id) throws Failure {
        Map<String, Object> o = order(data, id);
        if ((int) Data.num(o.get("order_status")) != 1) {
            throw new Failure("订单已支付或已关闭");
        }
        return o;
    }

    /** A new unpaid order of user me. */
    private static Map<String, Object> order(Data data, Map<String, Object> me, int type, double total) {
        String id = data.newId();
        Map<String, Object> o = Data.row("order_id", id, "order_no", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id,
                "order_type", type, "order_user_id", me.get("user_id"), "order_total", Data.amount(total), "order_status", 1,
                "order_confirm", type >= 5 ? 1 : 2, "order_create_time", Data.now(), "order_comment_user", 0, "order_comment_member", 0,
                "order_item", "", "order_address", "", "order_mark", "", "order_member_phone", "", "order_syvi_id", "");
        data.orders.add(0, o);
        return o;
    }

    /** A new order with an artist (booking, notice order, appointment) from the request fields. */
    private static Map<String, Object> create(Data data, Map<String, Object> me, Request r, int type) throws Failure {
        Map<String, Object> artist = UserApi.user(data, r.get("artist_id"));
        if (artist.get("user_id").equals(me.get("user_id"))) {
            throw new Failure("不能给自己下单");
        }
        double total = Data.num(r.need("total", "请输入金额"));
        if (total <= 0) {
            throw new Failure("请输入金额");
        }
        Map<String, Object> o = order(data, me, type, total);
        o.put("artist_id", artist.get("user_id"));
        o.put("order_member_id", artist.get("user_id"));
        o.put("order_member_phone", r.get("member_phone", String.valueOf(artist.get("user_phone"))));
        o.put("order_address", r.get("address", ""));
        o.put("order_mark", r.get("mark", ""));
        o.put("order_work_start_time", (long) Data.num(r.get("work_start_time")));
        o.put("order_work_end_time", (long) Data.num(r.get("work_end_time")));
        return o;
    }

    private static void refund(Data data, Map<String, Object> o, Map<String, Object> payer) {
        double total = Data.num(o.get("order_total"));
        Data.addMoney(payer, "user_surplus_money", total);
        data.moneyLog(payer, o.get("artist_id") == null ? null : String.valueOf(o.get("artist_id")), 1, 2, total, "订单退款");
        o.put("order_status", 12);
    }

    /** Stores a rating of a finished order (Data.ratings) and sets the order's flag. */
    private static Object rate(Data data, Request r, String flag) throws Failure {
        Map<String, Object> me = UserApi.user(data, r);
        Map<String, Object> o = order(data, r.get("order_id"));
        if ((int) Data.num(o.get("order_status")) != 4) {
            throw new Failure("订单完成后才能评价");
        }
        if (Data.num(o.get(flag)) == 1) {
            throw new Failure("您已评价过该订单");
        }
        Object rated = flag.equals("order_comment_user") ? o.get("artist_id") : o.get("order_user_id");
        data.ratings.add(Data.row("order_id", o.get("order_id"), "user_id", me.get("user_id"), "member_id", rated,
                "total_star", Data.num(r.get("total_star")), "appearance_star", Data.num(r.get("appearance_star")),
                "performance_star", Data.num(r.get("performance_star")), "attitude_star", Data.num(r.get("attitude_star")),
                "content", r.get("content", ""), "time", Data.now()));
        o.put(flag, 1);
        r.info = "评价成功";
        return null;
    }

    /**
     * An order as OrderItemBean reads it. The user_* keys are the other party of the viewer (the artist for the payer,
     * the payer for the artist); order_user_* are the payer's; user_total_money is the viewer's balance.
     */
    static Map<String, Object> view(Data data, Map<String, Object> o, String viewer) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(o);
        boolean payer = viewer == null || viewer.equals(String.valueOf(o.get("order_user_id")));
        Object other = payer ? o.get("artist_id") : o.get("order_user_id");
        v.putAll(data.who(other, "user"));
        Map<String, Object> u = other == null ? null : data.users.get(String.valueOf(other));
        v.put("user_age", u == null ? "" : String.valueOf(u.get("user_age")));
        v.put("user_height", u == null ? "" : String.valueOf(u.get("user_height")));
        v.put("user_weight", u == null ? "" : String.valueOf(u.get("user_weight")));
        v.put("user_gender", u == null ? 0 : (int) Data.num(u.get("user_gender")));
        v.put("user_work", u == null ? 0 : (int) Data.num(u.get("user_work")));
        v.put("user_worktext", u == null ? "" : String.valueOf(u.get("user_work_name")));
        v.put("user_artist_status", u == null ? 2 : (int) Data.num(u.get("user_artist_status")));
        v.put("user_focus_num", u == null ? "0" : String.valueOf(u.get("user_focus_num")));
        Map<String, Object> boss = data.who(o.get("order_user_id"), "user");
        Map<String, Object> bossUser = data.users.get(String.valueOf(o.get("order_user_id")));
        v.put("order_user_image", boss.get("user_image"));
        v.put("order_user_name", boss.get("user_name"));
        v.put("order_phone", bossUser == null ? "" : bossUser.get("user_phone"));
        Map<String, Object> me = data.users.get(String.valueOf(payer ? o.get("order_user_id") : viewer));
        v.put("user_total_money", me == null ? "0" : String.valueOf(Data.num(me.get("user_surplus_money"))));
        Map<String, Object> n = Data.find(data.notices, "notice_id", o.get("order_notice_id"));
        v.put("notice_id", n == null ? "" : n.get("notice_id"));
        v.put("notice_name", n == null ? o.get("order_item") : n.get("notice_name"));
        for (String k : new String[] {"notice_content", "notice_user_id", "notice_price", "notice_male", "notice_female", "notice_work"}) {
            v.put(k, n == null ? "" : n.get(k));
        }
        v.put("create_time", Data.time(o.get("order_create_time")));
        v.put("order_create_time", Data.time(o.get("order_create_time")));
        v.put("start_time", Data.time(o.get("order_work_start_time")));
        v.put("end_time", Data.time(o.get("order_work_end_time")));
        v.put("type", 0);
        v.put("reason", o.get("reason") == null ? "" : o.get("reason"));
        return v;
    }
}

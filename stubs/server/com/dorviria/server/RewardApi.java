/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): rewards (打赏)
 * of photos and artists, paid "curious" photos, photo comments, reward lists and reward withdrawals.
 * Paying by balance moves user_surplus_money of the giver to user_reward_money of the receiver at
 * once; an Alipay / WeChat reward is paid when the payment service reports it (Pay/*_notify_reward).
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.pay.PayService;

final class RewardApi {
    private RewardApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("Reward/pay", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            double money = Math.round(Data.num(r.get("money")) * 100) / 100.0;
            if (money <= 0) {
                throw new Failure("请输入打赏金额");
            }
            String target = r.need("alph_id", "打赏对象不存在");
            Object receiver = receiver(data, target, r.get("curious", ""));
            if (receiver == null) {
                throw new Failure("打赏对象不存在");
            }
            if (receiver.equals(me.get("user_id"))) {
                throw new Failure("不能打赏自己");
            }
            boolean byBalance = !"2".equals(r.get("pay_type"));
            if (byBalance && Data.num(me.get("user_surplus_money")) < money) {
                throw new Failure("余额不足");
            }
            Map<String, Object> w = Data.row("reward_id", data.newId(), "user_id", me.get("user_id"), "artist_id", receiver,
                    "alph_id", target, "curious", r.get("curious", ""), "reward_money", money,
                    "pay_type", byBalance ? "1" : "2", "pay_way", r.get("pay_way", ""), "paid", "0",
                    "reward_is_reply", "0", "reply", "", "time", Data.now());
            data.rewards.add(w);
            if (byBalance) {
                settle(data, w, true);
                r.info = "打赏成功";
            } else {
                r.info = "订单已创建，请完成支付";
            }
            return Data.row("reward_id", w.get("reward_id"), "reward_money", String.format("%.2f", money));
        });
        server.route("Reward/pay_weixin", r -> {
            Map<String, Object> w = unpaid(data, r.get("reward_id"));
            w.put("pay_type", "2");
            w.put("pay_way", "2");
            PayService.reportTo("wx" + w.get("reward_id"), (String) w.get("reward_id"), data.base + "Pay/weixin_notify_reward");
            return Data.row("appid", "wx0000000000000000", "mch_id", "1000000000", "prepay_id", "wx" + w.get("reward_id"),
                    "nonce_str", Long.toHexString(Double.doubleToLongBits(Math.random())));
        });
        // the payment service's report of a paid reward (out_trade_no = reward_id); it wants "success" back
        ApiServer.Handler notified = r -> {
            Map<String, Object> w = Data.find(data.rewards, "reward_id", r.get("out_trade_no", ""));
            if (w != null && "TRADE_SUCCESS".equals(r.get("trade_status")) && "0".equals(w.get("paid"))) {
                settle(data, w, false);
            }
            return OrderApi.notifyAnswer(w != null);
        };
        server.route("Pay/alipay_notify_reward", notified);
        server.route("Pay/weixin_notify_reward", notified);
        server.route("Reward/image_reward_list", r -> {
            Map<String, Object> photo = AlbumApi.photo(data, r.get("alph_id"));
            List<Map<String, Object>> comments = Data.where(data.photoComments, "alph_id", photo.get("alph_id"));
            Map<String, Object> result = Data.page(ranking(data, "alph_id", photo.get("alph_id")),
                    r.getInt("p", 1), r.getInt("page_size", 6));
            List<Map<String, Object>> first = new ArrayList<Map<String, Object>>();
            for (int i = comments.size() - 1; i >= 0 && first.size() < 6; i--) {
                first.add(comment(data, comments.get(i)));
            }
            result.put("comment", first);
            result.put("comment_num", comments.size());
            result.put("praise_count", Data.where(data.photoLikes, "alph_id", photo.get("alph_id")).size());
            return result;
        });
        server.route("Reward/image_comment", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> photo = AlbumApi.photo(data, r.get("alph_id"));
            String member = r.get("member_id", "");
            data.photoComments.add(Data.row("reco_id", data.newId(), "alph_id", photo.get("alph_id"), "user_id", me.get("user_id"),
                    "member_id", data.users.containsKey(member) ? member : "", "reco_content", r.need("content", "请输入评论内容"),
                    "time", Data.now()));
            r.info = "评论成功";
            return null;
        });
        server.route("Reward/image_comment_list", r -> {
            Map<String, Object> photo = AlbumApi.photo(data, r.get("alph_id"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : Data.where(data.photoComments, "alph_id", photo.get("alph_id"))) {
                list.add(0, comment(data, c));
            }
            Map<String, Object> result = Data.page(list, r.getInt("p", 1), r.getInt("page_size", 20));
            result.put("comment", result.remove("list"));
            return result;
        });
        server.route("Reward/image_praise_list", r -> {
            Map<String, Object> photo = AlbumApi.photo(data, r.get("alph_id"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> l : Data.where(data.photoLikes, "alph_id", photo.get("alph_id"))) {
                Map<String, Object> who = data.who(l.get("alphpr_user_id"), "user");
                list.add(0, Data.row("alphpr_user_id", l.get("alphpr_user_id"), "user_image", who.get("user_image"),
                        "name", who.get("user_name"), "time", Data.time(l.get("time"))));
            }
            Map<String, Object> result = Data.page(list, r.getInt("p", 1), r.getInt("page_size", 20));
            result.put("praise", result.remove("list"));
            return result;
        });
        server.route("Reward/my_reward", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            boolean given = "2".equals(r.get("type"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> w : Data.where(data.rewards, given ? "user_id" : "artist_id", me.get("user_id"))) {
                if ("1".equals(w.get("paid"))) {
                    Map<String, Object> item = data.who(w.get(given ? "artist_id" : "user_id"), "user");
                    item.put("reward_id", w.get("reward_id"));
                    item.put("reward_money", String.format("%.2f", Data.num(w.get("reward_money"))));
                    item.put("reward_time", String.valueOf((long) Data.num(w.get("time")))); // unix seconds: DateFormatUtil.DateFormatToHHmm
                    item.put("reward_is_reply", w.get("reward_is_reply"));
                    list.add(0, item);
                }
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Reward/thanks", r -> {
            Map<String, Object> w = Data.find(data.rewards, "reward_id", r.get("reward_id"));
            if (w == null || !"1".equals(w.get("paid"))) {
                throw new Failure("打赏记录不存在");
            }
            if ("1".equals(w.get("reward_is_reply"))) {
                throw new Failure("已经答谢过了");
            }
            w.put("reply", r.need("content", "请输入答谢内容"));
            w.put("reward_is_reply", "1");
            r.info = "答谢成功";
            return null;
        });
        server.route("Reward/rank", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            return Data.page(ranking(data, "artist_id", me.get("user_id")), r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Reward/withdraw", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            double money = Data.num(r.get("money"));
            if (money <= 0) {
                throw new Failure("请输入提现金额");
            }
            if (money > Data.num(me.get("user_reward_money"))) {
                throw new Failure("赏金不足");
            }
            Data.addMoney(me, "user_reward_money", -money);
            data.rewardWithdrawals.add(Data.row("id", data.newId(), "user_id", me.get("user_id"),
                    "usba_id", r.get("usba_id", ""), "money", money, "time", Data.now()));
            r.info = "提现申请已提交";
            return null;
        });
    }

    /** Whether the user has a paid reward on that target (photo, artist or board). */
    static boolean paid(Data data, Object userId, Object target) {
        for (Map<String, Object> w : data.rewards) {
            if (w.get("user_id").equals(userId) && w.get("alph_id").equals(target) && "1".equals(w.get("paid"))) {
                return true;
            }
        }
        return false;
    }

    /** Who receives a reward on target: a photo's owner, an artist, or a curious post's author. */
    private static Object receiver(Data data, String target, String curious) {
        Map<String, Object> photo = Data.find(data.photos, "alph_id", target);
        if (photo != null && curious.isEmpty()) {
            return photo.get("artist_id");
        }
        if (data.users.containsKey(target)) {
            return target;
        }
        if (photo != null) {
            return photo.get("artist_id");
        }
        Map<String, Object> board = Data.find(data.boards, "board_id", target);
        return board == null ? null : board.get("artist_id");
    }

    private static Map<String, Object> unpaid(Data data, String rewardId) throws Failure {
        Map<String, Object> w = rewardId == null ? null : Data.find(data.rewards, "reward_id", rewardId);
        if (w == null) {
            throw new Failure("订单不存在");
        }
        if ("1".equals(w.get("paid"))) {
            throw new Failure("订单已支付");
        }
        return w;
    }

    /** Marks a reward paid: takes the money from the giver's balance (byBalance) and credits the receiver's reward money. */
    private static void settle(Data data, Map<String, Object> w, boolean byBalance) {
        Map<String, Object> giver = data.users.get(String.valueOf(w.get("user_id")));
        Map<String, Object> receiver = data.users.get(String.valueOf(w.get("artist_id")));
        double money = Data.num(w.get("reward_money"));
        if (byBalance) {
            Data.addMoney(giver, "user_surplus_money", -money);
            data.moneyLog(giver, String.valueOf(w.get("artist_id")), 2, 2, money, "打赏");
        }
        if (receiver != null) {
            Data.addMoney(receiver, "user_reward_money", money);
            receiver.put("user_is_reward", 1);
        }
        w.put("paid", "1");
        w.put("pay_time", Data.now());
    }

    /** Givers of paid rewards whose key equals value, by total money, highest first. */
    private static List<Map<String, Object>> ranking(Data data, String key, Object value) {
        final Map<Object, Double> totals = new LinkedHashMap<Object, Double>();
        for (Map<String, Object> w : Data.where(data.rewards, key, value)) {
            if ("1".equals(w.get("paid"))) {
                Double sum = totals.get(w.get("user_id"));
                totals.put(w.get("user_id"), (sum == null ? 0 : sum) + Data.num(w.get("reward_money")));
            }
        }
        List<Object> givers = new ArrayList<Object>(totals.keySet());
        Collections.sort(givers, (a, b) -> Double.compare(totals.get(b), totals.get(a)));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Object g : givers) {
            Map<String, Object> item = data.who(g, "user");
            item.put("ranking_number", String.valueOf(list.size() + 1));
            item.put("user_id", g);
            item.put("user_money", String.format("%.2f", totals.get(g)));
            list.add(item);
        }
        return list;
    }

    private static Map<String, Object> comment(Data data, Map<String, Object> c) {
        Map<String, Object> item = Data.row("reco_id", c.get("reco_id"), "user_id", c.get("user_id"),
                "member_id", c.get("member_id"), "reco_content", c.get("reco_content"), "time", Data.time(c.get("time")));
        item.putAll(data.who(c.get("user_id"), "user"));
        item.putAll(data.who(c.get("member_id"), "member"));
        return item;
    }
}

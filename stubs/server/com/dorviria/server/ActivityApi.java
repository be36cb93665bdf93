/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): activities
 * (contests): banners, description, registration of contestants and voting (one vote per user,
 * activity and day; the vote counts are kept here).
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ActivityApi {
    private ActivityApi() {
    }

    /** Contestants a page of the vote lists (the app sends only "page"). */
    private static final int PAGE = 20;

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("Activity/act_ad", r -> Data.list((List<?>) activity(data, r.get("act_id")).get("banners")));
        server.route("Activity/info", r -> {
            Map<String, Object> a = activity(data, r.get("act_id"));
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            for (String k : new String[] {"act_name", "ad_state", "man_state", "place", "act_male", "act_female", "content"}) {
                v.put(k, a.get(k));
            }
            v.put("time", NoticeApi.day(a.get("start")) + " 至 " + NoticeApi.day(a.get("end")));
            return v;
        });
        server.route("Activity/reg_info", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> a = activity(data, r.get("act_id"));
            Map<String, Object> reg = registration(data, a.get("act_id"), me.get("user_id"));
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            for (String k : new String[] {"user_surename", "user_gender", "user_age", "user_height", "user_weight", "user_phone"}) {
                v.put(k, reg != null ? reg.get(k) : me.get(k));
            }
            v.put("act_id", a.get("act_id"));
            v.put("act", state(a));
            v.put("reg", reg != null ? "0" : "1");
            return v;
        });
        server.route("Activity/registration", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> a = activity(data, r.get("act_id"));
            if (!"1".equals(state(a))) {
                throw new Failure("0".equals(state(a)) ? "活动未开始" : "报名已结束");
            }
            if (registration(data, a.get("act_id"), me.get("user_id")) != null) {
                throw new Failure("您已报名");
            }
            data.registrations.add(Data.row("reg_id", data.newId(), "act_id", a.get("act_id"), "user_id", me.get("user_id"),
                    "competition_id", String.format("%03d", Data.where(data.registrations, "act_id", a.get("act_id")).size() + 1),
                    "user_surename", r.need("user_surename", "真实姓名不能为空"), "user_gender", r.getInt("user_gender", 1),
                    "user_age", r.getInt("user_age", 0), "user_height", r.getInt("user_height", 0),
                    "user_weight", r.getInt("user_weight", 0), "user_phone", r.need("user_phone", "联系方式不能为空"),
                    "vote_num", 0, "time", Data.now()));
            r.info = "报名成功";
            return null;
        });
        server.route("Activity/vote_list", r -> {
            Map<String, Object> a = activity(data, r.get("act_id"));
            List<Map<String, Object>> players = players(data, a);
            if ("ranking".equals(r.get("type"))) {
                Collections.sort(players, (x, y) -> Double.compare(Data.num(y.get("vote_num")), Data.num(x.get("vote_num"))));
            }
            return votePage(data, a, players, r.get("user_id"), r.getInt("page", 1));
        });
        server.route("Activity/vote_search", r -> {
            Map<String, Object> a = activity(data, r.get("act_id"));
            String search = r.get("search", "").trim();
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : players(data, a)) {
                if (String.valueOf(p.get("user_surename")).contains(search) || String.valueOf(p.get("competition_id")).contains(search)) {
                    found.add(p);
                }
            }
            return votePage(data, a, found, r.get("user_id"), r.getInt("page", 1));
        });
        server.route("Activity/vote", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> a = activity(data, r.get("act_id"));
            Map<String, Object> reg = Data.find(data.registrations, "reg_id", r.get("reg_id", ""));
            if (reg == null || !reg.get("act_id").equals(a.get("act_id"))) {
                throw new Failure("选手不存在");
            }
            if (!"1".equals(state(a))) {
                throw new Failure("不在投票时间内");
            }
            if (votedToday(data, a.get("act_id"), me.get("user_id")) != null) {
                throw new Failure("今天已经投过票了，明天再来吧");
            }
            data.votes.add(Data.row("act_id", a.get("act_id"), "reg_id", reg.get("reg_id"), "user_id", me.get("user_id"), "day", today()));
            reg.put("vote_num", (int) Data.num(reg.get("vote_num")) + 1);
            r.info = "投票成功";
            return String.valueOf(reg.get("reg_id"));
        });
    }

    static Map<String, Object> activity(Data data, String id) throws Failure {
        Map<String, Object> a = id == null ? null : Data.find(data.activities, "act_id", id);
        if (a == null) {
            throw new Failure("活动不存在");
        }
        return a;
    }

    /** "0" not started, "1" running, "2" ended. */
    static String state(Map<String, Object> a) {
        long now = Data.now();
        return now < Data.num(a.get("start")) ? "0" : now > Data.num(a.get("end")) ? "2" : "1";
    }

    private static Map<String, Object> registration(Data data, Object actId, Object userId) {
        for (Map<String, Object> reg : Data.where(data.registrations, "act_id", actId)) {
            if (reg.get("user_id").equals(userId)) {
                return reg;
            }
        }
        return null;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static Map<String, Object> votedToday(Data data, Object actId, Object userId) {
        for (Map<String, Object> v : Data.where(data.votes, "act_id", actId)) {
            if (v.get("user_id").equals(userId) && today().equals(v.get("day"))) {
                return v;
            }
        }
        return null;
    }

    /** The contestants as PlayerBean reads them (in number order), with their rank and share of the votes. */
    private static List<Map<String, Object>> players(Data data, Map<String, Object> a) {
        List<Map<String, Object>> regs = Data.where(data.registrations, "act_id", a.get("act_id"));
        double total = 0;
        for (Map<String, Object> reg : regs) {
            total += Data.num(reg.get("vote_num"));
        }
        List<Map<String, Object>> players = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> reg : regs) {
            int votes = (int) Data.num(reg.get("vote_num"));
            int rank = 1;
            for (Map<String, Object> other : regs) {
                rank += Data.num(other.get("vote_num")) > votes ? 1 : 0;
            }
            players.add(Data.row("reg_id", reg.get("reg_id"), "user_id", reg.get("user_id"), "user_surename", reg.get("user_surename"),
                    "user_image", data.who(reg.get("user_id"), "user").get("user_image"), "competition_id", reg.get("competition_id"),
                    "vote_num", votes, "percent", total == 0 ? 0.0 : Math.round(votes * 1000 / total) / 10.0,
                    "ranking_id", String.valueOf(rank)));
        }
        return players;
    }

    /** ActivityBean: a page of contestants and the viewer's vote of today ("0" none, else the reg_id). */
    private static Map<String, Object> votePage(Data data, Map<String, Object> a, List<Map<String, Object>> players,
            String viewer, int page) {
        Map<String, Object> voted = viewer == null ? null : votedToday(data, a.get("act_id"), viewer);
        int from = Math.min((Math.max(page, 1) - 1) * PAGE, players.size());
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("vote", voted == null ? "0" : String.valueOf(voted.get("reg_id")));
        v.put("list", new ArrayList<Object>(players.subList(from, Math.min(from + PAGE, players.size()))));
        return v;
    }
}

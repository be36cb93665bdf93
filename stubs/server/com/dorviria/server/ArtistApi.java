/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): artist lists
 * (nearby, search, home), follows, the artist page with its likes and comments, ratings and the
 * likes a user received.
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ArtistApi {
    private ArtistApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("Artist/near_list", r -> {
            final double lng = Data.num(r.get("longitude")), lat = Data.num(r.get("latitude"));
            String keyword = r.get("keyword", "");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> u : data.users.values()) {
                if (!Data.isArtist(u) || u.get("user_id").equals(r.get("user_id"))
                        || !r.get("gender", "0").equals("0") && !r.get("gender").equals(String.valueOf(u.get("user_gender")))
                        || !r.get("work", "0").equals("0") && !r.get("work").equals(u.get("user_work"))
                        || !inRange(data.ages, "age_id", r.get("age"), u.get("user_age"))
                        || !inRange(data.heights, "height_id", r.get("height"), u.get("user_height"))
                        || !keyword.isEmpty() && !(u.get("user_name") + " " + u.get("user_username") + " "
                        + u.get("user_work_name") + " " + u.get("user_id")).contains(keyword)) {
                    continue;
                }
                list.add(item(data, u));
            }
            if (lng != 0 || lat != 0) {
                Collections.sort(list, (a, b) -> Double.compare(distance(a, lng, lat), distance(b, lng, lat)));
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Artist/home_list", r -> {
            List<Map<String, Object>> list = artists(data);
            Collections.sort(list, (a, b) -> Double.compare(Data.num(b.get("user_focus_num")), Data.num(a.get("user_focus_num"))));
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Artist/new_list", r -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> u : artists(data)) {
                list.add(0, Data.row("user_id", u.get("user_id"), "user_image", u.get("user_image")));
            }
            return Data.list(list.subList(0, Math.min(10, list.size())));
        });

        // follows
        server.route("User/care", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> artist = UserApi.user(data, r.get("artist_id"));
            if (me == artist) {
                throw new Failure("不能关注自己");
            }
            if (follow(data, me.get("user_id"), artist.get("user_id")) != null) {
                throw new Failure("已经关注过了");
            }
            data.follows.add(Data.row("usfo_id", data.newId(), "usfo_user_id", me.get("user_id"),
                    "usfo_artist_id", artist.get("user_id"), "time", Data.now()));
            artist.put("user_focus_num", (int) Data.num(artist.get("user_focus_num")) + 1);
            me.put("user_myfocus_num", (int) Data.num(me.get("user_myfocus_num")) + 1);
            r.info = "关注成功";
            return null;
        });
        ApiServer.Handler unfollow = r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> artist = UserApi.user(data, r.get("artist_id"));
            Map<String, Object> f = follow(data, me.get("user_id"), artist.get("user_id"));
            if (f == null) {
                throw new Failure("还没有关注");
            }
            data.follows.remove(f);
            artist.put("user_focus_num", Math.max(0, (int) Data.num(artist.get("user_focus_num")) - 1));
            me.put("user_myfocus_num", Math.max(0, (int) Data.num(me.get("user_myfocus_num")) - 1));
            r.info = "已取消关注";
            return null;
        };
        server.route("User/care_cancel", unfollow);
        server.route("User/attention_del", unfollow);
        server.route("User/get_attention", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            // type 2: the users user_id follows; type 1: the followers of user_id
            boolean following = "2".equals(r.get("type"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> f : Data.where(data.follows, following ? "usfo_user_id" : "usfo_artist_id", u.get("user_id"))) {
                Object other = f.get(following ? "usfo_artist_id" : "usfo_user_id");
                Map<String, Object> item = data.who(other, "user");
                item.put("user_id", other);
                item.put("artist_id", f.get("usfo_artist_id"));
                item.put("usfo_user_id", f.get("usfo_user_id"));
                Map<String, Object> latest = Data.find(data.boards, "artist_id", other);
                item.put("board_content", latest == null ? "" : latest.get("board_content"));
                list.add(0, item);
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("User/friend_list", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> f : Data.where(data.follows, "usfo_user_id", u.get("user_id"))) {
                Object other = f.get("usfo_artist_id");
                if (follow(data, other, u.get("user_id")) != null) {
                    Map<String, Object> item = data.who(other, "user");
                    item.put("member_id", String.valueOf(other));
                    item.put("user_signature", data.users.get(String.valueOf(other)).get("user_signature"));
                    list.add(item);
                }
            }
            return Data.list(list);
        });

        // ratings (written by the order endpoints into Data.ratings)
        server.route("Artist/score", r -> {
            List<Map<String, Object>> got = Data.where(data.ratings, "member_id", UserApi.user(data, r).get("user_id"));
            Map<String, Object> score = new LinkedHashMap<String, Object>();
            for (String k : new String[] {"total", "appearance", "performance", "attitude"}) {
                double sum = 0;
                for (Map<String, Object> g : got) {
                    sum += Data.num(g.get(k + "_star"));
                }
                score.put(k, got.isEmpty() ? 0.0 : Math.round(sum / got.size() * 10) / 10.0);
            }
            return score;
        });
        server.route("User/my_comment", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            boolean given = "2".equals(r.get("type"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : Data.where(data.ratings, given ? "user_id" : "member_id", u.get("user_id"))) {
                Map<String, Object> item = data.who(g.get(given ? "member_id" : "user_id"), "user");
                double avg = (Data.num(g.get("appearance_star")) + Data.num(g.get("performance_star"))
                        + Data.num(g.get("attitude_star"))) / 3;
                item.put("comment_content", g.get("content") == null ? "" : g.get("content"));
                item.put("comment_average_star", String.format("%.1f", g.get("total_star") != null ? Data.num(g.get("total_star")) : avg));
                item.put("time", Data.time(g.get("time")));
                list.add(0, item);
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });

        // the artist page: likes, comments, profile with the viewer's relations
        server.route("Artist/praise", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> artist = UserApi.user(data, r.get("artist_id"));
            if (artistLike(data, me.get("user_id"), artist.get("user_id")) != null) {
                throw new Failure("已经赞过了");
            }
            data.artistLikes.add(Data.row("user_id", me.get("user_id"), "artist_id", artist.get("user_id"), "time", Data.now()));
            artist.put("user_praise_num", (int) Data.num(artist.get("user_praise_num")) + 1);
            r.info = "点赞成功";
            return null;
        });
        server.route("Artist/praise_cancel", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> artist = UserApi.user(data, r.get("artist_id"));
            Map<String, Object> like = artistLike(data, me.get("user_id"), artist.get("user_id"));
            if (like == null) {
                throw new Failure("还没有点赞");
            }
            data.artistLikes.remove(like);
            artist.put("user_praise_num", Math.max(0, (int) Data.num(artist.get("user_praise_num")) - 1));
            r.info = "已取消点赞";
            return null;
        });
        server.route("Artist/comment", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> artist = UserApi.user(data, r.get("max_user"));
            String member = r.get("member_id", "");
            data.artistComments.add(Data.row("revert_id", me.get("user_id"), "max_user", artist.get("user_id"),
                    "user_id", me.get("user_id"), "member_id", data.users.containsKey(member) ? member : "",
                    "boco_content", r.need("content", "请输入评论内容"), "time", Data.now()));
            r.info = "评论成功";
            return null;
        });
        server.route("User/get_userinfo", r -> {
            Map<String, Object> owner = UserApi.user(data, r);
            Object id = owner.get("user_id");
            String viewer = r.get("artist_id", "");
            Map<String, Object> v = new LinkedHashMap<String, Object>(owner);
            v.put("is_care", follow(data, viewer, id) != null ? "1" : "0");
            List<Map<String, Object>> likes = Data.where(data.artistLikes, "artist_id", id);
            v.put("is_praise", artistLike(data, viewer, id) != null ? 1 : 0);
            v.put("praise_num", likes.size());
            List<Map<String, Object>> praise = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> l : likes) {
                praise.add(0, Data.row("bopr_user_id", l.get("user_id"), "user_image", data.who(l.get("user_id"), "user").get("user_image")));
            }
            v.put("praise", praise);
            List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : Data.where(data.artistComments, "max_user", id)) {
                Map<String, Object> author = data.who(c.get("user_id"), "user");
                String replyTo = String.valueOf(c.get("member_id"));
                comments.add(0, Data.row("user_image", author.get("user_image"), "user_name", author.get("user_name"),
                        "boco_content", c.get("boco_content"), "member_id", c.get("user_id"), "revert_id", c.get("revert_id"),
                        "member_name", replyTo.isEmpty() ? author.get("user_name") : data.who(replyTo, "user").get("user_name"),
                        "time", Data.time(c.get("time"))));
            }
            v.put("comment", comments);
            double reward = 0;
            int rewardNum = 0;
            for (Map<String, Object> w : Data.where(data.rewards, "artist_id", id)) {
                if ("1".equals(w.get("paid"))) {
                    reward += Data.num(w.get("reward_money"));
                    rewardNum++;
                }
            }
            v.put("reward", (int) reward);
            v.put("reward_num", rewardNum);
            return v;
        });
        server.route("User/praise_list", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> l : data.photoLikes) {
                Map<String, Object> photo = Data.find(data.photos, "alph_id", l.get("alph_id"));
                if (photo != null && photo.get("artist_id").equals(u.get("user_id"))) {
                    Map<String, Object> liker = data.who(l.get("alphpr_user_id"), "user");
                    list.add(0, Data.row("praise_user_id", l.get("alphpr_user_id"), "praise_id", "1",
                            "user_img_id", l.get("alph_id"), "name", liker.get("user_name"),
                            "user_img", data.imageUrl(liker.get("user_image")), "time", Data.time(l.get("time")),
                            "img", data.imageUrl(photo.get("alph_image")), "at", l.get("time")));
                }
            }
            for (Map<String, Object> l : Data.where(data.boardLikes, "artist_id", u.get("user_id"))) {
                Map<String, Object> board = Data.find(data.boards, "board_id", l.get("board_id"));
                Map<String, Object> liker = data.who(l.get("bopr_user_id"), "user");
                list.add(Data.row("praise_user_id", l.get("bopr_user_id"), "praise_id", "2",
                        "user_img_id", l.get("board_id"), "name", liker.get("user_name"),
                        "user_img", data.imageUrl(liker.get("user_image")), "time", Data.time(l.get("time")),
                        "img", board == null ? "" : board.get("board_content"), "at", l.get("time")));
            }
            Collections.sort(list, (a, b) -> Double.compare(Data.num(b.get("at")), Data.num(a.get("at"))));
            return Data.page(list, r.getInt("page", 1), 20);
        });
    }

    /**
     * An artist as the list beans read it: the profile plus is_vip and display, the keys the lists print after the
     * name or age (height and weight; a photographer's style and years, a make-up artist's years).
     */
    static Map<String, Object> item(Data data, Map<String, Object> u) {
        Map<String, Object> item = new LinkedHashMap<String, Object>(u);
        List<String> display = new ArrayList<String>();
        String work = String.valueOf(u.get("user_work"));
        if (work.equals("3") || work.equals("6")) {
            if (work.equals("3") && !String.valueOf(u.get("user_shooting_style")).isEmpty()) {
                display.add(String.valueOf(u.get("user_shooting_style")));
            }
            if (Data.num(u.get("user_into_year")) > 0) {
                display.add("入行" + u.get("user_into_year") + "年");
            }
        } else {
            if (Data.num(u.get("user_height")) > 0) {
                display.add(u.get("user_height") + "cm");
            }
            if (Data.num(u.get("user_weight")) > 0) {
                display.add(u.get("user_weight") + "kg");
            }
        }
        item.put("display", display);
        item.put("is_vip", u.get("user_is_vip"));
        return item;
    }

    static List<Map<String, Object>> artists(Data data) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> u : data.users.values()) {
            if (Data.isArtist(u)) {
                list.add(item(data, u));
            }
        }
        return list;
    }

    static Map<String, Object> follow(Data data, Object follower, Object followed) {
        for (Map<String, Object> f : data.follows) {
            if (f.get("usfo_user_id").equals(follower) && f.get("usfo_artist_id").equals(followed)) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, Object> artistLike(Data data, Object user, Object artist) {
        for (Map<String, Object> l : data.artistLikes) {
            if (l.get("user_id").equals(user) && l.get("artist_id").equals(artist)) {
                return l;
            }
        }
        return null;
    }

    /** Whether value lies in the range row with that id (no id, "0" or an unknown id: any). */
    private static boolean inRange(List<Map<String, Object>> ranges, String idKey, String id, Object value) {
        Map<String, Object> range = id == null ? null : Data.find(ranges, idKey, id);
        double v = Data.num(value);
        return range == null || v >= Data.num(range.get("min")) && v < Data.num(range.get("max"));
    }

    private static double distance(Map<String, Object> u, double lng, double lat) {
        double dx = (Data.num(u.get("user_longitude")) - lng) * Math.cos(Math.toRadians(lat));
        double dy = Data.num(u.get("user_latitude")) - lat;
        return dx * dx + dy * dy;
    }
}

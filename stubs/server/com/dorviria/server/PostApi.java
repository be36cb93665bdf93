/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): posts (动态 /
 * the square, "board" rows): lists, one post, publishing with images, deleting, comments, likes and
 * share counts. A "curious" post is a paid photo; the viewer has paid when a paid reward on the
 * board exists (RewardApi).
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PostApi {
    private PostApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        // type 1: posts of the users the viewer follows and the viewer's own; type 2: posts of artist_id
        server.route("Board/board_list", r -> {
            String viewer = r.get("user_id");
            boolean curious = "1".equals(r.get("curious"));
            List<Object> authors = new ArrayList<Object>();
            if (viewer != null) {
                authors.add(viewer);
                for (Map<String, Object> f : Data.where(data.follows, "usfo_user_id", viewer)) {
                    authors.add(String.valueOf(f.get("usfo_artist_id")));
                }
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : data.boards) {
                boolean mine = "2".equals(r.get("type")) ? b.get("artist_id").equals(r.get("artist_id"))
                        : viewer == null || authors.contains(b.get("artist_id"));
                if (mine && (curious || !"1".equals(b.get("curious")))) {
                    list.add(post(data, b, viewer));
                }
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Board/square_list", r -> {
            String city = r.get("address", "");
            boolean curious = "1".equals(r.get("curious"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : data.boards) {
                String at = String.valueOf(b.get("board_address"));
                if ((city.isEmpty() || !at.isEmpty() && (at.contains(city) || city.contains(at)))
                        && (curious || !"1".equals(b.get("curious")))) {
                    list.add(post(data, b, r.get("user_id")));
                }
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Board/find", r -> post(data, board(data, r.get("board_id")), r.get("user_id")));
        server.route("Board/square_find", r -> {
            Map<String, Object> p = post(data, board(data, r.get("board_id")), r.get("user_id"));
            String viewer = r.get("user_id", "");
            boolean care = false;
            for (Map<String, Object> f : Data.where(data.follows, "usfo_user_id", viewer)) {
                care |= String.valueOf(f.get("usfo_artist_id")).equals(p.get("artist_id"));
            }
            p.put("is_care", care ? 1 : 0);
            p.put("comment_num", p.get("num_comment"));
            p.put("praise_num", p.get("num_praise"));
            List<?> comments = (List<?>) p.get("comment");
            p.put("comment", new ArrayList<Object>(comments.subList(0, Math.min(6, comments.size()))));
            return p;
        });
        server.route("Board/publish", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            List<String> images = new ArrayList<String>();
            for (byte[] file : r.files.values()) {
                images.add(data.saveImage(file));
            }
            String content = r.get("content", "");
            if (content.trim().isEmpty() && images.isEmpty()) {
                throw new Failure("请输入内容");
            }
            String curious = "1".equals(r.get("curious")) ? "1" : "0";
            if (curious.equals("1") && images.isEmpty()) {
                throw new Failure("请选择照片");
            }
            Map<String, Object> b = Data.row("board_id", data.newId(), "artist_id", me.get("user_id"), "board_content", content,
                    "board_images", String.join(",", images), "board_address", r.get("address", ""),
                    "longitude", r.get("longitude", "0"), "latitude", r.get("latitude", "0"), "curious", curious,
                    "share_num", 0, "board_create_time", Data.now());
            data.boards.add(0, b);
            r.info = "发布成功";
            return Data.row("board_id", b.get("board_id"));
        });
        server.route("Board/delete", r -> {
            Map<String, Object> b = board(data, r.get("board_id"));
            data.boards.remove(b);
            data.boardLikes.removeAll(Data.where(data.boardLikes, "board_id", b.get("board_id")));
            data.boardComments.removeAll(Data.where(data.boardComments, "board_id", b.get("board_id")));
            r.info = "删除成功";
            return null;
        });
        server.route("Board/comment", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> b = board(data, r.get("board_id"));
            data.boardComments.add(Data.row("boco_id", data.newId(), "board_id", b.get("board_id"), "user_id", me.get("user_id"),
                    "member_id", r.get("member_id", ""), "boco_content", r.need("content", "请输入评论内容"), "time", Data.now()));
            r.info = "评论成功";
            return null;
        });
        server.route("Board/praise", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> b = board(data, r.get("board_id"));
            if (like(data, b.get("board_id"), me.get("user_id")) == null) {
                data.boardLikes.add(Data.row("bopr_id", data.newId(), "board_id", b.get("board_id"), "bopr_user_id",
                        me.get("user_id"), "artist_id", b.get("artist_id"), "time", Data.now()));
            }
            r.info = "点赞成功";
            return null;
        });
        server.route("Board/praise_cancel", r -> {
            Map<String, Object> like = like(data, board(data, r.get("board_id")).get("board_id"), r.get("user_id"));
            if (like != null) {
                data.boardLikes.remove(like);
            }
            r.info = "已取消点赞";
            return null;
        });
        server.route("Board/comment_list", r -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : Data.where(data.boardComments, "board_id", board(data, r.get("board_id")).get("board_id"))) {
                Map<String, Object> item = data.who(c.get("user_id"), "user");
                item.put("user_id", c.get("user_id"));
                item.put("member_id", c.get("user_id"));
                item.put("member_name", data.who(c.get("member_id"), "member").get("member_name"));
                item.put("boco_content", c.get("boco_content"));
                item.put("time", Data.time(c.get("time")));
                list.add(item);
            }
            return Data.row("comment", Data.page(list, r.getInt("p", 1), r.getInt("page_size", 20)).get("list"));
        });
        server.route("Board/praise_list", r -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> l : Data.where(data.boardLikes, "board_id", board(data, r.get("board_id")).get("board_id"))) {
                Map<String, Object> who = data.who(l.get("bopr_user_id"), "user");
                list.add(0, Data.row("bopr_user_id", l.get("bopr_user_id"), "user_image", who.get("user_image"),
                        "name", who.get("user_name"), "time", Data.time(l.get("time"))));
            }
            return Data.row("list", Data.page(list, r.getInt("p", 1), r.getInt("page_size", 20)).get("list"));
        });
        server.route("Board/share", r -> {
            Map<String, Object> b = board(data, r.get("board_id"));
            b.put("share_num", (int) Data.num(b.get("share_num")) + 1);
            r.info = "分享成功";
            return null;
        });
    }

    static Map<String, Object> board(Data data, String id) throws Failure {
        Map<String, Object> b = id == null ? null : Data.find(data.boards, "board_id", id);
        if (b == null) {
            throw new Failure("动态不存在");
        }
        return b;
    }

    private static Map<String, Object> like(Data data, Object boardId, Object userId) {
        for (Map<String, Object> l : Data.where(data.boardLikes, "board_id", boardId)) {
            if (String.valueOf(l.get("bopr_user_id")).equals(String.valueOf(userId))) {
                return l;
            }
        }
        return null;
    }

    /** A post as DynamicsItemBean reads it: author, likes, comments, and the viewer's like and payment. */
    static Map<String, Object> post(Data data, Map<String, Object> b, String viewer) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(b);
        Object author = b.get("artist_id");
        v.putAll(data.who(author, "user"));
        Map<String, Object> u = data.users.get(String.valueOf(author));
        v.put("user_show_surename", u == null ? 1 : (int) Data.num(u.get("user_show_surename")));
        v.put("user_artist_status", u == null ? 2 : (int) Data.num(u.get("user_artist_status")));
        v.put("user_work", u == null ? 0 : (int) Data.num(u.get("user_work")));
        v.put("user_worktext", u == null ? "" : String.valueOf(u.get("user_work_name")));
        v.put("user_is_v", u == null ? 0 : (int) Data.num(u.get("user_is_v")));
        v.put("format_time", Data.time(b.get("board_create_time")));
        List<Map<String, Object>> praise = new ArrayList<Map<String, Object>>();
        boolean liked = false;
        for (Map<String, Object> l : Data.where(data.boardLikes, "board_id", b.get("board_id"))) {
            liked |= String.valueOf(l.get("bopr_user_id")).equals(viewer);
            praise.add(Data.row("bopr_user_id", l.get("bopr_user_id"), "user_image", data.who(l.get("bopr_user_id"), "user").get("user_image")));
        }
        List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : Data.where(data.boardComments, "board_id", b.get("board_id"))) {
            Map<String, Object> item = data.who(c.get("user_id"), "user");
            item.putAll(data.who(c.get("member_id"), "member"));
            item.put("member_id", c.get("user_id"));
            item.put("revert_id", c.get("member_id"));
            item.put("boco_content", c.get("boco_content"));
            item.remove("user_image");
            item.remove("member_image");
            item.remove("member_show_surename");
            comments.add(item);
        }
        int payNum = 0;
        for (Map<String, Object> w : Data.where(data.rewards, "alph_id", b.get("board_id"))) {
            payNum += "1".equals(w.get("paid")) ? 1 : 0;
        }
        v.put("is_praise", liked ? 1 : 0);
        v.put("praise", praise);
        v.put("comment", comments);
        v.put("num_praise", praise.size());
        v.put("num_comment", comments.size());
        v.put("pay_num", payNum);
        v.put("pay", viewer != null && (viewer.equals(author) || RewardApi.paid(data, viewer, b.get("board_id"))) ? "1" : "0");
        return v;
    }
}

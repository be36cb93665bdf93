/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): live streaming.
 * It hands out the users' live/IM accounts and keeps live rooms (Data.liveRooms) with made-up rtmp
 * addresses; no stream is served. Gifts move 模豆 (user_bean) of the viewer to coins (user_coin) of the anchor.
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class LiveApi {
    private LiveApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("Live/get_user_info", r -> {
            Map<String, Object> u = account(UserApi.user(data, r));
            return Data.row("user_vcloudx_id", u.get("user_vcloudx_id"), "user_vcloudx_token", u.get("user_vcloudx_token"));
        });
        server.route("Live/create", r -> {
            Map<String, Object> u = account(UserApi.user(data, r));
            String name = r.need("room_name", "请输入直播标题");
            Map<String, Object> room = data.liveRooms.get(u.get("user_id"));
            if (room == null) {
                String num = data.newId();
                room = Data.row("room_num", num, "pushUrl", "rtmp://127.0.0.1/live/" + num,
                        "rtmpPullUrl", "rtmp://127.0.0.1/live/" + num, "video_num", "0");
                data.liveRooms.put((String) u.get("user_id"), room);
            }
            room.put("name", name);
            room.put("status", "1");
            u.put("is_video", "1");
            u.put("user_room_num", room.get("room_num"));
            u.put("rtmpPullUrl", room.get("rtmpPullUrl"));
            r.info = "直播间已创建";
            Map<String, Object> result = Data.row("room_num", room.get("room_num"), "pushUrl", room.get("pushUrl"),
                    "rtmpPullUrl", room.get("rtmpPullUrl"), "user_vcloudx_id", u.get("user_vcloudx_id"),
                    "user_vcloudx_token", u.get("user_vcloudx_token"), "name", name,
                    "img_url", data.imageUrl(u.get("user_image")), "user_name", u.get("user_name"));
            return result;
        });
        server.route("Live/state", r -> {
            Map<String, Object> room = data.liveRooms.get(UserApi.user(data, r).get("user_id"));
            return Data.row("status", room == null ? "0" : room.get("status"));
        });
        server.route("Live/logout_chatroom", r -> {
            Map<String, Object> u = Data.find(new ArrayList<Map<String, Object>>(data.users.values()), "user_vcloudx_id",
                    r.need("vcloudx_id", "直播间不存在"));
            Map<String, Object> room = u == null ? null : data.liveRooms.get(u.get("user_id"));
            if (room == null) {
                throw new Failure("直播间不存在");
            }
            room.put("status", "0");
            room.put("video_num", r.get("num", "0"));
            u.put("is_video", "0");
            r.info = "直播已结束";
            return null;
        });
        server.route("Live/send_gift", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> anchor = UserApi.user(data, r.get("user_give_id"));
            int bean = r.getInt("bean", 0);
            if (bean <= 0) {
                throw new Failure("请选择礼物");
            }
            int have = (int) Data.num(me.get("user_bean"));
            if (have < bean) {
                throw new Failure("模豆不足");
            }
            me.put("user_bean", String.valueOf(have - bean));
            // what a user spends on gifts is their live experience (video_money, the privilege levels)
            me.put("video_money", (int) Data.num(me.get("video_money")) + bean);
            anchor.put("user_coin", (int) Data.num(anchor.get("user_coin")) + bean);
            data.gifts.add(Data.row("user_id", me.get("user_id"), "user_give_id", anchor.get("user_id"),
                    "give_num", r.getInt("give_num", 1), "bean", bean, "time", Data.now()));
            r.info = "赠送成功";
            return null;
        });
        server.route("Live/hot_list", r -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String, Map<String, Object>> e : data.liveRooms.entrySet()) {
                Map<String, Object> u = data.users.get(e.getKey());
                Map<String, Object> item = ArtistApi.item(data, u);
                item.put("name", e.getValue().get("name"));
                item.put("video_num", e.getValue().get("video_num"));
                item.put("is_video", "1".equals(e.getValue().get("status")) ? 1 : 0);
                item.put("user_room_num", e.getValue().get("room_num"));
                item.put("rtmpPullUrl", e.getValue().get("rtmpPullUrl"));
                list.add(item);
            }
            Collections.sort(list, (a, b) -> Integer.compare((Integer) b.get("is_video"), (Integer) a.get("is_video")));
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
    }

    /** The user's live/IM account, created on first use. */
    private static Map<String, Object> account(Map<String, Object> u) {
        if (u.get("user_vcloudx_id") == null || String.valueOf(u.get("user_vcloudx_id")).isEmpty()) {
            u.put("user_vcloudx_id", "dv" + u.get("user_id"));
        }
        if (u.get("user_vcloudx_token") == null) {
            u.put("user_vcloudx_token", Long.toHexString(Double.doubleToLongBits(Math.random())));
        }
        return u;
    }
}

/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): the pages
 * behind the app's share links (Share/<kind>?id=, small plain HTML built from the data) and the
 * APK download (Constants.DOWN_APK_IP + UpdateBean.downurl): a small placeholder file, not an app.
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Raw;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class ShareApi {
    private ShareApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("Share/actor", r -> {
            Map<String, Object> u = data.users.get(r.get("id", ""));
            return u == null ? missing() : page(u.get("user_name") + "的模模主页", data.imageUrl(u.get("user_image")),
                    u.get("user_work_name") + " · " + u.get("user_syci_name"), u.get("user_signature"));
        });
        server.route("Share/notice", r -> {
            Map<String, Object> n = Data.find(data.notices, "notice_id", r.get("id", ""));
            return n == null ? missing() : page(n.get("notice_name"), "", "￥" + n.get("notice_price") + " · " + n.get("notice_address")
                    + " · " + NoticeApi.day(n.get("notice_work_start")), n.get("notice_content"));
        });
        server.route("Share/reward", r -> {
            Map<String, Object> p = Data.find(data.photos, "alph_id", r.get("id", ""));
            Map<String, Object> u = p == null ? null : data.users.get(String.valueOf(p.get("artist_id")));
            return u == null ? missing() : page(u.get("user_name") + "的赏金主页", data.imageUrl(p.get("alph_image")), "", "");
        });
        server.route("Share/activity", r -> {
            Map<String, Object> a = Data.find(data.activities, "act_id", r.get("id", ""));
            return a == null ? missing() : page(a.get("act_name"), "", a.get("place") + " · " + NoticeApi.day(a.get("start"))
                    + " 至 " + NoticeApi.day(a.get("end")), a.get("content"));
        });
        server.route("Share/about", r -> {
            Map<String, Object> card = data.asks.get(r.get("id", ""));
            for (Map<String, Object> c : data.asks.values()) {
                card = card == null && String.valueOf(c.get("ask_id")).equals(r.get("id")) ? c : card;
            }
            if (card == null) {
                return missing();
            }
            @SuppressWarnings("unchecked")
            java.util.List<String> img = (java.util.List<String>) card.get("img");
            return page(card.get("user_username") + "的约我", img.isEmpty() ? "" : data.imageUrl(img.get(0)),
                    card.get("occupation") + " · " + card.get("salary") + "元/小时", card.get("supplement"));
        });
        server.route("Share/forward", r -> {
            Map<String, Object> b = Data.find(data.boards, "board_id", r.get("id", ""));
            if (b == null) {
                return missing();
            }
            Map<String, Object> u = data.users.get(String.valueOf(b.get("artist_id")));
            String images = String.valueOf(b.get("board_images"));
            boolean hidden = "1".equals(b.get("curious"));
            return page((u == null ? "" : u.get("user_name")) + "的动态",
                    hidden || images.isEmpty() ? "" : data.imageUrl(images.split(",")[0]),
                    hidden ? "付费照片，打开模模查看" : "", b.get("board_content"));
        });
        server.route("Share/article", r -> {
            Map<String, Object> a = Data.find(data.articles, "article_id", r.get("id", ""));
            return a == null ? missing() : page(a.get("text"), data.imageUrl(a.get("content_image_id")), a.get("addtime"), a.get("content"));
        });
        server.route(String.valueOf(data.version.get("downurl")), r -> new Raw("application/vnd.android.package-archive",
                ("placeholder for " + data.version.get("name") + " " + data.version.get("version_name")
                        + " (stand-in server, not an app)\n").getBytes(StandardCharsets.UTF_8)));
    }

    private static Raw page(Object title, String image, Object line, Object text) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body>\n<h1>").append(escape(title)).append("</h1>\n");
        if (!image.isEmpty()) {
            html.append("<img src=\"").append(escape(image)).append("\" alt=\"\">\n");
        }
        if (!String.valueOf(line).isEmpty()) {
            html.append("<p>").append(escape(line)).append("</p>\n");
        }
        if (text != null && !String.valueOf(text).isEmpty()) {
            html.append("<p>").append(escape(text)).append("</p>\n");
        }
        html.append("<p>模模-发现身边的艺人</p>\n</body></html>\n");
        return new Raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Raw missing() {
        return page("内容不存在", "", "该内容已删除或不存在", null);
    }

    private static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): cities, the
 * newest app version and other dictionaries.
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SystemApi {
    private SystemApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("System/get_cities", r -> Data.list(data.cities));
        server.route("System/hot_name", r -> {
            List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : data.cities) {
                if (Integer.valueOf(1).equals(c.get("hot"))) {
                    hot.add(c);
                }
            }
            return Data.list(hot);
        });
        server.route("System/get_city_by_name", r -> {
            String name = r.need("name", "请输入城市").replace("市", "");
            for (Map<String, Object> c : data.cities) {
                if (c.get("syci_name").equals(name)) {
                    return c;
                }
            }
            throw new Failure("暂未开通该城市");
        });
        server.route("System/get_new_version", r -> data.version);
        // option lists (part A)
        server.route("System/get_jobs", r -> Data.list(data.jobs));
        server.route("System/get_heights", r -> Data.list(data.heights));
        server.route("System/get_ages", r -> Data.list(data.ages));
        server.route("System/clothes_code", r -> Data.list(data.clothSizes));
        server.route("System/price_filter", r -> Data.list(data.prices));
        server.route("System/notice_type", r -> Data.list(data.noticeTypes));
        server.route("System/report_type", r -> Data.list(data.reportTypes));
        server.route("System/vip_type", r -> {
            Map<String, Object> result = Data.list(data.vipPlans);
            Map<String, Object> u = r.get("user_id") == null ? null : data.users.get(r.get("user_id"));
            result.put("user_surplus_money", String.format("%.2f", u == null ? 0 : Data.num(u.get("user_surplus_money"))));
            return result;
        });
        server.route("System/about_us", r -> data.about);
        server.route("System/get_image", r -> data.imageUrl(r.get("image_id", "")));
        server.route("System/find_content", r -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> a : Data.where(data.articles, "cate_id", r.get("cate_id", "1"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(a);
                item.put("url", data.base + "Share/article?id=" + a.get("article_id"));
                item.put("share_url", item.get("url"));
                list.add(item);
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("System/feedback", r -> {
            data.feedbacks.add(Data.row("user_id", r.get("user_id", ""), "content", r.need("content", "请输入反馈内容"),
                    "app_key", r.get("app_key", ""), "version", r.get("version", ""), "time", Data.now()));
            r.info = "感谢您的反馈";
            return null;
        });
        server.route("System/report", r -> {
            UserApi.user(data, r);
            data.reports.add(Data.row("user_id", r.get("user_id"), "type", r.get("type", ""), "content",
                    r.need("content", "请输入举报内容"), "mod", r.get("mod", "1"), "mod_id", r.get("mod_id", ""), "time", Data.now()));
            r.info = "举报成功";
            return null;
        });
        server.route("System/privacy", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            u.put("user_show_surename", "2".equals(r.get("surename")) ? 2 : 1);
            Data.rename(u);
            r.info = "设置成功";
            return null;
        });
    }
}

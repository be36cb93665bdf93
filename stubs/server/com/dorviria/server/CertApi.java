/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): identity and
 * artist certification. Requests are kept in Data.certRequests and leave the user "under review"
 * (user_cert_status / user_artist_status 3); nothing here approves them.
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;
import com.dorviria.server.ApiServer.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CertApi {
    private CertApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("Artist/get_artist", r -> Data.list(data.jobs));
        server.route("Artist/id_card", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            List<String> images = images(data, r, 2);
            u.put("user_cert_tag", r.getInt("tag", 0));
            u.put("user_cert_status", 3);
            data.certRequests.add(Data.row("kind", "id_card", "user_id", u.get("user_id"), "tag", r.get("tag", ""),
                    "images", images, "time", Data.now()));
            r.info = "提交成功，等待审核";
            return null;
        });
        server.route("Artist/step_one", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            Map<String, Object> result = Data.row("user_id", u.get("user_id"));
            String type = String.valueOf(u.get("artist_type"));
            if (!type.isEmpty()) {
                result.put("user_work", type);
                for (String k : new String[] {"user_tag", "user_height", "user_weight", "user_three_m", "user_shoulder",
                    "user_leg_length", "user_clothescode", "user_shoescode", "user_note", "user_into_year",
                    "user_equipment", "user_chinese_level"}) {
                    result.put(k, String.valueOf(u.get(k)));
                }
            }
            return result;
        });
        server.route("Artist/certification", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            String type = r.need("artist_type", "请选择职业");
            Map<String, Object> job = Data.find(data.jobs, "type_id", type);
            if (job == null) {
                throw new Failure("职业不存在");
            }
            u.put("artist_type", type);
            u.put("user_work", type);
            u.put("user_work_name", job.get("type_name"));
            u.put("user_tag", r.need("user_tag", "请选择标签"));
            String[][] numbers = {{"height", "user_height"}, {"weight", "user_weight"}, {"shoulder", "user_shoulder"},
                {"leg", "user_leg_length"}, {"shoescode", "user_shoescode"}, {"user_into_year", "user_into_year"}};
            for (String[] f : numbers) {
                if (r.get(f[0]) != null) {
                    u.put(f[1], digits(r.get(f[0])));
                }
            }
            String[][] texts = {{"three", "user_three_m"}, {"clothescode", "user_clothescode"}, {"user_note", "user_note"},
                {"user_equipment", "user_equipment"}, {"user_chinese_level", "user_chinese_level"}};
            for (String[] f : texts) {
                if (r.get(f[0]) != null) {
                    u.put(f[1], r.get(f[0]));
                }
            }
            data.certRequests.add(Data.row("kind", "certification", "user_id", u.get("user_id"), "fields",
                    new java.util.LinkedHashMap<String, String>(r.params), "time", Data.now()));
            r.info = "提交成功";
            return null;
        });
        server.route("Artist/step_two", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            return Data.row("user_id", u.get("user_id"), "user_cert_type", u.get("user_cert_type"),
                    "user_surename", u.get("user_surename"), "user_cert_no", u.get("user_cert_no"),
                    "user_cert_image", u.get("user_cert_image"));
        });
        server.route("Artist/card_two", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            String name = r.need("name", "请输入姓名");
            String number = r.need("card_no", "请输入证件号码");
            List<String> images = images(data, r, 1);
            u.put("user_surename", name);
            u.put("user_cert_name", name);
            u.put("user_cert_no", number);
            u.put("user_cert_type", r.getInt("cert_type", 1));
            u.put("user_cert_image", images.get(0));
            u.put("user_cert_status", 3);
            Data.rename(u);
            data.certRequests.add(Data.row("kind", "card_two", "user_id", u.get("user_id"), "name", name,
                    "card_no", number, "cert_type", r.get("cert_type", "1"), "images", images, "time", Data.now()));
            r.info = "提交成功，等待审核";
            return null;
        });
        server.route("Artist/approve", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            String type = r.get("type_id", String.valueOf(u.get("artist_type")));
            List<String> images = images(data, r, 2);
            u.put("user_artist_status", 3);
            data.certRequests.add(Data.row("kind", "approve", "user_id", u.get("user_id"), "type_id", type,
                    "images", images, "time", Data.now()));
            r.info = "提交成功，等待审核";
            return null;
        });
    }

    /** Stores the uploaded files (at least min of them) and returns their image ids. */
    private static List<String> images(Data data, Request r, int min) throws Failure {
        if (r.files.size() < min) {
            throw new Failure("请上传照片");
        }
        List<String> ids = new ArrayList<String>();
        for (byte[] file : r.files.values()) {
            ids.add(data.saveImage(file));
        }
        return ids;
    }

    private static int digits(String value) {
        String d = value.replaceAll("[^0-9]", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}

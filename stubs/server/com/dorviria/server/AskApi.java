/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): "约我" cards:
 * my card (pre-filled from the profile), its images, saving it, and browsing the cards. Card images
 * are given as paths relative to Constants.DOWN_APK_IP ("Image/get_image?image_id=<id>").
 * (The appointment order of a card, Ask/order, is in OrderApi.)
 */
package com.dorviria.server;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AskApi {
    private AskApi() {
    }

    /** Card fields sent by Ask/add besides the profile copies. */
    private static final String[] FIELDS = {"occupation", "constellation", "salary", "range", "supplement", "schedule",
        "specialty", "ask_tag", "telephone"};
    /** Profile copies of a card. */
    private static final String[] PROFILE = {"user_username", "user_gender", "user_age", "user_syci_id", "user_height", "user_weight"};
    /** Filter ranges of PopAboutFilterChoose by position (0 = any): ages, heights (min inclusive, max exclusive). */
    private static final int[][] AGES = {{0, 1000}, {18, 20}, {20, 25}, {25, 30}, {30, 35}, {35, 40}, {40, 45}, {45, 1000}};
    private static final int[][] HEIGHTS = {{0, 1000}, {0, 150}, {150, 160}, {160, 165}, {165, 170}, {170, 175}, {175, 180},
        {180, 185}, {185, 190}, {190, 1000}};

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("Ask/display", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> card = data.asks.get(String.valueOf(me.get("user_id")));
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            for (String k : PROFILE) {
                v.put(k, card != null ? card.get(k) : me.get(k));
            }
            for (String k : FIELDS) {
                v.put(k, card != null ? card.get(k) : blank(k));
            }
            List<Map<String, Object>> img = new ArrayList<Map<String, Object>>();
            for (String id : images(card)) {
                img.add(Data.row("ask_image", path(id)));
            }
            v.put("img", img);
            return v;
        });
        server.route("Ask/image_del", r -> {
            images(card(data, UserApi.user(data, r))).clear();
            return null;
        });
        server.route("Ask/image_up", r -> {
            List<String> img = images(card(data, UserApi.user(data, r)));
            for (byte[] file : r.files.values()) {
                img.add(data.saveImage(file));
            }
            r.info = "上传成功";
            return null;
        });
        server.route("Ask/add", r -> {
            Map<String, Object> card = card(data, UserApi.user(data, r));
            for (String k : PROFILE) {
                card.put(k, r.get(k, String.valueOf(card.get(k))));
            }
            for (String k : FIELDS) {
                card.put(k, r.get(k, ""));
            }
            card.put("constellation", (int) Data.num(card.get("constellation")));
            card.put("time", Data.now());
            r.info = "发布成功";
            return null;
        });
        // WhatAboutActivity.URL_ASK_LIST: cards with a photo, newest first; sex, age, height are
        // PopAboutFilterChoose positions; sort 1 recently saved first, 2 nearest to longitude / latitude.
        server.route("Ask/ask_list", r -> {
            int sex = r.getInt("sex", 0);
            int[] age = AGES[Math.max(0, Math.min(AGES.length - 1, r.getInt("age", 0)))];
            int[] height = HEIGHTS[Math.max(0, Math.min(HEIGHTS.length - 1, r.getInt("height", 0)))];
            final double lng = Data.num(r.get("longitude"));
            final double lat = Data.num(r.get("latitude"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> card : data.asks.values()) {
                Map<String, Object> u = data.users.get(String.valueOf(card.get("ask_user_id")));
                double a = Data.num(card.get("user_age"));
                double h = Data.num(card.get("user_height"));
                if (u != null && !images(card).isEmpty() && (sex == 0 || sex == (int) Data.num(card.get("user_gender")))
                        && a >= age[0] && a < age[1] && h >= height[0] && h < height[1]) {
                    list.add(item(data, card, u));
                }
            }
            int sort = r.getInt("sort", 0);
            Collections.reverse(list); // newest cards first
            if (sort == 1) {
                Collections.sort(list, (x, y) -> Double.compare(Data.num(y.get("time")), Data.num(x.get("time"))));
            } else if (sort == 2) {
                Collections.sort(list, (x, y) -> Double.compare(distance(x, lng, lat), distance(y, lng, lat)));
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
    }

    /** My card, created from the profile when there is none. */
    private static Map<String, Object> card(Data data, Map<String, Object> me) {
        String userId = String.valueOf(me.get("user_id"));
        Map<String, Object> card = data.asks.get(userId);
        if (card == null) {
            card = Data.row("ask_id", data.newId(), "ask_user_id", userId, "img", new ArrayList<String>(), "time", Data.now());
            for (String k : PROFILE) {
                card.put(k, me.get(k));
            }
            for (String k : FIELDS) {
                card.put(k, blank(k));
            }
            data.asks.put(userId, card);
        }
        return card;
    }

    /** A field of a new card: constellation 0 (none chosen), hourly rate "0" (the app asks for one above 0), others "". */
    private static Object blank(String field) {
        return field.equals("constellation") ? (Object) 0 : field.equals("salary") ? "0" : "";
    }

    @SuppressWarnings("unchecked")
    private static List<String> images(Map<String, Object> card) {
        return card == null ? new ArrayList<String>() : (List<String>) card.get("img");
    }

    private static String path(String imageId) {
        return "Image/get_image?image_id=" + imageId;
    }

    /** A card as WhatAboutItemBean reads it: first image with its size, ints where the bean has ints. */
    private static Map<String, Object> item(Data data, Map<String, Object> card, Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(card);
        List<String> img = images(card);
        int width = 0;
        int height = 0;
        if (!img.isEmpty()) {
            try {
                java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new ByteArrayInputStream(data.images.get(img.get(0))));
                width = picture == null ? 0 : picture.getWidth();
                height = picture == null ? 0 : picture.getHeight();
            } catch (java.io.IOException | RuntimeException e) {
                width = 0;
            }
        }
        v.put("img", img.isEmpty() ? "" : path(img.get(0)));
        // a card shows its first image at the image's own aspect; one whose size cannot be read shows square
        v.put("img_width", width > 0 && height > 0 ? width : 300);
        v.put("img_height", width > 0 && height > 0 ? height : 300);
        v.put("salary", (int) Data.num(card.get("salary")));
        v.put("user_gender", (int) Data.num(card.get("user_gender")));
        v.put("constellation", (int) Data.num(card.get("constellation")));
        v.put("user_cert_status", (int) Data.num(u.get("user_cert_status")));
        v.put("longitude", u.get("user_longitude"));
        v.put("latitude", u.get("user_latitude"));
        return v;
    }

    private static double distance(Map<String, Object> item, double lng, double lat) {
        double dx = Data.num(item.get("longitude")) - lng;
        double dy = Data.num(item.get("latitude")) - lat;
        return dx * dx + dy * dy;
    }
}

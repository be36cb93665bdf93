/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): photo albums,
 * album photos (stored in Data.images) and photo likes.
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;
import com.dorviria.server.ApiServer.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AlbumApi {
    private AlbumApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("Album/album_list", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> a : Data.where(data.albums, "user_id", u.get("user_id"))) {
                List<Map<String, Object>> photos = Data.where(data.photos, "alph_album_id", a.get("album_id"));
                list.add(Data.row("album_id", a.get("album_id"), "album_name", a.get("album_name"),
                        "image_count", String.valueOf(photos.size()),
                        "image_path", photos.isEmpty() ? "" : data.imageUrl(photos.get(photos.size() - 1).get("alph_image"))));
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Album/add_album", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            data.albums.add(Data.row("album_id", data.newId(), "user_id", u.get("user_id"),
                    "album_name", r.need("name", "请输入相册名称"), "time", Data.now()));
            r.info = "相册创建成功";
            return null;
        });
        server.route("Album/edit_album", r -> {
            album(data, r).put("album_name", r.need("name", "请输入相册名称"));
            r.info = "修改成功";
            return null;
        });
        server.route("Album/del_album", r -> {
            Map<String, Object> album = album(data, r);
            for (Map<String, Object> p : Data.where(data.photos, "alph_album_id", album.get("album_id"))) {
                deletePhoto(data, p);
            }
            data.albums.remove(album);
            r.info = "删除成功";
            return null;
        });
        server.route("Album/image_list", r -> {
            String viewer = r.get("user_id", "");
            List<Map<String, Object>> photos = r.get("album_id", "").isEmpty()
                    ? Data.where(data.photos, "artist_id", r.get("artist_id", viewer))
                    : Data.where(data.photos, "alph_album_id", r.get("album_id"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : photos) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(p);
                Map<String, Object> owner = data.users.get(String.valueOf(p.get("artist_id")));
                item.put("alph_image", data.imageUrl(p.get("alph_image")));
                item.put("alph_praise_num", String.valueOf(Data.where(data.photoLikes, "alph_id", p.get("alph_id")).size()));
                item.put("is_praise", like(data, viewer, p.get("alph_id")) != null ? "1" : "0");
                item.put("is_reward", RewardApi.paid(data, viewer, p.get("alph_id")) ? "1" : "0");
                item.put("user_name", owner == null ? "" : owner.get("user_name"));
                item.put("user_artist_status", owner == null ? 2 : owner.get("user_artist_status"));
                list.add(0, item);
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Album/image_upload", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            Map<String, Object> album;
            if (r.get("album_id", "").isEmpty()) {
                album = Data.find(data.albums, "user_id", u.get("user_id"));
                if (album == null) {
                    album = Data.row("album_id", data.newId(), "user_id", u.get("user_id"), "album_name", "默认相册", "time", Data.now());
                    data.albums.add(album);
                }
            } else {
                album = album(data, r);
            }
            if (r.files.isEmpty()) {
                throw new Failure("请选择图片");
            }
            for (byte[] file : r.files.values()) {
                int[] size = size(file);
                data.photos.add(Data.row("alph_id", data.newId(), "alph_album_id", album.get("album_id"),
                        "artist_id", u.get("user_id"), "alph_image", data.saveImage(file),
                        "alph_image_width", size[0], "alph_image_height", size[1], "time", Data.now()));
            }
            r.info = "上传成功";
            return null;
        });
        server.route("Album/image_delete", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            List<String> ids = Arrays.asList(r.need("alph_id", "请选择照片").split(","));
            for (String id : ids) {
                Map<String, Object> p = Data.find(data.photos, "alph_id", id.trim());
                if (p == null || !p.get("artist_id").equals(u.get("user_id"))) {
                    throw new Failure("只能删除自己的照片");
                }
            }
            for (String id : ids) {
                deletePhoto(data, Data.find(data.photos, "alph_id", id.trim()));
            }
            r.info = "删除成功";
            return null;
        });
        server.route("Album/image_praise", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            Map<String, Object> p = photo(data, r.get("alph_id"));
            if (like(data, u.get("user_id"), p.get("alph_id")) != null) {
                throw new Failure("已经赞过了");
            }
            data.photoLikes.add(Data.row("alph_id", p.get("alph_id"), "alphpr_user_id", u.get("user_id"), "time", Data.now()));
            Map<String, Object> owner = data.users.get(String.valueOf(p.get("artist_id")));
            owner.put("user_praise_num", (int) Data.num(owner.get("user_praise_num")) + 1);
            r.info = "点赞成功";
            return null;
        });
        server.route("Album/image_praise_del", r -> {
            Map<String, Object> u = UserApi.user(data, r);
            Map<String, Object> p = photo(data, r.get("alph_id"));
            Map<String, Object> l = like(data, u.get("user_id"), p.get("alph_id"));
            if (l == null) {
                throw new Failure("还没有点赞");
            }
            data.photoLikes.remove(l);
            Map<String, Object> owner = data.users.get(String.valueOf(p.get("artist_id")));
            owner.put("user_praise_num", Math.max(0, (int) Data.num(owner.get("user_praise_num")) - 1));
            r.info = "已取消点赞";
            return null;
        });
    }

    /** The caller's own album named by album_id. */
    private static Map<String, Object> album(Data data, Request r) throws Failure {
        Map<String, Object> a = Data.find(data.albums, "album_id", r.get("album_id"));
        if (a == null || !a.get("user_id").equals(r.get("user_id"))) {
            throw new Failure("相册不存在");
        }
        return a;
    }

    static Map<String, Object> photo(Data data, String alphId) throws Failure {
        Map<String, Object> p = alphId == null ? null : Data.find(data.photos, "alph_id", alphId);
        if (p == null) {
            throw new Failure("照片不存在");
        }
        return p;
    }

    static Map<String, Object> like(Data data, Object userId, Object alphId) {
        for (Map<String, Object> l : data.photoLikes) {
            if (l.get("alphpr_user_id").equals(userId) && l.get("alph_id").equals(alphId)) {
                return l;
            }
        }
        return null;
    }

    private static void deletePhoto(Data data, Map<String, Object> p) {
        data.photos.remove(p);
        data.images.remove(String.valueOf(p.get("alph_image")));
        data.photoLikes.removeAll(Data.where(data.photoLikes, "alph_id", p.get("alph_id")));
        data.photoComments.removeAll(Data.where(data.photoComments, "alph_id", p.get("alph_id")));
    }

    /** Width and height of an image file ({0, 0} when it cannot be read). */
    private static int[] size(byte[] file) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file));
            return img == null ? new int[] {0, 0} : new int[] {img.getWidth(), img.getHeight()};
        } catch (java.io.IOException e) {
            return new int[] {0, 0};
        }
    }
}

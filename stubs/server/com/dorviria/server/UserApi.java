/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): users,
 * verification codes, log-in, registration and the own profile.
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;
import com.dorviria.server.ApiServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserApi {
    private UserApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("User/login", r -> {
            Map<String, Object> u = data.userByAccount(r.need("mobile", "请输入账号"));
            if (u == null || !r.get("password", "").equals(data.passwords.get(u.get("user_id")))) {
                throw new Failure("账号或密码错误");
            }
            r.info = "登录成功";
            return u;
        });
        server.route("User/info", r -> user(data, r.get("user_id")));
        server.route("User/unread", r -> {
            Object me = user(data, r.get("user_id")).get("user_id");
            // 我的工作 has news while a paid order of this artist still waits for the artist's answer
            int mywork = 0;
            for (Map<String, Object> o : Data.where(data.orders, "artist_id", me)) {
                if (Data.num(o.get("order_status")) == 2 && Data.num(o.get("order_confirm")) == 2) {
                    mywork = 1;
                }
            }
            Map<String, Object> unread = new LinkedHashMap<String, Object>();
            unread.put("mywork", mywork);
            return unread;
        });
        server.route("User/is_jpush", r -> {
            user(data, r.get("user_id")).put("user_is_jpush", 1);
            return null;
        });
        ApiServer.Handler position = r -> {
            Map<String, Object> u = user(data, r.get("user_id"));
            u.put("longitude", r.get("longitude", "0"));
            u.put("latitude", r.get("latitude", "0"));
            u.put("user_longitude", Data.num(r.get("longitude", "0")));
            u.put("user_latitude", Data.num(r.get("latitude", "0")));
            return null;
        };
        server.route("User/update_xy", position);
        server.route("User/upload_location", position);
        server.route("User/index", r -> {
            // the banners of city_id and those with no city; every banner when no city is sent
            String city = r.get("city_id", "");
            List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : data.banners) {
                if (city.isEmpty() || b.get("ad_syci_id") == null || city.equals(b.get("ad_syci_id"))) {
                    shown.add(b);
                }
            }
            return Data.list(shown);
        });
        registerAccount(server);
    }

    static Map<String, Object> user(Data data, String id) throws Failure {
        Map<String, Object> u = id == null ? null : data.users.get(id);
        if (u == null) {
            throw new Failure("用户不存在");
        }
        return u;
    }

    static Map<String, Object> user(Data data, Request r) throws Failure {
        return user(data, r.get("user_id"));
    }

    /** Codes, registration, password, third-party accounts, phone / e-mail binding and profile edits. */
    private static void registerAccount(final ApiServer server) {
        final Data data = server.data;
        server.route("User/send_code", r -> {
            String mobile = phone(r.get("mobile"));
            Map<String, Object> owner = data.userByAccount(mobile);
            String from = r.get("from", "");
            if (from.equals("register") && owner != null) {
                throw new Failure("该手机号已注册");
            }
            if (from.equals("forget") && owner == null) {
                throw new Failure("该手机号未注册");
            }
            if (from.equals("login") && owner != null) {
                throw new Failure("该手机号已被绑定");
            }
            return sent(data, r, mobile);
        });
        server.route("User/phone_code", r -> sent(data, r, phone(r.get("mobile"))));
        server.route("User/email_code", r -> sent(data, r, email(r.get("email"))));
        server.route("User/register", r -> {
            String account = "2".equals(r.get("type")) ? email(r.get("mobile")) : phone(r.get("mobile"));
            String password = password(r);
            checkCode(data, r, account, "verify_code");
            if (data.userByAccount(account) != null) {
                throw new Failure("该账号已注册");
            }
            Map<String, Object> u = "2".equals(r.get("type")) ? data.newUser(null, account, password)
                    : data.newUser(account, null, password);
            setCity(data, u, r.get("city_id"));
            r.info = "注册成功";
            return u;
        });
        server.route("User/forget", r -> {
            String account = "2".equals(r.get("type")) ? email(r.get("mobile")) : phone(r.get("mobile"));
            String password = password(r);
            checkCode(data, r, account, "verify_code");
            Map<String, Object> u = data.userByAccount(account);
            if (u == null) {
                throw new Failure("该账号未注册");
            }
            data.passwords.put((String) u.get("user_id"), password);
            r.info = "密码已重置";
            return u;
        });
        server.route("User/third_login", r -> {
            String key = r.get("weixin", "").length() > 0 ? "user_weixin" : r.get("weibo", "").length() > 0 ? "user_weibo" : null;
            if (key == null) {
                throw new Failure("暂不支持该登录方式");
            }
            String openid = r.get(key.substring(5));
            Map<String, Object> u = Data.find(new ArrayList<Map<String, Object>>(data.users.values()), key, openid);
            if (u == null) {
                u = data.newUser(null, null, null);
                u.put(key, openid);
            }
            u.put("user_app_login", r.get("app_login", ""));
            r.info = "登录成功";
            return u;
        });
        server.route("User/third_bind_mobile", r -> {
            Map<String, Object> u = user(data, r);
            String mobile = phone(r.get("mobile"));
            checkCode(data, r, mobile, "verify_code");
            free(data, mobile, u);
            u.put("user_phone", mobile);
            setCity(data, u, r.get("city_id"));
            r.info = "绑定成功";
            return u;
        });
        server.route("User/change_mobile", r -> {
            Map<String, Object> u = user(data, r);
            if (!r.get("password", "").equals(data.passwords.get(u.get("user_id")))) {
                throw new Failure("密码错误");
            }
            String mobile = phone(r.get("mobile"));
            checkCode(data, r, mobile, "verify_code");
            free(data, mobile, u);
            u.put("user_phone", mobile);
            r.info = "手机号已更换";
            return u;
        });
        server.route("User/bind_phone", r -> {
            Map<String, Object> u = user(data, r);
            String mobile = phone(r.get("mobile"));
            checkCode(data, r, mobile, "verify_code");
            free(data, mobile, u);
            u.put("user_phone", mobile);
            r.info = "手机认证成功";
            return u;
        });
        server.route("User/bind_email", r -> {
            Map<String, Object> u = user(data, r);
            String email = email(r.get("email"));
            checkCode(data, r, email, "code");
            free(data, email, u);
            u.put("user_email", email);
            r.info = "邮箱认证成功";
            return u;
        });
        server.route("User/bind_third", r -> {
            Map<String, Object> u = user(data, r);
            String key = "3".equals(r.get("app_login")) ? "user_weixin" : "user_weibo";
            String openid = r.need(key.substring(5), "绑定失败");
            Map<String, Object> other = Data.find(new ArrayList<Map<String, Object>>(data.users.values()), key, openid);
            if (other != null && other != u) {
                throw new Failure("该账号已绑定其他用户");
            }
            u.put(key, openid);
            r.info = "绑定成功";
            return u;
        });
        server.route("User/update_password", r -> {
            Map<String, Object> u = user(data, r);
            if (!r.get("old_password", "").equals(data.passwords.get(u.get("user_id")))) {
                throw new Failure("原密码错误");
            }
            data.passwords.put((String) u.get("user_id"), r.need("password", "请输入新密码"));
            r.info = "密码修改成功，请重新登录";
            return null;
        });
        server.route("User/basic_info", r -> {
            Map<String, Object> u = user(data, r);
            u.put("user_username", r.need("user_username", "请输入昵称"));
            u.put("user_gender", r.getInt("user_gender", 1));
            u.put("user_age", r.getInt("user_age", 0));
            setCity(data, u, r.get("user_syci_id"));
            Data.rename(u);
            r.info = "提交成功";
            return u;
        });
        server.route("User/save_info", r -> {
            Map<String, Object> u = user(data, r);
            String[][] fields = {{"age", "user_age", "i"}, {"gender", "user_gender", "i"}, {"height", "user_height", "i"},
                {"weight", "user_weight", "i"}, {"three", "user_three_m", ""}, {"shoulder", "user_shoulder", "i"},
                {"leg", "user_leg_length", "i"}, {"shoescode", "user_shoescode", "i"}, {"user_into_year", "user_into_year", "i"},
                {"type_id", "user_work", ""}, {"clothescode", "user_clothescode", ""}, {"name", "user_surename", ""},
                {"username", "user_username", ""}, {"note", "user_note", ""}, {"signature", "user_signature", ""}};
            for (String[] f : fields) {
                if (r.get(f[0]) != null) {
                    u.put(f[1], f[2].isEmpty() ? r.get(f[0]) : (Object) r.getInt(f[0], 0));
                }
            }
            if (r.get("type_id") != null) {
                Map<String, Object> job = Data.find(data.jobs, "type_id", r.get("type_id"));
                u.put("user_work_name", job == null ? "" : job.get("type_name"));
            }
            setCity(data, u, r.get("city"));
            Data.rename(u);
            r.info = "修改成功";
            return u;
        });
        server.route("User/upload_photo", r -> {
            Map<String, Object> u = user(data, r);
            u.put("user_image", data.saveImage(file(r)));
            r.info = "头像上传成功";
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("user_image", u.get("user_image"));
            return result;
        });
        server.route("User/background_list", r -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : data.backgrounds) {
                list.add(Data.row("ub_id", b.get("ub_id"), "ub_image_url", data.imageUrl(b.get("ub_image"))));
            }
            return Data.list(list);
        });
        server.route("User/set_background", r -> {
            Map<String, Object> u = user(data, r);
            Map<String, Object> b = Data.find(data.backgrounds, "ub_id", r.get("ub_id"));
            if (b == null) {
                throw new Failure("背景不存在");
            }
            u.put("user_background", data.imageUrl(b.get("ub_image")));
            r.info = "设置成功";
            return null;
        });
        server.route("User/upload_background", r -> {
            Map<String, Object> u = user(data, r);
            u.put("user_background", data.imageUrl(data.saveImage(file(r))));
            r.info = "设置成功";
            return null;
        });
    }

    /** The first uploaded file of a call. */
    static byte[] file(Request r) throws Failure {
        if (r.files.isEmpty()) {
            throw new Failure("请选择图片");
        }
        return r.files.values().iterator().next();
    }

    private static String phone(String mobile) throws Failure {
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) {
            throw new Failure("请输入正确的手机号");
        }
        return mobile.trim();
    }

    private static String email(String email) throws Failure {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Failure("请输入正确的邮箱");
        }
        return email.trim();
    }

    private static String password(Request r) throws Failure {
        String password = r.need("password", "请输入密码");
        if (r.get("repassword") != null && !password.equals(r.get("repassword"))) {
            throw new Failure("两次输入的密码不一致");
        }
        return password;
    }

    private static Map<String, Object> sent(Data data, Request r, String target) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("session_id", data.sendCode(target));
        r.info = "验证码已发送";
        return result;
    }

    /** Checks a code sent to target (under the PHPSESSID of its request, or any kept one); a code is used once. */
    private static void checkCode(Data data, Request r, String target, String codeKey) throws Failure {
        String code = r.need(codeKey, "请输入验证码");
        String session = r.get("PHPSESSID", "");
        for (Map.Entry<String, String[]> e : data.codes.entrySet()) {
            if ((session.isEmpty() || session.equals(e.getKey())) && data.checkCode(e.getKey(), target, code)) {
                data.codes.remove(e.getKey());
                return;
            }
        }
        throw new Failure("验证码错误");
    }

    /** Refuses a phone or e-mail that another user has. */
    private static void free(Data data, String account, Map<String, Object> u) throws Failure {
        Map<String, Object> other = data.userByAccount(account);
        if (other != null && other != u) {
            throw new Failure("该账号已被其他用户使用");
        }
    }

    private static void setCity(Data data, Map<String, Object> u, String cityId) {
        Map<String, Object> city = cityId == null ? null : data.cityById(cityId);
        if (city != null) {
            u.put("user_syci_id", city.get("syci_id"));
            u.put("user_syci_name", city.get("syci_name"));
        }
    }
}

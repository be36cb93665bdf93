/*
 * Part of the stand-in for the app's backend API (stubs/server, not the real server): the wallet:
 * balance and money log, withdrawal accounts (Alipay / bank card), withdrawals of the balance, and
 * live coins turned into balance (Live/withdraw).
 */
package com.dorviria.server;

import com.dorviria.server.ApiServer.Failure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WalletApi {
    private WalletApi() {
    }

    static void register(final ApiServer server) {
        final Data data = server.data;
        server.route("Wallet/bill_list", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> page = Data.page(Data.where(data.moneyLogs, "usmolo_user_id", me.get("user_id")),
                    r.getInt("p", 1), r.getInt("page_size", 15));
            page.put("user_surplus_money", String.format("%.2f", Data.num(me.get("user_surplus_money"))));
            return page;
        });
        server.route("Wallet/bank_list", r -> {
            Object me = UserApi.user(data, r).get("user_id");
            String type = r.get("type", "");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> a : Data.where(data.bankAccounts, "usba_user_id", me)) {
                if (type.isEmpty() || type.equals(String.valueOf(a.get("usba_type")))) {
                    Map<String, Object> item = data.who(me, "user");
                    item.putAll(a);
                    item.put("time", Data.time(a.get("usba_addtime")));
                    list.add(item);
                }
            }
            return Data.page(list, r.getInt("p", 1), r.getInt("page_size", 10));
        });
        server.route("Wallet/bank_add", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            String type = "1".equals(r.get("type")) ? "1" : "2";
            data.bankAccounts.add(0, Data.row("usba_id", data.newId(), "usba_user_id", me.get("user_id"), "usba_type", type,
                    "usba_name", r.need("name", "1".equals(type) ? "请输入支付宝" : "请选择银行"),
                    "usba_account", r.need("account", "请输入真实姓名"),
                    "usba_number", r.need("number", "1".equals(type) ? "请输入支付宝账号" : "请输入银行卡号"),
                    "usba_addtime", Data.now()));
            r.info = "添加成功";
            return null;
        });
        server.route("Wallet/bank_delete", r -> {
            Map<String, Object> a = Data.find(data.bankAccounts, "usba_id", r.get("usba_id", ""));
            if (a == null) {
                throw new Failure("账户不存在");
            }
            data.bankAccounts.remove(a);
            r.info = "删除成功";
            return null;
        });
        server.route("Wallet/withdraw", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            Map<String, Object> a = Data.find(data.bankAccounts, "usba_id", r.get("usba_id", ""));
            if (a == null || !me.get("user_id").equals(a.get("usba_user_id"))) {
                throw new Failure("请选择提现账户");
            }
            double money = Data.num(r.get("money"));
            if (money < 50 || money != Math.rint(money)) {
                throw new Failure("提现金额须为不少于50元的整数");
            }
            if (money > Data.num(me.get("user_surplus_money"))) {
                throw new Failure("余额不足");
            }
            Data.addMoney(me, "user_surplus_money", -money);
            data.moneyLog(me, null, 2, 3, money, "提现到" + a.get("usba_name"));
            data.withdrawals.add(0, Data.row("id", data.newId(), "user_id", me.get("user_id"), "usba_id", a.get("usba_id"),
                    "money", money, "time", Data.now()));
            r.info = "提现申请已提交";
            return null;
        });
        // live income: 300 coins make 1 yuan of balance
        server.route("Live/withdraw", r -> {
            Map<String, Object> me = UserApi.user(data, r);
            double money = Math.round(Data.num(r.get("money")) * 100) / 100.0;
            long coins = Math.round(money * 300);
            if (money <= 0) {
                throw new Failure("请输入提现金额");
            }
            if (coins > Data.num(me.get("user_coin"))) {
                throw new Failure("模币不足");
            }
            me.put("user_coin", (long) Data.num(me.get("user_coin")) - coins);
            Data.addMoney(me, "user_surplus_money", money);
            data.moneyLog(me, null, 1, 2, money, "直播收益");
            r.info = "提现成功";
            return me;
        });
    }
}

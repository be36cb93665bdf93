package cn.jpush.im.android.demo.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user, in a toast, why an IM call failed (status other than 0).
 */
public class HandleResponseCode {

    public static void onHandle(Context context, int status) {
        String text;
        switch (status) {
            case 0:
                return;
            case 871300:
                text = "聊天尚未登录，请稍后重试";
                break;
            case 871301:
                text = "参数错误";
                break;
            case 801003:
                text = "用户不存在";
                break;
            case 801004:
                text = "密码错误";
                break;
            case 898001:
                text = "用户已存在";
                break;
            default:
                text = "操作失败，请稍后重试（" + status + "）";
                break;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

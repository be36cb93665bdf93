/*
 * Connects the app's signed-in user to the JMessage IM service and opens chats from app screens.
 * Each chat entry point first calls checkIfLoginToJM, which returns false at once when the IM
 * session is not ready and starts registration or login in the background. Registration leads to
 * login, and a successful login leads to downPhoto, which saves the app avatar to a temp file and
 * uploads it. The chat methods look up the target user or group, move the result onto the UI
 * thread with runOnUiThread, and start ChatActivity with extras. Static fields hold the first-chat
 * prompt dialog, its views and its tick state, shared by every call.
 */
package com.dorviria.www.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.demo.activity.ChatActivity;
import cn.jpush.im.android.demo.controller.ChatController;
import cn.jpush.im.android.demo.tools.BitmapLoader;
import cn.jpush.im.android.demo.tools.HandleResponseCode;
import cn.jpush.im.android.demo.tools.NativeImageLoader;
import cn.jpush.im.api.BasicCallback;

import com.belvebex.library.http.HttpHandler;
import com.belvebex.library.http.OnHttpListener;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.utils.MyUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * All members are static, so the class is never instantiated and its state lives for the whole
 * process.
 */
public class JMessageUtils {

    /**
     * Tick state of the first-chat prompt. The OK button opens the chat only while this is true.
     */
    private static boolean sTicked = false;
    public static final String TAG = JMessageUtils.class.getSimpleName();
    /**
     * Holds the most recently built prompt dialog. It stays null until toConvasationByUserId first
     * shows the prompt, and dismissDialog acts on it.
     */
    public static Dialog dialog;
    /**
     * Reassigned each time the prompt is inflated. The click listeners read these static fields,
     * so they always touch the views of the latest prompt.
     */
    private static View talkPupUpView;
    private static ImageView imageClose, imageSelect;
    private static TextView textOk;

    /** 通过groupid检查极光状况并跳转到聊天界面 */
    public static boolean toConvasationByGroupId(final BasisActivity activity, final long groupId) {
        // Returns false without showing loading when the IM session is not ready; the login
        // started by that check keeps running, so the caller can try again later. Returning true
        // only means the group lookup has started, not that the chat is open.
        if (!JMessageUtils.checkIfLoginToJM(true)) {
            return false;
        }
        // Loading is shown here and hidden inside the UI-thread callback, whatever the status.
        activity.showLoading();
        final String jmUserId = "momo_" + BasisApp.getUserId_2();
        // The callback is not assumed to run on the main thread, so all view and activity work is
        // posted with runOnUiThread.
        JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(final int status, String arg1, final GroupInfo groupInfo) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoading();
                        // Status 0 is success. Any other code goes to HandleResponseCode, which
                        // reports it to the user.
                        if (status == 0) {
                            Conversation conversation = JMessageClient.getGroupConversation(groupId);
                            if (conversation == null) {
                                conversation = Conversation.createConversation(ConversationType.group, groupId);
                            }
                            // The chat is opened with the id and name from the server's GroupInfo
                            // rather than the groupId argument.
                            JMessageUtils.toCharActivityByGroup(activity, groupInfo.getGroupID(), groupInfo.getGroupName());
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HandleResponseCode.onHandle(activity, status);
                                }
                            });
                        }
                    }
                });
            }
        });
        return true;
    }

    /** 跳转到极光IM聊天界面，GroupId */
    public static void toCharActivityByGroup(Context context, long groupId,
            String groupName) {
        // The group id is put twice: as a String under "targetID" and as a long under "groupID".
        // For example, 1234 becomes "1234" and 1234L, so a reader must use the matching getter
        // type for each key.
        Intent intent = new Intent();
        intent.putExtra("isGroup", true);
        intent.putExtra("fromGroup", true);
        intent.putExtra("targetID", String.valueOf(groupId));
        intent.putExtra("groupID", groupId);
        intent.putExtra("groupName", groupName);
        intent.setClass(context, ChatActivity.class);
        context.startActivity(intent);
    }

    /** 通过UserId跳转到极光IM聊天界面 */
    public static boolean toConvasationByUserId(final BasisActivity activity, final String userID) {
        // Same login gate as the group path. On false, no prompt or loading is shown.
        if (!JMessageUtils.checkIfLoginToJM(true)) {
            return false;
        }
        // The check compares raw app ids before the IM prefix is added. For example, the signed-in
        // "42" against target "42" is rejected with a toast and returns false.
        if (LoginBean.getUserId().equals(userID)) {
            BasisApp.showToast("不能与自己聊天");
            return false;
        }
        activity.showLoading();
        // IM user names are app ids with the "momo_" prefix, so "42" becomes "momo_42".
        final String jm_userId = "momo_" + userID;

        // 遇见弹出框的判断
        final SharedPreferences mySharedPreferences;
        // The prompt is skipped only when key "isFirst" in preference file "istalkmarker" holds
        // the string "true". A missing key reads as "" and shows the prompt.
        mySharedPreferences = activity.getSharedPreferences("istalkmarker", Activity.MODE_PRIVATE);
        String first = mySharedPreferences.getString("isFirst", "");
        if (!first.equals("true")) {
            talkPupUpView = LayoutInflater.from(activity).inflate(
                    R.layout.find_meet_talk_pup_up, null);
            imageClose = (ImageView) talkPupUpView.findViewById(R.id.find_meet_talk_close);
            imageSelect = (ImageView) talkPupUpView.findViewById(R.id.find_meet_talk_select);
            textOk = (TextView) talkPupUpView.findViewById(R.id.find_meet_talk_ok);
            dialog = new AlertDialog.Builder(activity).create();
            // 获取对话框对window的引用，也就是通过window的设置来设置dialog的一些属性
            Window dialogWindow = dialog.getWindow();
            WindowManager m = activity.getWindowManager(); // 获取屏幕值
            Display d = m.getDefaultDisplay(); // 获取屏幕解析度
            WindowManager.LayoutParams wl = dialogWindow.getAttributes();

            // The dialog takes 60% of display height and 65% of width, truncated to int. On a
            // 1920x1080 display that is 1152 by 702 pixels.
            wl.height = (int) (d.getHeight()*0.6);// 设置dialog高度
            wl.width = (int) (d.getWidth() * 0.65); // 设置dialog宽度
            dialog.setCanceledOnTouchOutside(false);// 点击别的地方不退出，防止在加载时跳转出去
            dialog.show();
            // 必须先show后才能向dialog添加界面
            dialog.getWindow().setContentView(talkPupUpView, wl);

            // The editor is created once per prompt, and nothing is written until OK is pressed
            // while ticked.
            final SharedPreferences.Editor editor = mySharedPreferences.edit();

            imageClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Closing hides loading without opening a chat. "isFirst" stays unset, so the
                    // prompt appears again on the next call.
                    dialog.dismiss();
                    activity.hideLoading();
                }
            });
            imageSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // sTicked is static, so the tick state carries over between dialogs for the
                    // life of the process.
                    if (sTicked) {
                        imageSelect.setBackgroundResource(R.drawable.talk_pupup_no_read);
                        sTicked = false;
                    } else {
                        imageSelect.setBackgroundResource(R.drawable.talk_pupup_read);
                        sTicked = true;
                    }
                }
            });
            textOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // While unticked, OK does nothing and the dialog stays open. The user must
                    // tick before proceeding.
                    if (sTicked) {
                        dialog.dismiss();
                        editor.putString("isFirst", "true");
                        // commit writes synchronously, so the flag is stored before the chat
                        // lookup starts and later calls go straight to skipChat.
                        editor.commit();
                        skipChat(activity, jm_userId);
                    }
                }
            });

        } else {
            // The prompt was already acknowledged, so the method goes straight to the user lookup
            // and skipChat hides the loading.
            skipChat(activity, jm_userId);
        }
        // Returns true whether or not the prompt was shown; the chat opens later, or never if the
        // prompt is closed.
        return true;
    }

    /**
     * Looks up the IM user, then opens a one-to-one chat with them. Loading is hidden on both
     * success and failure; when the user is not found, a toast is also shown.
     */
    private static void skipChat(final BasisActivity activity, final String jm_userId) {
        JMessageClient.getUserInfo(jm_userId, new GetUserInfoCallback(false) {
            @Override
            public void gotResult(final int status, String desc, UserInfo info) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 0) {
                            List<Conversation> conversationList = JMessageClient.getConversationList();
                            Conversation conversation = Conversation.createConversation(
                                    ConversationType.single, jm_userId);
                            conversationList.add(conversation);
                            Intent intent = new Intent();
                            // targetID comes from the new conversation, which was created with the
                            // prefixed name such as "momo_42".
                            intent.putExtra("targetID", conversation.getTargetId());
                            intent.putExtra("isGroup", false);
                            intent.setClass(activity,ChatActivity.class);
                            activity.startActivity(intent);
                            activity.hideLoading();
                        } else {
                            activity.hideLoading();
                            BasisApp.showToast("未找到该用户");
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as the two-argument overload, but it never shows the first-chat prompt and
     * forwards money as an extra unchanged. Loading is hidden before the status is checked.
     */
    public static boolean toConvasationByUserId(final BasisActivity activity, final String userID, final String money) {
        if (!JMessageUtils.checkIfLoginToJM(true)) {
            return false;
        }
        if (LoginBean.getUserId().equals(userID)) {
            BasisApp.showToast("不能与自己聊天");
            return false;
        }
        activity.showLoading();
        final String jm_userId = "momo_" + userID;
        JMessageClient.getUserInfo(jm_userId, new GetUserInfoCallback(false) {
            @Override
            public void gotResult(final int status, String desc, UserInfo info) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoading();
                        if(status==0){
                            List<Conversation> conversationList = JMessageClient.getConversationList();
                            Conversation conversation = Conversation.createConversation(
                                    ConversationType.single, jm_userId);
                            conversationList.add(conversation);
                            Intent intent = new Intent();
                            intent.putExtra("targetID", conversation.getTargetId());
                            intent.putExtra("isGroup", false);
                            // Passed through exactly as received; no parsing or null check is done
                            // here.
                            intent.putExtra("money", money);
                            intent.setClass(activity,ChatActivity.class);
                            activity.startActivity(intent);
                        }else{
                            BasisApp.showToast("未找到该用户");
                        }
                    }
                });
            }
        });
        return true;
    }

    /** 是否登录到极光IM */
    public static boolean isLogin(){
        // Read-only check apart from one side effect: when the app session is gone, the IM client
        // is logged out too. Unlike checkIfLoginToJM, it never tries to log in.
        Log.i(TAG, "isLogin");
        if(!LoginBean.isLogin()){
            JMessageClient.logout();
            return false;
        }
        // The IM session counts as ready only when the client has cached its own UserInfo with a
        // non-empty user name.
        if(JMessageClient.getMyInfo() == null || TextUtils.isEmpty(JMessageClient.getMyInfo().getUserName())){
            return false;
        }
        return true;
    }

    /** 检查极光IM登录状态，如果为登陆则尝试登陆 */
    public static boolean checkIfLoginToJM(final boolean isToast){
        Log.i(TAG,"checkIfLoginToJM");
        // An app session is required; without one, the IM session is ended and no login is
        // attempted.
        if(!LoginBean.isLogin()){
            JMessageClient.logout();
            return false;
        }
        // When not ready, this optionally shows a toast, starts either registration or login
        // depending on the local user_is_jpush flag, and returns false immediately.
        if(JMessageClient.getMyInfo() == null || TextUtils.isEmpty(JMessageClient.getMyInfo().getUserName())){
            Log.i(TAG, "nulllllllllllllllllllllllllll");
            if(isToast) BasisApp.showToast("加载中，请稍后……");
            // A false flag means the IM account was never created here, so regist runs; on
            // success, regist goes on to call login.
            if(!LoginBean.getInstance().getUser_is_jpush()){
                Log.i(TAG, "regist\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
                regist();
            }else{
                Log.i(TAG, "login\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
                // If this login fails, the method falls back to regist, and a failed registration
                // then calls login() once more. So at most one login, one registration and one
                // more login are tried per check.
                JMessageClient.login(LoginBean.getInstance().getJMUser(), "JM_PASSWORD_PLACEHOLDER", new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        Log.i(TAG, "status:"+status+",desc:"+desc);
                        if(status == 0){
                            JMessageUtils.downPhoto();
                        }else{
                            if(isToast) BasisApp.showToast("聊天功能初始化失败，请稍后重试登录");
                            JMessageUtils.regist();
                        }
                    }
                });
            }
            // False tells callers to abort now; they have to call again once the asynchronous
            // login has finished.
            return false;
        }
        Log.i(TAG, "不为nulllllllllllllllllllllllllll");
        // On every successful check the avatar is downloaded and uploaded again.
        JMessageUtils.downPhoto();
        return true;
    }

    /** 登录 */
    public static boolean login(){
        Log.i(TAG, "loginnnnnnnnnnnnnnnnnnnnn");
        // Returns true at once; the real outcome arrives only in the callback. On success, the
        // avatar is synced, and if the local flag still says unregistered, the server is told
        // is_jpush=1 with request code 1. This method never sets the local flag itself.
        JMessageClient.login(LoginBean.getInstance().getJMUser(), "JM_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if(status == 0){
                    JMessageUtils.downPhoto();
                    // 更新数据库
                    if(!LoginBean.getInstance().getUser_is_jpush()){
                        HttpHandler handler = HttpHandler.create();
                        HttpParams httpParams = new HttpParams(Constants.URL_USER_IS_JPUSH,
                                HttpParams.HttpMethod.POST);
                        httpParams.put("user_id", LoginBean.getUserId());
                        httpParams.put("is_jpush", "1");
                        // Both listener methods are empty, so the server's answer or failure has
                        // no effect.
                        handler.httpTask(httpParams, MyUtils.SetHeader(handler), 1, new OnHttpListener() {
                            @Override
                            public void onSuccess(int arg0, String arg1) {
                            }
                            @Override
                            public void onFailure(int arg0, Throwable arg1) {
                            }
                        });
                    }
                }
            }
        });
        return true;
    }

    /** 注册 **/
    public static boolean regist(){
        Log.i(TAG, "registttttttttttttttttttttttttttt");
        // With no app session, nothing is registered and false is returned.
        if(!LoginBean.isLogin()){
            return false;
        }
        // Registers with the same user name and password that login uses.
        JMessageClient.register(LoginBean.getInstance().getJMUser(), "JM_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if(status == 0){
                    // On success, login runs, the local LoginBean is marked registered and saved,
                    // and the server is told with request code 2.
                    JMessageUtils.login();
                    // 更新本地数据库
                    LoginBean beanLogin = LoginBean.getInstance();
                    beanLogin.setUser_is_jpush(1);
                    beanLogin.save();
                    HttpHandler handler = HttpHandler.create();
                    HttpParams httpParams = new HttpParams(Constants.URL_USER_IS_JPUSH,
                            HttpParams.HttpMethod.POST);
                    httpParams.put("user_id", LoginBean.getUserId());
                    httpParams.put("is_jpush", "1");
                    handler.httpTask(httpParams, MyUtils.SetHeader(handler), 2, new OnHttpListener() {
                        @Override
                        public void onSuccess(int arg0, String arg1) {
                        }
                        @Override
                        public void onFailure(int arg0, Throwable arg1) {
                        }
                    });
                }else{
                    // Any non-zero registration status still falls back to login, so an account
                    // created earlier can still sign in.
                    JMessageUtils.login();
                }
            }
        });
        return true;
    }

    /** 下载头像 */
    public static void downPhoto(){
        Log.i(TAG, "downnnnnnnnnnnnnnnnnnnnn");
        // Without a stored user image there is nothing to upload, so the avatar sync is skipped.
        if(LoginBean.getInstance() == null || TextUtils.isEmpty(LoginBean.getInstance().getUser_image())){
            return ;
        }
        // Only completion is acted on; start, failure and cancel are ignored, so a failed download
        // leaves the IM avatar unchanged.
        BasisApp.imageLoader.loadImage(ImageUrlUtil.getImageUrl(LoginBean.getInstance().getUser_image(), 0, 0),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                    }
                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                    }
                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap loadedImage) {
                        System.out.println("头像下载成功");
                        // The saved file's path goes straight to the upload; storeInSD returns ""
                        // when saving fails.
                        JMessageUtils.updateUserAvatar(JMessageUtils.storeInSD(loadedImage));
                    }
                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }
                });
    }

    /** 保存头像到本地 */
    private static String storeInSD(Bitmap bitmap) {
        // mkdir creates only the last directory level, so the parent of DIR_TEMP must already
        // exist.
        File file = new File(Constants.DIR_TEMP);
        if(!file.exists()){
            file.mkdir();
        }
        // The file name is fixed, so each download overwrites the previous photo.
        File imageFile = new File(file, "photo.jpg");
        try {
            imageFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(imageFile);
            // The bitmap is written as JPEG at quality 100 and then recycled, so the loaded bitmap
            // must not be used after this call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            bitmap.recycle();
            return imageFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an I/O error; the stack trace is printed and an empty path returned.
        return "";
    }

    /*************************************************************
     * 极光IM
     * 1、更新昵称
     * 2、更新头像
     * 3、更新用户 info
     * 4、获取用户 info(更新聊天界面头像)
     * 5、获取用户昵称
     * 6、获取群聊人数
     *************************************************************/

    /** 更新用户昵称 */
    public static void updateUserInfo(final Activity mContext, final UserInfo myUserInfo) {
        // Sends only the nickname field of the given UserInfo. A non-zero status is reported on
        // the UI thread through HandleResponseCode.
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, myUserInfo, new BasicCallback(false) {
            @Override
            public void gotResult(final int status, String desc) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status != 0) {
                            HandleResponseCode.onHandle(mContext, status);
                        }
                    }
                });
            }
        });
    }

    /** 更新用户 info */
    public static void updateUserInfo(final Activity mContext, final UserInfo.Field updateField,
            String value) {
        // Edits the client's cached own UserInfo and does nothing when there is none.
        UserInfo mMyInfo = JMessageClient.getMyInfo();
        if (mMyInfo != null) {
            mMyInfo.setGender(UserInfo.Gender.male);
            if (updateField.equals(UserInfo.Field.nickname)) {
                mMyInfo.setNickname(value);
            } else if (updateField.equals(UserInfo.Field.gender)) {
                // "男" maps to male, "女" to female, and any other value to unknown.
                if (value.equals("男")) {
                    mMyInfo.setGender(UserInfo.Gender.male);
                } else if (value.equals("女")) {
                    mMyInfo.setGender(UserInfo.Gender.female);
                } else {
                    mMyInfo.setGender(UserInfo.Gender.unknown);
                }

            } else if (updateField.equals(UserInfo.Field.region)) {
                mMyInfo.setRegion(value);
            } else if (updateField.equals(UserInfo.Field.signature)) {
                mMyInfo.setSignature(value);
            }
            // Only updateField is submitted. The callback posts an empty Runnable, so the result
            // is discarded.
            JMessageClient.updateMyInfo(updateField, mMyInfo, new BasicCallback(false) {
                @Override
                public void gotResult(final int status, final String desc) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        }

    }

    /** 更新用户头像 */
    public static void updateUserAvatar(final String path) {
        // Failure is silent; success is logged under the tag "MeFragment".
        JMessageClient.updateUserAvatar(new File(path), new BasicCallback(false) {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    Log.i("MeFragment", "Update avatar succeed path " + path);
                }
            }
        });
    }

    /** 获取用户 info */
    public static void getFriendUserInfo(final Activity mContext,
            final String mTargetID, final ChatController mChatController) {
        JMessageClient.getUserInfo(mTargetID, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {

                // On success, a local avatar file is decoded to a 50dp square (density 2.0 gives
                // 100x100 pixels) and cached under mTargetID. The chat is then refreshed, called
                // directly from the callback.
                if (status == 0) {
                    File file = userInfo.getAvatarFile();
                    if (file != null && file.isFile()) {
                        Bitmap b = null;
                        double mDensity = mContext.getResources().getDisplayMetrics().density;
                        b = BitmapLoader.getBitmapFromFile(file.getAbsolutePath(),
                                (int) (50 * mDensity), (int) (50 * mDensity));
                        NativeImageLoader.getInstance().updateBitmapFromCache(mTargetID, b);
                    }
                    // The controller is optional; null skips the refresh but still updates the
                    // cache.
                    if (mChatController != null) {
                        mChatController.refresh();
                    }
                }
            }
        });
    }

    /** 设置用户名字 */
    public static void setUserName(final String userId,final TextView textview){
        JMessageClient.getUserInfo(userId, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                // Status is not checked; the nickname is shown whenever UserInfo is returned, and
                // a null view is tolerated.
                if (textview != null && userInfo != null)
                {
                    textview.setText(userInfo.getNickname());
                }
            }
        });
    }

    /** 设置群聊人数 */
    public static void setGroupCount(long groupId, final TextView textview){
        Log.i(TAG, "setGroupCount()---->"+groupId);
        JMessageClient.getGroupMembers(groupId, new GetGroupMembersCallback() {
            @Override
            public void gotResult(int status, String desc, List<UserInfo> members) {
                if (status == 0 && members!=null) {
                    Log.i(TAG, "setGroupCount()---->"+members.size());
                    // Shows the member count in parentheses, so 5 members gives "讨论组(5)".
                    textview.setText("讨论组("+members.size()+")");
                }
            }
        });
    }

    public static void dismissDialog(){
        // The prompt dialog must have been built by toConvasationByUserId before this is called.
        dialog.dismiss();
    }
    /** 登出 */
    public static void logout(){
        // Ends only the IM session; the app's LoginBean is left as it is.
        JMessageClient.logout();
    }


}

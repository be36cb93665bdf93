/*
 * Stand-in for the JMessage IM SDK's user profile (cn.jpush.im.android.api.model.UserInfo).
 * Objects handed to the app are copies: changing one changes nothing on the IM service until it
 * is sent with JMessageClient.updateMyInfo.
 */
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {

    /** The profile fields JMessageClient.updateMyInfo can update. */
    public enum Field {
        nickname, gender, region, signature, all
    }

    public enum Gender {
        unknown, male, female
    }

    private final String userName;
    private String nickname = "";
    private Gender gender = Gender.unknown;
    private String region = "";
    private String signature = "";
    private File avatarFile;

    UserInfo(String userName) {
        this.userName = userName;
    }

    UserInfo copy() {
        UserInfo c = new UserInfo(userName);
        c.nickname = nickname;
        c.gender = gender;
        c.region = region;
        c.signature = signature;
        c.avatarFile = avatarFile;
        return c;
    }

    /** Copies one field (or all) from another profile of the same user. */
    void update(Field field, UserInfo from) {
        if (field == Field.nickname || field == Field.all) {
            nickname = from.nickname;
        }
        if (field == Field.gender || field == Field.all) {
            gender = from.gender;
        }
        if (field == Field.region || field == Field.all) {
            region = from.region;
        }
        if (field == Field.signature || field == Field.all) {
            signature = from.signature;
        }
    }

    void setAvatarFile(File file) {
        avatarFile = file;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? "" : nickname;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender == null ? Gender.unknown : gender;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region == null ? "" : region;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature == null ? "" : signature;
    }

    /** The user's avatar as stored by the IM service, or null when none was uploaded. */
    public File getAvatarFile() {
        return avatarFile;
    }
}

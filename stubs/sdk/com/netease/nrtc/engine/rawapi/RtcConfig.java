/*
 * Stand-in for the NetEase RTC engine's session settings com.netease.nrtc.engine.rawapi.RtcConfig
 * (not the real engine): what IRtcEngine.joinChannel joins with.
 */
package com.netease.nrtc.engine.rawapi;

public class RtcConfig {
    /** 1 audio, 2 video. */
    public int rtc_type;
    public long user_id;
    public long channel;
    public int user_type;
    public byte[] encrypt_token;
    public int encrypt_type;
    public boolean multi_user;
    /** 0 normal, 1 audience. */
    public int user_role;
    public DeviceOptionalParam device_optional_param;
    public ServerOptionalParam server_optional_param;
    public VideoOptionalParam video_optional_param;

    public static class DeviceOptionalParam {
        public boolean screenLocker;
        public boolean takeOverProximity;
    }

    public static class ServerOptionalParam {
        public boolean record_audio_server;
        public boolean record_video_server;
    }

    public static class VideoOptionalParam {
        public boolean autoCrop;
        public boolean autoRotate;
        public boolean defaultFrontCamera;
        public int quality;
    }
}

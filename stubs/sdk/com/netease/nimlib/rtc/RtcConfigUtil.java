/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.rtc.RtcConfigUtil (not the real thing):
 * merges the RTC parameters a call answer carries into an RtcConfig. The stand-in server sends only
 * the server-side recording grants ("record_audio_server", "record_video_server": "true"/"false").
 */
package com.netease.nimlib.rtc;

import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.Map;

public final class RtcConfigUtil {
    private RtcConfigUtil() {
    }

    /** Sets the fields params names on config and returns config; null params leave it as it is. */
    public static RtcConfig merge(Map<String, String> params, RtcConfig config) {
        if (params == null) {
            return config;
        }
        String audio = params.get("record_audio_server");
        String video = params.get("record_video_server");
        if (audio != null || video != null) {
            if (config.server_optional_param == null) {
                config.server_optional_param = new RtcConfig.ServerOptionalParam();
            }
            if (audio != null) {
                config.server_optional_param.record_audio_server = Boolean.parseBoolean(audio);
            }
            if (video != null) {
                config.server_optional_param.record_video_server = Boolean.parseBoolean(video);
            }
        }
        return config;
    }
}

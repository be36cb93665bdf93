/*
 * Stand-in for the NetEase IM SDK's internal annotation com.netease.nimlib.biz.response.PacketInfo (not
 * the real thing): the service id (type) and command ids (names) of the incoming packets a Packet class
 * reads.
 */
package com.netease.nimlib.biz.response;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PacketInfo {
    int type();

    String[] names();
}

/*
 * Carries a barrage message's vip level and text as a CustomAttachment of type
 * CustomAttachmentType.barrage. It maps both fields to and from a fastjson JSONObject under the
 * keys "vip" and "TanmuStr", and packData writes exactly the two keys that parseData reads.
 */
package com.netease.nim.live.entertainment.module;

import com.alibaba.fastjson.JSONObject;

public class BarrageAttachment extends CustomAttachment {
    
    private final String KEY_VIR = "vip";
    private final String KEY_CONTENT = "TanmuStr";

    private int vip;
    private String content;

    public BarrageAttachment(){
        super(CustomAttachmentType.barrage);
    }
    
    public BarrageAttachment(int vip, String content){
        // Chaining to this() sets the barrage type before the fields are filled.
        this();
        this.vip = vip;
        this.content = content;
    }
    
    @Override
    protected void parseData(JSONObject data) {
        // With fastjson, a missing key yields 0 from getIntValue but null from getString, so an
        // empty payload gives vip 0 and content null.
        this.vip = data.getIntValue(KEY_VIR);
        this.content = data.getString(KEY_CONTENT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_VIR, vip);
        data.put(KEY_CONTENT, content);
        return data;
    }
    
    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "BarrageAttachment [vip=" + vip + ", content=" + content + "]";
    }

}

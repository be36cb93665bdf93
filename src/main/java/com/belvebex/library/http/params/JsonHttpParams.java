/*
 * Turns the inherited request parameters into one JSON object and wraps it as the request body, in
 * place of the base class's form encoding. Each map entry becomes one JSON member, whose value is
 * that body's content.
 */
package com.belvebex.library.http.params;

import com.belvebex.library.http.HttpDebugLog;
import com.belvebex.library.http.mime.content.ContentBody;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class JsonHttpParams extends HttpParams {

    @Override
    public HttpEntity getEncodedFormEntity() {
        // Any failure while building the object or the entity is logged and yields a null entity,
        // so callers must handle null.
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator<Map.Entry<String, ContentBody>> entryIterator = params.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, ContentBody> entry = entryIterator.next();
                jsonObject.put(entry.getKey(), entry.getValue().getContent());
                HttpDebugLog.log(JsonHttpParams.class.getName(), "httpParams # " + entry.getKey() + " = " + entry.getValue());
            }

            StringEntity stringEntity = new StringEntity(jsonObject.toString(), getEncode());
            stringEntity.setContentType("application/json;charset=utf-8");
            return stringEntity;
        } catch (Exception e) {
            HttpDebugLog.log(JsonHttpParams.class.getName(), "getEncodedFormEntity # JSON格式写入错误", e);
            return null;
        }
    }

}

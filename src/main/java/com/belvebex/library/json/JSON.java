package com.belvebex.library.json;

import com.belvebex.library.json.converter.TypeToken;
import com.belvebex.library.json.stream.JsonReader;

import java.io.StringReader;

/**
 * Json解析入口
 */
public final class JSON {

    private JSON() {
    }

    /**
     * 把Json文本解析为指定类的对象
     *
     * @param json  Json文本，null或空白时返回null
     * @param clazz 目标类型
     * @return 对象；Json值与类型不符时为null
     * @throws JsonException Json格式错误或无法创建对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String json, Class<T> clazz) throws JsonException {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        final JsonReader reader = new JsonReader(new StringReader(json));
        final T value = (T) ConverterFactory.getInstance().converterFor(TypeToken.get(clazz)).read(reader);
        if (reader.next() != JsonReader.JsonToken.END_DOCUMENT) {
            throw new JsonException("Expected end of document");
        }
        return value;
    }
}

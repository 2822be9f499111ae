package com.dornenex.ximenli.utils;

import com.alibaba.fastjson.JSON;

/** JSON parsing with fastjson. */
public class FastJsonUtils {

    /** Parses json into an instance of cls. */
    public static <T> T getJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}

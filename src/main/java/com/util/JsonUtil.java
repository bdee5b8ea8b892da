/*
 * Reports whether a string parses as a JSON object; arrays, null and malformed text all yield
 * false.
 */
package com.util;

import org.json.JSONObject;

public class JsonUtil {

    public static boolean isJSON(String str) {
        boolean result = false;
        try {
            new JSONObject(str);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}

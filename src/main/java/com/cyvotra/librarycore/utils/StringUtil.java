/*
 * Two static helpers: a null-or-zero-length string check and a plain map lookup.
 */
package com.cyvotra.librarycore.utils;

import java.util.Map;

public class StringUtil {
    /**
     * Description 字符串是否为null或""
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as non-empty, since only the length is checked.
        return str == null || str.length() == 0;
    }

    /**
     * Description 取map中key对应的字符串,没有则返回null
     */
    public static <K> String getValueFromMap(Map<K, String> map, K key) {
        return map.get(key);
    }
}

// Stand-in for the lockscreen library (not served): keeps the lock screen's flags, such as
// PATTERNISLOCK, for the running app.
package com.rotary.dubu.lockscreenusingservice;

import java.util.HashMap;
import java.util.Map;

public class PatternSharedPreferencesUtil {

    private static final Map<String, Boolean> values = new HashMap<>();

    public static void setBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = values.get(key);
        return value == null ? defaultValue : value;
    }
}

/*
 * Gives the current calendar year, and formats millisecond video durations as clock text.
 */
package com.velvavex.zjw.utils;

import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 视频时长（毫秒）转成 mm:ss，满一小时为 h:mm:ss
     */
    public static String formatVideoDuration(long duration) {
        long seconds = duration / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // 3725000 ms gives h=1, m=2, s=5, so "1:02:05"; 65000 ms gives "01:05"; Locale.US keeps
        // the digits ASCII.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}

package com.belvarex.myapplication.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** A Unix time in seconds, e.g. "1546300800", as "yyyy-MM-dd HH:mm" in the device's time zone. */
    public static String times(String time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time) * 1000L));
    }
}

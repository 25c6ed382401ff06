/*
 * Converts between timestamps and the two date text formats used by the picker. It builds a new
 * SimpleDateFormat on each call and reads and writes times in the device's default time zone.
 */
package com.ixnobex.cfgov.uiview.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期文本与时间戳互转：不带时间为 yyyy-MM-dd，带时间为 yyyy-MM-dd HH:mm
 */
public class DateFormatUtils {
    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * 日期文本转时间戳，无法解析时返回 0
     */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            // parse reads only a matching prefix, so date-only parsing of text that also has a
            // time keeps just the date. A null dateStr throws NullPointerException, which is
            // caught below, so null also gives 0.
            return new SimpleDateFormat(getPattern(isPreciseTime), Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * 时间戳转日期文本
     */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return new SimpleDateFormat(getPattern(isPreciseTime), Locale.CHINA).format(new Date(timestamp));
    }

    private static String getPattern(boolean isPreciseTime) {
        return isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD;
    }
}

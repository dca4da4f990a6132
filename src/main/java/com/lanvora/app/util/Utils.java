/*
 * Formats server time strings in the pattern yyyy-MM-dd HH:mm:ss into relative or reformatted
 * labels, shortens large counts, and appends an image style parameter to URLs. Each method builds
 * its own SimpleDateFormat, so no method shares state with another.
 */
package com.lanvora.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    /**
     * Gives a relative label from whole seconds: 90 seconds ago becomes 1 with the minutes suffix,
     * and 7200 becomes 2 with the hours suffix. Future times give the just-now label, while
     * anything older than a day, or unparsable, returns the input unchanged.
     */
    public static String formatLastTimeMS(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long ms = sdf.parse(time).getTime();
            int second = (int) ((int) (System.currentTimeMillis() / 1000) - ms / 1000);
            if (second <= 0) {
                return "刚刚";
            } else if (second <= 60) {
                return second + "秒前";
            } else if (second > 60 && second <= 3600) {
                return second / 60 + "分钟前";
            } else if (second > 3600 && second <= 3600 * 24) {
                return second / 3600 + "小时前";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 过期效验
     */
    public static boolean expireFromHour(String time, int hour) {
        // time is epoch milliseconds as text, and the result is true once more than hour hours
        // have passed; for example, hour 2 means over 7,200,000 ms. Non-numeric text throws
        // NumberFormatException, which is not caught.
        Date date = new Date();
        return date.getTime() - Long.parseLong(time) - (hour * 60 * 60 * 1000L) > 0;
    }

    /**
     * Buckets a timestamp by calendar day against local midnight. At 10:00, something from 23:00
     * the day before is 11 hours old, which is past the 10 hours since midnight but within one
     * more day, so it is labelled yesterday. Returns null if parsing fails.
     */
    public static String parseDate(String timestamp) {

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(timestamp);
            Calendar calendar = Calendar.getInstance();
            long diff = calendar.getTimeInMillis() - date.getTime();
            long todayFromMidNight = (calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)) * 1000;
            if (diff < todayFromMidNight) {
                return "今天";
            } else if (diff < todayFromMidNight + 3600 * 24 * 1000) {
                return "昨天";
            } else if (diff < todayFromMidNight + 3600 * 24 * 1000 * 2) {
                return "前天";
            } else {
                return "更早";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    public static String formatCount(int count) {
        if (count < 10000) {
            return count + "";
        } else if (count < 9990000) {

            // Counts from 10000 show in units of ten thousand with two decimals, so 25000 becomes
            // 2.50 with the unit suffix. From 9990000 up, a capped label is returned.
            return String.format("%.2f万", count / 10000f);
        } else {
            return "999万+";
        }


    }

    public static String formatConvert(String time) {

        SimpleDateFormat srcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat toFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
        try {

            return toFormat.format(srcFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparsable input yields an empty string rather than null.
        return "";
    }

    public static String getScaleUrl(String url,String style){
        // Uses & when the URL already has a query string, otherwise starts one with ?.
        if(url.contains("?")){
            return url+"&x-oss-process=style/"+style;
        }else {
            return url+"?x-oss-process=style/"+style;
        }
    }

}

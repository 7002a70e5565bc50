/*
 * Static helpers that convert values without throwing: strings to numbers with fallback values,
 * byte counts to megabytes, milliseconds to a minutes:seconds label, and dp to pixels using the
 * display density.
 */
package com.mivalix.yzgkj.util;

import android.content.Context;

public class CommonUtils {
    /**
     * Returned by getInt when parsing fails; a real input of "-1" returns the same value.
     */
    public static final int INVALID = -1;

    /**
     * parseInt also throws NumberFormatException on null, so null and non-numeric input both
     * return INVALID.
     */
    public static int getInt(String value) {
        int retValue = INVALID;
        try {
            retValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }
        return retValue;
    }

    /**
     * Falls back to 0, not INVALID, so a failed parse cannot be told apart from "0".
     */
    public static long getLong(String value) {
        long retValue = 0L;
        try {
            retValue = Long.parseLong(value);
        } catch (NumberFormatException e) {
        }
        return retValue;
    }

    /**
     * Example: 1572864 bytes gives 1.5, formatted as "1.50"; String.format uses the default
     * locale, so the decimal separator may differ.
     */
    public static String byteToM(long b){
        double value = b/1024.0/1024.0;
        return String.format("%.2f", value);
    }
    /**
     * Example: 125000 ms gives 125 s, then minute 2 and second 5, so the result is "02:05".
     * Minutes are not wrapped into hours, so 100 minutes gives "100:00".
     */
    public static String millsecondsToStr(int millsecond){
        int second = millsecond/1000;
        int minute = second/60;
        // Keeps only the seconds left after whole minutes are taken out.
        second = second - minute*60;
        String timer = "";
        if(minute < 10){
            timer = timer+"0"+minute+":";
        } else {
            timer = timer+minute+":";
        }
        if (second < 10){
            timer = timer+"0"+second;
        } else {
            timer = timer+second;
        }
        return timer;
    }


    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: dp 3 at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }
}

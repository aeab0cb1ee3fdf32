// Stand-in for the app's utility library (z.com.*), which no registry serves: today's year and month.
package z.com.basic;

import java.util.Calendar;

public class zDataUtil {

    /** 当前年份，如 "2026" */
    public static String getCurrentYear() {
        return "" + Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份，如 "12" */
    public static String getCurrentMonth() {
        return "" + (Calendar.getInstance().get(Calendar.MONTH) + 1);
    }
}

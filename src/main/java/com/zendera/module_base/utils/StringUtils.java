/*
 * Age arithmetic on calendar fields in the device's time zone.
 */
package com.zendera.module_base.utils;

import java.text.ParseException;
import java.util.Calendar;

public class StringUtils {

    /**
     * Whole years from the birthday up to today.
     */
    public static int getAgeByBirth(long birthMillis) throws ParseException {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthDiff = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        // Steps back a year while this year's birthday is still ahead: born on day 10 of month 5
        // and checked on day 9 of month 5 thirty years later gives 30 - 1 = 29.
        if (monthDiff < 0 || (monthDiff == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}

/*
 * String helpers: an emptiness check that counts null as empty, a yyyy-MM-dd day formatter, and a
 * converter from a stack trace to text.
 */
package com.dranero.adcommon.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * The day of the time as yyyy-MM-dd.
     */
    public static String getDateString4(long timeMillis) {
        // Uses the device's default time zone. A new formatter is made on each call because
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the trace, causes included, into the StringWriter, which is then
        // returned as text.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}

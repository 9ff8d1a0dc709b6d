/*
 * Parses and formats date-time strings and picks the latest of several dates. parse tries the
 * platform default format first and then astDateFormat, which format also uses for output, so text
 * written by format can be read back.
 */
package com.garvoria.commons.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class GarvoRiaDateUtil {
    private static DateFormat    defaultDF    = DateFormat.getInstance();
    public static DateFormat     astDateFormat       = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a");
    private static DateFormat[]  dateFormats = { defaultDF, astDateFormat };
    
    public static final Date EPOCH = new Date(0);

    /**
     * Returns null for null or blank text, or when no format yields a date strictly after EPOCH; a
     * result of exactly EPOCH or earlier falls through to the next format.
     */
    public static Date parse(String datetime) {
        if (StringUtils.isNotBlank(datetime)) {
            for (DateFormat df : dateFormats) {
                Date date = attemptParse(df, datetime);
                if (date != null && date.after(EPOCH)) {
                    return date;
                }
            }
        }
        return null;
    }

    private static Date attemptParse(DateFormat df, String datetime) {
        Date date = null;
        try {
            date = df.parse(datetime);
        } catch (ParseException e) {
            // not in this format, caller tries the next one
        }
        return date;
    }

    public static String format(Date date) {
        return (date == null) ? "" : astDateFormat.format(date);
    }
    
    /**
     * Nulls and repeats of the current pick are skipped, and ties keep the earlier argument;
     * (null, a, b) with b after a returns b, and all nulls or no arguments give null.
     */
    public static Date latest (Date... dates) {
        Date latest = null;
        for (Date date : dates) {
            if (latest == date || date == null) {
                continue;
            }
            if (latest == null) {
                latest = date;
            } else if (date.after(latest)) {
                latest = date;
            }
        }
        return latest;
    }
}

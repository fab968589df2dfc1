/*
 * Writes debug, warning and error messages under one tag, with each level building its text
 * through text().
 */
package org.norletia.common.util.util;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * SDK log: a first String argument that holds a format pattern is formatted with the rest,
 * otherwise the arguments are joined with spaces; a Throwable is logged with its stack trace.
 */
public class ALog {

    private static final String TAG = "ABCLive";

    public static void d(Object... args) {
        Log.d(TAG, text(args));
    }

    public static void w(Object... args) {
        Log.w(TAG, text(args));
    }

    public static void e(Object... args) {
        Log.e(TAG, text(args));
    }

    static String text(Object... args) {
        // A lone argument is never formatted, so a single "100%" prints as is; arguments beyond
        // the pattern's placeholders are ignored by String.format.
        if (args.length > 1 && args[0] instanceof String && ((String) args[0]).contains("%")) {
            Object[] rest = new Object[args.length - 1];
            System.arraycopy(args, 1, rest, 0, rest.length);
            try {
                // A bad pattern throws and falls through to joining, e.g. ("50%", 2) gives "50%
                // 2".
                return String.format((String) args[0], rest);
            } catch (IllegalFormatException ignored) {
                // not a valid format pattern; join the arguments below
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Throwables print their full stack trace only on this path; as format arguments they
            // use toString.
            sb.append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
        }
        return sb.toString();
    }
}

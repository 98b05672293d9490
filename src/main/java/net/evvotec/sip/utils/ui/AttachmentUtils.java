package net.evvotec.sip.utils.ui;

import java.util.Locale;

/** Formats the size of stored chat attachments for the chat settings. */
public class AttachmentUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** Bytes below 1 KB as a whole number, larger sizes in 1024 steps with one decimal: "1.5 MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + " " + UNITS[0];
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }
}

/*
 * filter() measures the bytes of the text that stays around the edit. It then accepts the
 * insertion whole, drops it, or cuts it to the longest run of whole code points that fits.
 */
package net.evvotec.sip.utils.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.nio.charset.StandardCharsets;

/**
 * Like InputFilter.LengthFilter, but the limit counts UTF-8 bytes, for fields that a server
 * stores by byte size.
 */
public class BytesLengthFilter implements InputFilter {
    public final int maxLength;

    public BytesLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Counts the bytes of dest outside the replaced range [dstart, dend), which stays in any
        // case.
        int kept = bytes(dest.subSequence(0, dstart)) + bytes(dest.subSequence(dend, dest.length()));
        int room = maxLength - kept;
        if (room <= 0) {
            return "";
        }
        if (bytes(source.subSequence(start, end)) <= room) {
            // Null tells the framework to keep the source as typed.
            return null;
        }
        // Takes whole code points while they fit.
        int i = start;
        while (i < end) {
            // Stepping by code point keeps a surrogate pair whole: with 3 bytes of room, a 4-byte
            // emoji is left out rather than split.
            int next = i + Character.charCount(Character.codePointAt(source, i));
            int size = bytes(source.subSequence(i, Math.min(next, end)));
            if (size > room) {
                break;
            }
            room -= size;
            i = next;
        }
        return source.subSequence(start, i);
    }

    private static int bytes(CharSequence text) {
        return text.toString().getBytes(StandardCharsets.UTF_8).length;
    }
}

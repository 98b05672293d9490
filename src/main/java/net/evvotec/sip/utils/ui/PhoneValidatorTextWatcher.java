/*
 * Text watcher that cuts input to maxLength characters and, when stripInvalidChars is set, removes
 * anything other than digits, plus and minus.
 */
package net.evvotec.sip.utils.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidatorTextWatcher implements TextWatcher {

    public static final Pattern INVALID_PHONE_CHARS_PATTERN = Pattern.compile("[^0-9\\+\\-]");

    /**
     * A value of zero or less turns the length limit off. Stripping is off by default.
     */
    public int maxLength = 25;
    public boolean stripInvalidChars = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable text) {
        if (maxLength > 0 && text.length() > maxLength) {
            // The text is cut before it is stripped, so a 30-character entry containing spaces is
            // cut to 25 and can end shorter once the spaces are removed.
            text.delete(maxLength, text.length());
        }

        if (stripInvalidChars && text.length() > 0) {
            Matcher m = INVALID_PHONE_CHARS_PATTERN.matcher(text);
            if (m.find()) {
                String replacement = m.replaceAll("");
                // Replacing the text calls the watcher again; the second pass finds no invalid
                // characters and stops.
                text.replace(0, text.length(), replacement, 0, replacement.length());
            }
        }
    }
}

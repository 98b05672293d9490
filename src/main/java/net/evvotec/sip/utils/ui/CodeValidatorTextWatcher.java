/*
 * Text watcher that, after each edit, removes every character other than digits, star, hash and A
 * to D, rewriting the whole field with what remains. Example: "1a*#" becomes "1*#".
 */
package net.evvotec.sip.utils.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeValidatorTextWatcher implements TextWatcher {

    /**
     * Letters are matched case-sensitively, so lowercase a to d are removed.
     */
    public static final Pattern INVALID_CHARS_PATTERN = Pattern.compile("[^0-9\\*#ABCD]");

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable text) {
        if(text.length() > 0) {
            Matcher m = INVALID_CHARS_PATTERN.matcher(text);
            if (m.find()) {
                String replacement = m.replaceAll("");
                // Replacing the text calls the watcher again, and that second pass finds nothing
                // to remove, so it stops.
                text.replace(0, text.length(), replacement, 0, replacement.length());
            }
        }
    }
}

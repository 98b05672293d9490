package net.evvotec.sipdata.utils.ui

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Formats a phone number field as it is typed, in the way of [countryCode] (the device's country
 * by default), and keeps the cursor after the same digit. Text with letters or other signs than
 * digits, "+", "*", "#" and the formatting ones is left as typed; so is all text while
 * [stopFormatting] is set. [listener] hears after each change whether the field holds anything.
 */
class PhoneNumberFormattingTextWatcher(
    private val listener: OnPhoneChangedListener?,
    var stopFormatting: Boolean,
    countryCode: String = Locale.getDefault().country,
) : TextWatcher {

    fun interface OnPhoneChangedListener {
        fun onPhoneChanged(hasPhone: Boolean)
    }

    var isStopTextChanges: Boolean
        get() = stopFormatting
        set(value) {
            stopFormatting = value
        }

    private val formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode)
    private var selfChange = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        if (selfChange) return
        if (!stopFormatting && s.all { it in DIALABLE || it in FORMATTING }) {
            val cursor = Selection.getSelectionEnd(s)
            formatter.clear()
            var formatted = ""
            var position = -1
            s.forEachIndexed { i, c ->
                if (c in DIALABLE) {
                    formatted = if (i < cursor) formatter.inputDigitAndRememberPosition(c) else formatter.inputDigit(c)
                    if (i < cursor) position = formatter.rememberedPosition
                }
            }
            if (formatted != s.toString()) {
                selfChange = true
                s.replace(0, s.length, formatted)
                selfChange = false
                Selection.setSelection(s, position.coerceIn(0, s.length))
            }
        }
        listener?.onPhoneChanged(s.isNotEmpty())
    }

    private companion object {
        const val DIALABLE = "0123456789+*#"
        const val FORMATTING = " -().\u00a0"
    }
}

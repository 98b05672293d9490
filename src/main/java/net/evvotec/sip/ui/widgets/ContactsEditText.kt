package net.evvotec.sip.ui.widgets

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * Phone number field that can show a label (a name) in place of the number it holds; once the
 * text is edited, the typed text is the number.
 */
class ContactsEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    private var labelledNumber: String? = null
    private var label: String? = null

    val number: String
        get() {
            val shown = text?.toString().orEmpty()
            return if (label != null && shown == label) labelledNumber.orEmpty() else shown
        }

    /** 0: a contact's name or a number is typed; 1: a phone number only, on the phone keyboard. */
    var inputMode: Int = 0
        set(value) {
            field = value
            inputType = if (value == 1) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT
        }

    fun setNumber(number: String, label: String) {
        labelledNumber = number
        this.label = label
        setText(label, false)
    }
}

/*
 * Drives PhoneNumberFormattingTextWatcher by hand, one character at a time, with region US. It
 * checks that digits are formatted as typed and other text stays as typed. It also checks that
 * isStopTextChanges turns formatting off and that clearing the field passes false to the callback.
 */
package net.evvotec.sipdata.utils.ui

import android.text.Selection
import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneNumberFormattingTextWatcherTest {
    private val reports = mutableListOf<Boolean>()
    private val watcher = PhoneNumberFormattingTextWatcher({ reports += it }, false, "US")

    /**
     * Attaches the watcher as a span, appends each character with the cursor at the end, and calls
     * afterTextChanged directly; the default builder gives each call a fresh field.
     */
    private fun type(text: String, into: SpannableStringBuilder = SpannableStringBuilder()) = into.apply {
        setSpan(watcher, 0, length, 0)
        text.forEach { append(it); Selection.setSelection(this, length); watcher.afterTextChanged(this) }
    }

    @Test
    fun digitsAreFormattedAsTypedAndOtherTextIsLeftAlone() {
        val field = type("2025550123")
        assertEquals("(202) 555-0123", field.toString())
        // The cursor is expected at the end even after brackets, a space and a dash are added.
        assertEquals(field.length, Selection.getSelectionEnd(field))
        assertEquals("*72#abc", type("*72#abc").toString())

        watcher.isStopTextChanges = true
        assertEquals("2025550123", type("2025550123").toString())
        field.clear()
        watcher.afterTextChanged(field)
        assertEquals(false, reports.last())
    }
}

package net.evvotec.anymeeting.join.ui.util

import android.text.Editable
import android.text.TextWatcher

/**
 * Drops the spaces and dashes of a meeting id written in groups ("123-456 789"), so that the join
 * screen's numeric id pattern accepts it; names and links stay as typed.
 */
class CodeInputFormatter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (!s.matches(GROUPED_ID)) return
        s.replace(0, s.length, s.filterNot { it == ' ' || it == '-' }.toString())
    }

    private companion object {
        val GROUPED_ID = Regex("\\d+(?:[ -]+\\d+)+[ -]*")
    }
}

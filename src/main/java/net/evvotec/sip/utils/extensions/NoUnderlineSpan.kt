/*
 * Span that forces the text it covers to be drawn without an underline.
 */
package net.evvotec.sip.utils.extensions

import android.text.TextPaint
import android.text.style.UnderlineSpan

class NoUnderlineSpan : UnderlineSpan() {

    override fun updateDrawState(tp: TextPaint) {
        tp.isUnderlineText = false
    }
}

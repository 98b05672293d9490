/*
 * Silent bar singleton for plain silent mode that supplies only its subtitle.
 */
package net.evvotec.sip.ui.mvp.model.presence

import net.intermedia.mobile_callscape.R

object SimpleSilentBarContent : SilentBarContent() {
    override fun getSubtitleRes(): Int = R.string.silent_mode_simple_subtitle
}

/*
 * Silent bar variant that holds a scheduled time in milliseconds and has its own subtitle.
 */
package net.evvotec.sip.ui.mvp.model.presence

import net.intermedia.mobile_callscape.R

class ScheduledSilentBarContent(
    val scheduledTimeMillis: Long
) : SilentBarContent() {
    override fun getSubtitleRes(): Int = R.string.silent_mode_scheduled_subtitle
}

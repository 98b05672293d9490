package net.evvotec.sip.ui.mvp.model.presence

import androidx.annotation.StringRes
import net.intermedia.mobile_callscape.R

/**
 * A presence as the screens show it: on avatars, in lists and in the status chooser, where AUTO
 * is the available status that follows calls and meetings.
 */
enum class UiPresenceStatus(@StringRes val descriptionRes: Int) {
    AUTO(R.string.presence_status_available),
    AWAY(R.string.presence_status_away),
    BUSY(R.string.presence_status_busy),
    DND(R.string.presence_status_dnd),
    ON_BREAK(R.string.presence_status_on_break),
    OFFLINE(R.string.presence_status_offline)
}

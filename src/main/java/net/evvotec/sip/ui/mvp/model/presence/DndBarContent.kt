/*
 * Presence bar for do-not-disturb; only the icon differs from PresenceBarContent's defaults.
 */
package net.evvotec.sip.ui.mvp.model.presence

import net.intermedia.mobile_callscape.R

internal class DndBarContent protected constructor() :
    PresenceBarContent(0) {
    override fun getIconRes(): Int = R.drawable.ic_mode_bar_do_not_disturb
}

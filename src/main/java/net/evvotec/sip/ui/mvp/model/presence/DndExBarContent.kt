/*
 * Presence bar variant with the default mode icon; all text and colors are inherited.
 */
package net.evvotec.sip.ui.mvp.model.presence

import net.intermedia.mobile_callscape.R

internal class DndExBarContent protected constructor() : PresenceBarContent(
    0
) {
    override fun getIconRes(): Int = R.drawable.ic_mode_bar_default
}

/*
 * Closed set of row kinds: a wrapped UiPresenceStatus, a Divider singleton, or a Footer carrying
 * text.
 */
package net.evvotec.sip.ui.mvp.model.presence

sealed class UiPresenceStatusHolder {

    data class Status(
        val uiPresenceStatus: UiPresenceStatus
    ) : UiPresenceStatusHolder()

    object Divider : UiPresenceStatusHolder()

    data class Footer(
        val footerText: String
    ) : UiPresenceStatusHolder()
}

package net.evvotec.sip.ui.mvp.model.presence.mapper

import android.content.Context
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

/**
 * Turns a user's presence into the status the screens show.
 */
class UiPresenceDataMapper {

    fun toUiPresenceStatus(presence: Presence): UiPresenceStatus = toUiPresence(presence)

    companion object {
        /**
         * An offline user is offline whatever state was picked. Otherwise the state the user
         * picked (busy, do not disturb, on break) wins over the automatic one, and an available
         * user is shown away while the client reports away.
         */
        @JvmStatic
        fun toUiPresence(presence: Presence): UiPresenceStatus = when {
            presence.status == Presence.Status.OFFLINE -> UiPresenceStatus.OFFLINE
            presence.persistentState == Presence.PersistentState.DND ||
                presence.status == Presence.Status.DND -> UiPresenceStatus.DND
            presence.persistentState == Presence.PersistentState.BUSY ||
                presence.status == Presence.Status.BUSY -> UiPresenceStatus.BUSY
            presence.persistentState == Presence.PersistentState.ON_BREAK -> UiPresenceStatus.ON_BREAK
            presence.status == Presence.Status.AWAY -> UiPresenceStatus.AWAY
            else -> UiPresenceStatus.AUTO
        }

        /**
         * The status text the user wrote, or else the name of the shown status.
         */
        @JvmStatic
        fun getPresenceText(context: Context, presence: Presence): String =
            presence.text?.takeIf { it.isNotBlank() }
                ?: context.getString(toUiPresence(presence).descriptionRes)
    }
}

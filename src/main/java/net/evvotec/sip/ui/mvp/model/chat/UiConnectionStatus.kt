package net.evvotec.sip.ui.mvp.model.chat

import net.evvotec.sip.domain.model.messaging.ConnectionStatus

/** The chat connection as a screen shows it: connected, connecting, or down. */
enum class UiConnectionStatus {
    CONNECTED, CONNECTING, DISCONNECTED;

    companion object {
        /**
         * An authenticated (active) connection is CONNECTED; a socket that is being set up or is
         * open but not yet logged in is CONNECTING; anything else is DISCONNECTED. SMS chats run
         * over the same connection, so [isSms] changes nothing.
         */
        @JvmStatic
        fun from(status: ConnectionStatus, @Suppress("UNUSED_PARAMETER") isSms: Boolean): UiConnectionStatus = when {
            status.isActive -> CONNECTED
            status.status == ConnectionStatus.Status.CONNECTING ||
                status.status == ConnectionStatus.Status.CONNECTED -> CONNECTING
            else -> DISCONNECTED
        }
    }
}

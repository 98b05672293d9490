/*
 * Bundles a JID with a name, an optional photo URI and a fallback drawable resource id, and
 * identifies the bundle by JID alone.
 */
package net.evvotec.sip.ui.mvp.model.chat

import androidx.annotation.DrawableRes

class UiChatDisplayInfo(
    val jid: String,
    val name: String,
    val photoUri: String?,
    @DrawableRes val fallbackImageRes: Int
) {
    /**
     * Two instances with the same JID but a different name, photo or drawable are equal and hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UiChatDisplayInfo

        if (jid != other.jid) return false

        return true
    }

    override fun hashCode() = jid.hashCode()

    override fun toString() =
        "UiChatDisplayInfo(jid=$jid, name=$name, photoUri=$photoUri, fallbackImageRes=$fallbackImageRes)"
}

package net.evvotec.sip.ui.mvp.model.contact

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * A contact as the lists, search and call history show it. Equality covers the constructor
 * values only, so the phones and counters added later do not change which row a contact is.
 */
@Parcelize
data class UiContact(
    val uri: Uri,
    val jid: String,
    val type: Type,
    val displayName: String?,
    val lastName: String?,
    val firstName: String?,
    val avatarUrl: String?,
    @DrawableRes val avatarResId: Int,
    val isFavorite: Boolean = false,
    val isContactOwner: Boolean = false,
    val isValidADContact: Boolean = false
) : Parcelable {
    /** Phones to call or text, in the order the mapper added them. */
    val phones: MutableList<UiPhone> = mutableListOf()

    /** Unread chat messages with this contact. */
    var counter: Int = 0

    var isGroupAndSingleMessagingEnabled: Boolean = false

    enum class Type {
        AD_CONTACT,
        O365_PERSONAL,
        O365_COMPANY,
        HUNT_GROUP,
        AI_CHAT_BOT,
        MOBILE_CONTACT,
        PERSONAL_CONTACT,
        CONFERENCE_BRIDGE
    }
}

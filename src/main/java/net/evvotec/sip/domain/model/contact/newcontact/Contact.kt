package net.evvotec.sip.domain.model.contact.newcontact

import android.net.Uri

/**
 * A contact of any source. The enum orders are read by ordinal (UiContactsDataMapper), so new
 * values go last.
 */
sealed interface Contact {
    val displayName: String
    val phoneticLastName: String?
    val phoneticFirstName: String?
    val lookUpUri: Uri
    val isFavorite: Boolean
    val type: Type
    val group: Group

    enum class Type { MOBILE, PERSONAL, CONFERENCE_BRIDGE, ACTIVE_DIRECTORY, O365, HUNT_GROUP, CHAT_BOT }

    enum class Group { PERSONAL, BUSINESS, HUNT_GROUP, ADVANCED_HUNT_GROUP }
}

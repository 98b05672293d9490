package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.extensions.getAvatarUrl
import net.evvotec.sip.domain.extensions.extractJid
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.ui.mvp.model.chat.UiChatDisplayInfo
import net.intermedia.mobile_callscape.R

/**
 * Maps contacts to chooser rows; bound to the user scope.
 */
@UserScope
class ChatDisplayInfoMapper {

    /** One row per contact: its title as the id ("" without one), its name and avatar. */
    fun toUiChatDisplayInfoList(contacts: Iterable<Contact>): List<UiChatDisplayInfo> =
        contacts.map { UiChatDisplayInfo(it.extractJid() ?: "", it.displayName, it.getAvatarUrl(), R.drawable.ic_main_avatar) }
}

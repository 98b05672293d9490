/*
 * Builds a UiChannelContact from a Contact. It shows the contact's title or a fallback name, and
 * highlights the search match in the details line.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.evvotec.sip.domain.extensions.getAvatarUrl
import net.evvotec.sip.domain.extensions.getTitle
import net.evvotec.sip.domain.extensions.extractJid
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact
import net.evvotec.sip.utils.extensions.highlightMatch

class UiChannelContactMapper(
    private val contactDetailsPreparer: ContactDetailsPreparer
) {

    fun toUiChannelContact(
        contact: Contact,
        displayName: String? = null,
        searchString: String = "",
    ): UiChannelContact {
        // A null match becomes an empty string before highlighting.
        val profileName = contactDetailsPreparer.findMatchingName(contact, searchString).orEmpty()
        // An empty or null title falls back to displayName; if that is also null, the rendered
        // name becomes an empty string below.
        val nameToRender = contact.getTitle().orEmpty().ifEmpty { displayName }

        return UiChannelContact(
            jid = contact.extractJid().orEmpty(),
            lookupUri = contact.lookUpUri,
            displayName = nameToRender.orEmpty(),
            details = searchString.highlightMatch(profileName),
            avatarUri = contact.getAvatarUrl(),
        )
    }
}

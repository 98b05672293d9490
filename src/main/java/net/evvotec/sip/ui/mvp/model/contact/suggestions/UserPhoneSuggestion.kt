package net.evvotec.sip.ui.mvp.model.contact.suggestions

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

/** One of the user's own phones offered as a forwarding target; its label is the number. */
data class UserPhoneSuggestion(
    val number: String,
    val type: ActiveDirectoryContact.Phone.Type
) {
    val label: String get() = number
}

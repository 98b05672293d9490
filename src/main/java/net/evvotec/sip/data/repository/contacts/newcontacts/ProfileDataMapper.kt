/*
 * Maps an untyped value that must be an ActiveDirectoryContact to ProfileData holding its jid and
 * avatar URL. Any other type, or null, fails the cast.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.extensions.avatarUrl
import net.evvotec.sip.domain.model.contact.ProfileData
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

internal object ProfileDataMapper :
    (Any?) -> ProfileData {
    override fun invoke(p1: Any?): ProfileData =
        (p1 as ActiveDirectoryContact).let { ProfileData(it.jid, it.avatarUrl) }
}
